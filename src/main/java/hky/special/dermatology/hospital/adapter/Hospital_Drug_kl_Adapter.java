/*
 * A plain RecyclerView adapter that shows a drug list's names and aliases. Unlike the
 * quick-adapter version, it can hide the name, shows no price, and treats the literal text "null"
 * as missing. The list is held by reference and never changed here.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Drug_List_Bean;

import java.util.List;

public class Hospital_Drug_kl_Adapter extends RecyclerView.Adapter<Hospital_Drug_kl_Adapter.ViewHolder> {
    private Context mContext;
    // 数据源
    private List<Hospital_Drug_List_Bean> mDatas;
    private LayoutInflater mInflater;

    public Hospital_Drug_kl_Adapter(Context context, List<Hospital_Drug_List_Bean> datas) {
        mContext = context;
        // Stored as given, without a copy, and may be null; getItemCount then reports 0.
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Holds only the name and alias views; any price view in the layout is left unbound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView drug_list_name_item;
        TextView drug_list_alisa_item;

        public ViewHolder(View v) {
            super(v);

            drug_list_name_item = (TextView) v.findViewById(R.id.drug_list_name_item);
            drug_list_alisa_item = (TextView) v.findViewById(R.id.drug_list_alisa_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.hospital_drug_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Hospital_Drug_List_Bean bean = mDatas.get(position);
        // The name is hidden when it is null or the text "null".
        if (bean.getName()!=null && !(bean.getName().equals("null"))){
            holder.drug_list_name_item.setVisibility(View.VISIBLE);
            holder.drug_list_name_item.setText(""+bean.getName());
        }else {
            holder.drug_list_name_item.setVisibility(View.GONE);
        }
        // The alias is hidden for null, "null" or "", and otherwise shown trimmed inside "别名
        // (…)".
        if (bean.getOtherName()==null || bean.getOtherName().equals("null") || bean.getOtherName().equals("")){
            holder.drug_list_alisa_item.setVisibility(View.GONE);
        }else {
            holder.drug_list_alisa_item.setVisibility(View.VISIBLE);
            holder.drug_list_alisa_item.setText("别名  (" + bean.getOtherName().trim() + ")");
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so a null list shows an empty list instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }


}
