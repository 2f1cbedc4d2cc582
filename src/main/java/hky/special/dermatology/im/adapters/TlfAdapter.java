package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One row per treatment plan (调理方) of a prescription with its fee, the plan's unit price times
 * its doses; sum() adds the fees up.
 */
public class TlfAdapter extends BaseAdapter {

    private Context mContext;
    private List<PreViewTonningSolutionsBean.ConditioningRecordBean> mData;

    public TlfAdapter(Context context, List<PreViewTonningSolutionsBean.ConditioningRecordBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tlf, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tlf_name)).setText("调理方" + (position + 1));
        ((TextView) convertView.findViewById(R.id.tv_tlf_price)).setText("¥ " + fee(mData.get(position)));
        return convertView;
    }

    /** A plan's fee: unit price times doses, rounded half-up to the cent. */
    private static double fee(PreViewTonningSolutionsBean.ConditioningRecordBean bean) {
        return new BigDecimal(bean.getSummary()).multiply(new BigDecimal(bean.getDose())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Total of all plans' fees. */
    public double sum() {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < getCount(); i++) {
            sum = sum.add(new BigDecimal("" + fee(mData.get(i))));
        }
        return sum.doubleValue();
    }
}
