/*
 * Draws CertiDataBean items as text rows with a framed, coloured style for the selected item and a
 * plain style for the others. While drawing the selected item, it saves that item's name and id
 * through SPUtils under the keys cerderart and cerderartid, so the current choice can be read
 * later without this adapter.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.CertiDataBean;

import java.util.List;

public class CerDeparAdapter extends CommonAdaper<CertiDataBean>{
    public CerDeparAdapter(Context context, List<CertiDataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final CertiDataBean certiDataBean) {
        TextView tv = holder.getView(R.id.cerdepar_dialog_item_id);
        tv.setText(certiDataBean.getName());
        // Only a select value of exactly 1 counts as chosen; every other value gets the plain
        // frame and colour. If several items carry 1, each bound row overwrites both keys, so the
        // last one drawn is what stays stored.
        if (certiDataBean.getSelect() == 1) {
            tv.setBackgroundResource(R.drawable.cerdepar_dialog_kuang2);
            tv.setTextColor(Color.parseColor("#BF2626"));
            SPUtils.setSharedStringData(context,"cerderart",tv.getText().toString());
            SPUtils.setSharedStringData(context,"cerderartid",certiDataBean.getId());
        } else {
            tv.setBackgroundResource(R.drawable.cerdepar_dialog_kuang);
            tv.setTextColor(Color.parseColor("#32333c"));
        }
    }
}
