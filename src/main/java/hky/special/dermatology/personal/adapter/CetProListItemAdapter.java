/*
 * Draws CertiDataBean items as text rows, giving the item whose select flag is 1 the framed,
 * coloured style and every other item the plain one, without saving anything to preferences.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.CertiDataBean;

import java.util.List;

public class CetProListItemAdapter  extends CommonAdaper<CertiDataBean> {
    public CetProListItemAdapter(Context context, List<CertiDataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void convert(final ViewHolder holder, final CertiDataBean certiDataBean) {
        TextView tv = holder.getView(R.id.cerdepar_dialog_item_id);
        tv.setText(certiDataBean.getName());
        // Both branches set the colour and the background, so a row drawn earlier in the other
        // state is fully restyled. For example, 1 becomes 0 and switches back to the plain frame.
        if (certiDataBean.getSelect() == 1) {
            tv.setTextColor(Color.parseColor("#BF2626"));
            tv.setBackgroundResource(R.drawable.cerdepar_dialog_kuang2);
        }else {
            tv.setTextColor(Color.parseColor("#32333c"));
            tv.setBackgroundResource(R.drawable.cerdepar_dialog_kuang);
        }
    }
}
