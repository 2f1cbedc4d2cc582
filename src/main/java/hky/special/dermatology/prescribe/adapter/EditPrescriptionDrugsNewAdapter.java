/*
 * Lists drug search results as clickable labels and lets a click replace the drug at the editing
 * activity's current position. setmResultList copies the results into the adapter's own list, and
 * clearList empties it. On a click, the chosen result is checked against the activity's
 * listDrugData by name and by masterId. A match shows a duplicate warning and calls fuzhi2;
 * otherwise the adapter hides the result list, stores a new DrugBean at mPosition and calls fuzhi.
 * seteditPreActivity must be called before any row is clicked.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.mylibrary.commonutils.ToastUitl;

import hky.special.dermatology.R;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.ui.EditPrescriptionNewActivity;

import java.util.ArrayList;
import java.util.List;

public class EditPrescriptionDrugsNewAdapter extends RecyclerView.Adapter<EditPrescriptionDrugsNewAdapter.DrugViewHolder> {
    /**
     * The click handler reads this activity's listDrugData and mPosition and calls its hideRecyc,
     * fuzhi and fuzhi2.
     */
    private EditPrescriptionNewActivity editPreActivity;

    public EditPrescriptionNewActivity geteditPreActivity() {
        return editPreActivity;
    }

    public void seteditPreActivity(EditPrescriptionNewActivity editPreActivity) {
        this.editPreActivity = editPreActivity;
    }

    public EditPrescriptionDrugsNewAdapter(Context context) {
        this.mContext = context;
        mResultList = new ArrayList<>();
    }

    private Context mContext;
    private List<DrugBean> mResultList;

    public List<DrugBean> getmResultList() {
        return mResultList;
    }

    /**
     * Copies the items into the adapter's own list with clear and addAll, so later changes to the
     * caller's list do not show until this is called again.
     */
    public void setmResultList(List<DrugBean> mSearchList) {
        if (mResultList == null) {
            mResultList = new ArrayList<>();
            mResultList.addAll(mSearchList);
        } else {
            mResultList.clear();
            mResultList.addAll(mSearchList);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mResultList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrugViewHolder holder, int position) {
        final DrugBean bean = mResultList.get(position);
        holder.contentTV.setText(bean.getName());
        holder.contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When listDrugData is empty, a click does nothing.
                if (editPreActivity.listDrugData.size() > 0) {
                    boolean b = false;
                    // Every entry is scanned with no early exit. An equal name or an equal
                    // masterId marks a duplicate, and this includes the entry at mPosition itself.
                    for (int i = 0; i < editPreActivity.listDrugData.size(); i++) {
                        if (bean.getName().equals(editPreActivity.listDrugData.get(i).getName())) {
                            b = true;
                        }
                        if (bean.getMasterId().equals(editPreActivity.listDrugData.get(i).getMasterId())) {
                            b = true;
                        }
                    }
                    if (b) {
                        ToastUitl.show("药品添加重复，请选择其他药品", Toast.LENGTH_SHORT);
                        editPreActivity.fuzhi2();
                    } else {
                        editPreActivity.hideRecyc();
                        //重新填充bean
                        DrugBean drugBean1 = editPreActivity.listDrugData.get(editPreActivity.mPosition);
                        // The chosen result first takes the weight of the entry it replaces. The
                        // bean built from it for the current prescription type then has its weight
                        // set to 0 and its name flag set to true.
                        bean.setWeight(drugBean1.getWeight());
                        DrugBean drugBean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                        drugBean.setDatas(bean);
                        drugBean.setWeight(0);
                        drugBean.setNameFlag(true);
                        // Replaces the entry rather than inserting one, so the list size stays the
                        // same; fuzhi is called after the change.
                        editPreActivity.listDrugData.set(editPreActivity.mPosition, drugBean);
                        editPreActivity.fuzhi();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if mResultList is null.
        return mResultList == null ? 0 : mResultList.size();
    }

    public class DrugViewHolder extends RecyclerView.ViewHolder {
        TextView contentTV;

        public DrugViewHolder(View itemView) {
            super(itemView);
            contentTV = (TextView) itemView.findViewById(R.id.item_label_content_tv);
        }
    }
}
