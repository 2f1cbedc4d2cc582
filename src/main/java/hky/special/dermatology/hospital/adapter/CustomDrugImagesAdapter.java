/*
 * Shows each string of a list as an image, one item per entry, loaded through ImageLoaderUtils.
 * The list is held by reference and swapped with setHealthProImg, which redraws every item.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;

import java.util.List;

public class CustomDrugImagesAdapter extends RecyclerView.Adapter<CustomDrugImagesAdapter.Holder> {

    private Context mContext;
    private List<String> healthProImg;

    /**
     * The list is not null-checked here, and getItemCount calls size on it, so callers must pass a
     * non-null list.
     */
    public CustomDrugImagesAdapter(Context context, List<String> healthProImg) {
        this.healthProImg = healthProImg;
        this.mContext = context;
    }

    public void setHealthProImg(List<String> healthProImg) {
        this.healthProImg = healthProImg;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customdrug_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // Loads with the context given at construction, not the parent's context.
        ImageLoaderUtils.display(mContext, holder.iv_image, healthProImg.get(i));
    }

    @Override
    public int getItemCount() {
        return healthProImg.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView iv_image;

        public Holder(@NonNull View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
