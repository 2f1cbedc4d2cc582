package hky.special.dermatology.club.adapter;

import android.content.Context;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.club.view.HasAddSubtractBtnView;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** The goods chosen from the chest, each with its count; a count change is reported as the new total. */
public class HasChonesAdapter extends CommonAdaper<HasChosenBean> {

    /** Told the total count of all chosen goods after a row's count changed. */
    public interface NumAdd {
        void numAddJ(int num);
    }

    private NumAdd numAdd;

    public HasChonesAdapter(Context context, List<HasChosenBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setNumAdd(NumAdd numAdd) {
        this.numAdd = numAdd;
    }

    /** The chosen goods with their edited counts (the list the adapter was given). */
    public ArrayList<HasChosenBean> getListData() {
        return (ArrayList<HasChosenBean>) getData();
    }

    @Override
    public void convert(ViewHolder viewHolder, final HasChosenBean bean) {
        viewHolder.setText(R.id.has_chonesn_item_name, bean.getName() == null ? "" : bean.getName())
                .setText(R.id.has_chonesn_item_type, bean.getType() == null ? "" : bean.getType())
                .setText(R.id.has_chonesn_item_price, "￥ " + bean.getPrice());
        HasAddSubtractBtnView count = viewHolder.getView(R.id.has_chonesn_item_num);
        count.setNum(bean.getNum());
        count.setOnNumChangeListener(new HasAddSubtractBtnView.OnNumChangeListener() {
            @Override
            public void onNumChange(int num) {
                bean.setNum(num);
                int total = 0;
                for (HasChosenBean b : getData()) total += b.getNum();
                if (numAdd != null) numAdd.numAddJ(total);
            }
        });
    }
}
