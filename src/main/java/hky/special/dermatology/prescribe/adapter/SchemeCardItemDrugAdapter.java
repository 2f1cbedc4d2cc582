/*
 * Lists drugs as one TextView each, printing name, weight times a multiplier, and unit with no
 * separators. The multiplier is dafenTimes for drugs of type 10 or 11 and 1 for every other drug.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.DrugBean;

import java.util.List;

public class SchemeCardItemDrugAdapter extends RecyclerView.Adapter<SchemeCardItemDrugAdapter.ItemDrugViewHolder> {


    private Context context;
    private List<DrugBean> drugBeanList;
    /**
     * Multiplier for types 10 and 11; a stored 0 becomes 1 on the first bind and stays 1
     * afterwards.
     */
    private int dafenTimes;

    public SchemeCardItemDrugAdapter(Context context, List<DrugBean> drugBeanList, int dafenTimes) {
        this.context = context;
        this.drugBeanList = drugBeanList;
        this.dafenTimes = dafenTimes;
    }

    @Override
    public ItemDrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drug_layout, parent, false);
        return new ItemDrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemDrugViewHolder holder, int position) {
        DrugBean drugBean = drugBeanList.get(position);
        if (dafenTimes == 0) {
            dafenTimes = 1;
        }
        // Only drug types 10 and 11 keep the multiplier; any other type is shown with 1 for
        // this bind only.
        int times = dafenTimes;
        if (drugBean.getType() == 11 || drugBean.getType() == 10) {
        } else {
            times = 1;
        }
        // e.g. a type 11 drug with weight 10 and dafenTimes 3 prints the name, then 10 × 3, then
        // the unit.
        holder.textView.setText(drugBean.getName() + (drugBean.getWeight() * times) + drugBean.getUtil());
    }

    @Override
    public int getItemCount() {
        return drugBeanList.size();
    }

    class ItemDrugViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemDrugViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a TextView, since the whole item view is cast to one.
            textView = (TextView) itemView;
        }
    }
}
