/*
 * Shows the right-hand side of the goods page, one section per goods type with a title and a grid
 * of goods. convert unpacks the type's packed goods string into GoodsBean objects and hands them
 * to a nested GridAdapter. Each grid cell shows a name and an image, and when tapped opens
 * GoodsSearchActivity with that goods' id and name.
 */
package hky.special.dermatology.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.GoodsBean;
import hky.special.dermatology.goods.bean.GoodsRightBean;
import hky.special.dermatology.goods.ui.GoodsSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsRightAdapter extends BaseQuickAdapter<GoodsRightBean> {
    public GoodsRightAdapter(int layoutResId, List<GoodsRightBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRightBean item) {
        List<GoodsBean> goodsBeanList = new ArrayList<>();
        String goods = item.getGoods();
        // entries are separated by "&", each entry is "id,name,image"
        String[] entries = goods.split("&");
        for (int i = 0; i < entries.length; i++) {
            // The goods string must not be null, and each entry needs at least three
            // comma-separated fields; "3,Toner,a.png&4,Serum,b.png" gives two beans, (3, Toner,
            // a.png) and (4, Serum, b.png), while an empty string fails because it splits into one
            // empty entry. Fields after the third are ignored.
            String[] good = entries[i].split(",");
            GoodsBean goodsBean = new GoodsBean();
            goodsBean.setId(good[0]);
            goodsBean.setName(good[1]);
            goodsBean.setImage(good[2]);
            goodsBeanList.add(goodsBean);
        }

        TextView rightTitle = helper.getView(R.id.title_name);
        // A new grid adapter per bind, so a recycled section shows only this type's goods.
        GridAdapter rightGridAdapter = new GridAdapter(goodsBeanList);
        FillGridView rightGv = helper.getView(R.id.right_grid_view);
        rightGv.setAdapter(rightGridAdapter);
        rightTitle.setText(item.getTypeName());

    }

    /**
     * Grid adapter over one section's goods; it is an inner class so it can reach the outer
     * adapter's mContext.
     */
    class GridAdapter extends BaseAdapter {

        List<GoodsBean> goodsBeanList = new ArrayList<>();

        public GridAdapter(List<GoodsBean> goodsBeanList) {
            this.goodsBeanList = goodsBeanList;
        }


        @Override
        public int getCount() {
            return goodsBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Each cell is inflated fresh with no convertView reuse, so each click listener holds
            // its own goodsBean.
            View view = LayoutInflater.from(mContext).inflate(R.layout.goods_right_grid_item, null);
            TextView rightGridName = view.findViewById(R.id.right_grid_item_name);
            ImageView rightGridImage = view.findViewById(R.id.right_grid_item_image);
            final GoodsBean goodsBean = goodsBeanList.get(i);
            rightGridName.setText(goodsBean.getName());
            String url = goodsBean.getImage();
          // A null or empty image loads the default picture, and a url that fails to load falls
          // back to it through error().
          if (url != null&&url.length()>0) {
            GlideApp.with(mContext).load(url).placeholder(R.drawable.default_png).error(R.drawable.default_png).transition(DrawableTransitionOptions.withCrossFade()).into(rightGridImage);

          }else{
            GlideApp.with(mContext).load(R.drawable.default_png).transition(DrawableTransitionOptions.withCrossFade()).into(rightGridImage);
          }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsSearchActivity.class);
                    intent.putExtra("goodsTypeId", goodsBean.getId());
                    intent.putExtra("goodsName", goodsBean.getName());
                    // "TAG" marks this adapter as the caller, and goodsTypeId carries the id
                    // parsed from the entry's first field.
                    intent.putExtra("TAG", "GoodsRightAdapter");
                    mContext.startActivity(intent);
                }
            });
            return view;
        }
    }

}
