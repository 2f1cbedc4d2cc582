/*
 * Draws CertiDataBean items in the same two styles as the other certificate adapters. While
 * drawing the item whose select flag is 1, it also saves that item's name and id through SPUtils
 * under the keys cerposition and cerpositionid, which keeps the latest choice available to other
 * screens.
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

public class CerPhyAdapter extends CommonAdaper<CertiDataBean>{
    public CerPhyAdapter(Context context, List<CertiDataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final CertiDataBean certiDataBean) {
        TextView tv = holder.getView(R.id.cerdepar_dialog_item_id);
        tv.setText(certiDataBean.getName());
        // The saved text comes from the TextView after setText, so it matches getName exactly.
        // With more than one item flagged 1, the row bound last decides what both keys hold.
        if (certiDataBean.getSelect() == 1) {
            tv.setBackgroundResource(R.drawable.cerdepar_dialog_kuang2);
            tv.setTextColor(Color.parseColor("#BF2626"));
            SPUtils.setSharedStringData(context,"cerposition",tv.getText().toString());
            SPUtils.setSharedStringData(context,"cerpositionid",certiDataBean.getId());
        } else {
            tv.setBackgroundResource(R.drawable.cerdepar_dialog_kuang);
            tv.setTextColor(Color.parseColor("#32333C"));
        }
    }
}
