/*
 * Lists ChestGoodsBean products with picture, name and price, in checkbox mode or browse mode as
 * fixed by isShow at construction. In browse mode, tapping a row opens GoodsDetailsActivity with
 * the product id. In checkbox mode only the checkbox reacts. Checkbox taps store the state in the
 * bean and pass position and state to the CheckInterface given through setCheckeinterface.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;
import hky.special.dermatology.personal.bean.ChestGoodsBean;
import hky.special.dermatology.utils.CheckInterface;

import java.util.ArrayList;
import java.util.List;

public class ChestRightGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the list passed in. The beans in that list are updated in place when checkboxes
     * are tapped.
     */
    private List<ChestGoodsBean> mDatas = new ArrayList<>();
    private boolean isShow;//是否显示CheckBos
    private CheckInterface checkInterface;
    public ChestRightGoodsAdapter(Context context, List<ChestGoodsBean> mDatas, boolean isShow) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.isShow = isShow;
    }

    /**
     * Uses the given list object as is and redraws, so later checkbox taps change the caller's
     * beans.
     */
    public void setData(List<ChestGoodsBean> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be set before a checkbox is clicked; the click handler calls it without a null check.
     */
    public void setCheckeinterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated per call and convertView is ignored, so every row starts from the
        // layout defaults.
        View viewitem = LayoutInflater.from(mContext).inflate(R.layout.chest_goods_adapter, null);
        final ViewHolder holder = new ViewHolder(viewitem);
        viewitem.setTag(holder);

        String imagePath = mDatas.get(position).getPicture();
        int stock = mDatas.get(position).getStock();
        String name = mDatas.get(position).getName();
        String price = mDatas.get(position).getOriginalPrice();
        // the sold-out overlay is shown when the stock is zero
        if ((imagePath != null) && (stock != 0)) {
            // A picture path is loaded with default_png as placeholder. chestGoodsImageWu is
            // hidden for any stock other than 0, including negative values, and shown for stock 0.
            // For example, stock 5 hides it and stock 0 shows it. A null path skips both branches,
            // leaving image and chestGoodsImageWu as the layout defines them.
            ImageLoaderUtils.display(mContext, holder.chestGoodsImage, imagePath,R.drawable.default_png);
            holder.chestGoodsImageWu.setVisibility(View.GONE);
        }else if ((imagePath != null) && (stock == 0)) {
            ImageLoaderUtils.display(mContext, holder.chestGoodsImage, imagePath,R.drawable.default_png);
            holder.chestGoodsImageWu.setVisibility(View.VISIBLE);
        }
        holder.chestGoodsName.setText(name);



        // The price string is shown unformatted after a yuan sign, so "12.50" becomes "￥12.50" and
        // a null price becomes "￥null".
        holder.chestGoodsJiage.setText("￥" + price);
        if (isShow) {
            holder.cbItem.setVisibility(View.VISIBLE);
        }else{
            holder.cbItem.setVisibility(View.GONE);
            //点击每条Item跳转对应界面
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the current list at click time. It reaches the detail
                    // screen only under the key goodsIds.
                    String goodsId = mDatas.get(position).getId();
                    Intent intent =new Intent(mContext, GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsIds",goodsId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
        // The checkbox mirrors the bean's stored flag, so earlier choices survive a redraw.
        if (mDatas.get(position).isCheke()) {
            holder.cbItem.setChecked(true);
        }else{
            holder.cbItem.setChecked(false);
        }
        // Using a click listener keeps the setChecked call above from being reported; only user
        // taps update the bean and call checkInterface.
        holder.cbItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
                mDatas.get(position).setCheke(isChecked);
                checkInterface.getCheck(position, isChecked);
            }
        });
        return viewitem;
    }


    /**
     * ButterKnife.bind fills these fields, so each annotated id must exist in chest_goods_adapter
     * with the declared type.
     */
    static class ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem;
        @BindView(R.id.chest_goods_image)
        ImageView chestGoodsImage;
        @BindView(R.id.chest_goods_name)
        TextView chestGoodsName;
        @BindView(R.id.chest_goods_ziying)
        TextView chestGoodsZiying;
        @BindView(R.id.chest_goods_zhekou)
        TextView chestGoodsZhekou;
        @BindView(R.id.chest_goods_jiage)
        TextView chestGoodsJiage;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.chest_goods_image_wu)
        RelativeLayout chestGoodsImageWu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
