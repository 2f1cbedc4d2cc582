/*
 * Shows drug search results as tappable labels in a RecyclerView and hands the tapped drug to a
 * KaiFang_Activity. setmResultList replaces the contents of the adapter's own list with the given
 * items and refreshes. Each click sets the drug's unit to "克" before calling onCheckedSearchDrug.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.ui.KaiFang_Activity;
import hky.special.dermatology.prescribe.bean.DrugBean;

import java.util.ArrayList;
import java.util.List;

public class KaiFang_Adapter extends RecyclerView.Adapter<KaiFang_Adapter.DrugViewHolder> {
    private Context mContext;
    private List<DrugBean> mResultList;



    public KaiFang_Activity geteditPreActivity() {
        return editPreActivity;
    }

    public void seteditPreActivity(KaiFang_Activity editPreActivity) {
        this.editPreActivity = editPreActivity;
    }

    /**
     * Receiver of tapped drugs. It must be set with seteditPreActivity before any label is tapped,
     * because the click handler calls it directly.
     */
    private KaiFang_Activity editPreActivity;

    public KaiFang_Adapter(Context context) {
        this.mContext = context;
        mResultList = new ArrayList<>();

    }

    public List<DrugBean> getmResultList() {
        return mResultList;
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, so later
     * changes to that list do not change what is shown until the next call.
     */
    public void setmResultList(List<DrugBean> resultList) {
        if (mResultList == null) {
            mResultList = new ArrayList<>();
            mResultList.addAll(resultList);
        } else {
            mResultList.clear();
            mResultList.addAll(resultList);
        }
        notifyDataSetChanged();

    }

    @Override
    public DrugViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the item gets the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_label, viewGroup, false);
        return new DrugViewHolder(view);
    }

    @Override

    public void onBindViewHolder(final DrugViewHolder viewHolder, int position) {
        final DrugBean bean = mResultList.get(position);
        viewHolder.contentTV.setText(bean.getName());
        viewHolder.contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit is written onto the shared bean itself, so the activity receives the
                // drug already marked in grams.
                bean.setUtil("克");
                editPreActivity.onCheckedSearchDrug(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null.
        return mResultList == null ? 0 : mResultList.size();
    }

    public class DrugViewHolder extends RecyclerView.ViewHolder {
        TextView contentTV;

        public DrugViewHolder(View view) {
            super(view);
            contentTV = (TextView) view.findViewById(R.id.item_label_content_tv);
        }
    }
}
