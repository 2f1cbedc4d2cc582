/*
 * Shows a list of image URLs as rounded thumbnails in a RecyclerView and opens a preview dialog
 * when one is tapped. Each bind records the row position on the image view. The single click
 * listener created with the holder reads that position back and passes it to the dialog along with
 * every URL.
 */
package hky.special.dermatology.im.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.lzy.imagepicker.bean.ImageItem;

import hky.special.dermatology.R;
import hky.special.dermatology.im.view.PicShowDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<String> list;

    public ImageAdapter(Activity context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    private Activity context;

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int i) {
        // The position goes into a tag rather than a captured variable. The listener is created
        // once per holder, and the holder is later rebound to other positions.
        holder.imageView.setTag(R.id.glide_image_tag, i);
        // Loads the URL with a corner radius of 5 through the shared loader, using the activity
        // given to the constructor.
        ImageLoaderUtils.displayRound(context, holder.imageView, list.get(i), 5);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 展示

                    List<ImageItem> images = new ArrayList<>();
                    // Builds the dialog's items from the whole list, not only the tapped image.
                    // The preview therefore receives every URL plus the tapped index.
                    for (String url : list) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setPath(url);
                        images.add(imageItem);
                    }
                    PicShowDialog picShowDialog = new PicShowDialog(context, images, (int) v.getTag(R.id.glide_image_tag));
                    picShowDialog.show();
                }
            });
        }
    }
}
