/*
 * Lists recommended goods in a BaseAdapter. Each row shows the picture, name, description,
 * quantity and price, a self-operated tag when the item is proprietary, and a struck-through
 * second price when an activity price exists. Rows are recycled through a ButterKnife-bound holder
 * kept in the view's tag.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TuiJianAdapter extends BaseAdapter {
    private List<PreViewTonningSolutionsBean.GoodsBean> mData = new ArrayList<>();
    private Context mContext;

    public TuiJianAdapter(Context context, List<PreViewTonningSolutionsBean.GoodsBean> data) {
        this.mContext = context;
        // The given list replaces the empty default, and getCount reads it directly.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the goods bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag only the first time; recycled
        // rows reuse the holder kept in that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_me_tui_jian, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Prices are shown with two decimals, so 12.5 is shown as "12.50" and 3 as "3.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        String name = mData.get(position).getName();
        mData.get(position).getSpecifications();
        String description = mData.get(position).getDescription();
        int buyCount = mData.get(position).getBuyCount();
        double price = mData.get(position).getPrice();
        Object activityPrice = mData.get(position).getActivityPrice();
        int isProprietary = mData.get(position).getIsProprietary();
        // The self-operated label is shown only when isProprietary is exactly 1.
        if (isProprietary == 1) {
            holder.tvZiying.setVisibility(View.VISIBLE);
        } else {
            holder.tvZiying.setVisibility(View.GONE);
        }
        String picture = mData.get(position).getPicture();
        ImageLoaderUtils.display(mContext, holder.ivGoods, picture, R.drawable.default_png);
        holder.tvGoodsName.setText(name);
        holder.tvGoodsDesc.setText(description);
        holder.tvNum.setText("x" + buyCount);
        holder.tvXianJia.setText(df.format(price));
        // The activity price is rejected both when null and when it equals the text "null";
        // otherwise it is cast to Double, prefixed with "¥" and drawn with a strikethrough.
        if (activityPrice != null && !activityPrice.equals("null")) {
            holder.tvYuanJia.setText("¥" + df.format((Double) activityPrice));
            holder.tvYuanJia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Rows without an activity price clear the text, so a recycled row does not keep an
            // older price.
            holder.tvYuanJia.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_ziying)
        TextView tvZiying;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_xian_jia)
        TextView tvXianJia;
        @BindView(R.id.tv_yuan_jia)
        TextView tvYuanJia;

        ViewHolder(View view) {
            // ButterKnife fills the annotated fields from this view through the generated binding
            // class.
            ButterKnife.bind(this, view);
        }
    }
}
