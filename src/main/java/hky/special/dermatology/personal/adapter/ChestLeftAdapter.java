/*
 * Draws ChestLeftBean labels at text size 20, with a white background for the bean whose select
 * flag is 1 and a grey one for every other bean.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.personal.bean.ChestLeftBean;

import java.util.List;

public class ChestLeftAdapter extends CommonAdaper<ChestLeftBean>{
    public ChestLeftAdapter(Context context, List<ChestLeftBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ChestLeftBean bean) {
        TextView textView = holder.getView(R.id.goods_left_item_text);
        textView.setTextSize(20);//设置字体大小
        textView.setText(bean.getString());
        // Each branch sets the background, so a row that was white and is redrawn with select 0
        // turns grey again. Any value other than 1 counts as unselected.
        if (bean.getSelect() == 1){
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            textView.setBackgroundColor(Color.parseColor("#eae8e8"));
        }
    }
}
