/*
 * Adapts a list of goods types for a grid view and mirrors the menu adapter. The constructor
 * stores the caller's list, and getCount and getItem read it directly. getView inflates
 * goods_right_grid_item for each position and shows the type's name and its picture as a circular
 * image, with default_png as the placeholder.
 */
package hky.special.dermatology.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.main.bean.ShoppingMainTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMainGridViewTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty but is replaced by the constructor argument, so changes the caller makes to
     * that list show once the adapter is refreshed.
     */
    List<ShoppingMainTypeBean.GoodsTypesBean> goodsTypesBeanList=new ArrayList<>();
    public ShoppingMainGridViewTypeAdapter(Context mContext,  List<ShoppingMainTypeBean.GoodsTypesBean> goodsTypesBeanList) {
        this.goodsTypesBeanList=goodsTypesBeanList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return goodsTypesBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsTypesBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so the id belongs to the place in the list, not to a
        // particular goods type.
        return position;
    }


    /**
     * Builds a new row on every call, independent of convertView, and inflates it with a null
     * parent.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //给每一项加载布局
        View mView = LayoutInflater.from(mContext).inflate(R.layout.goods_right_grid_item,null);
        TextView mNameTv = (TextView) mView.findViewById(R.id.right_grid_item_name);
        ImageView mIconImgv = (ImageView) mView.findViewById(R.id.right_grid_item_image);
        ShoppingMainTypeBean.GoodsTypesBean goodsTypesBean = goodsTypesBeanList.get(position);
        mNameTv.setText(goodsTypesBean.getName());
        String icon_url = goodsTypesBean.getPicture();
        // The placeholder drawable is passed along with the picture URL for ImageLoaderUtils to
        // use when drawing the circle.
        ImageLoaderUtils.displayCircle(mContext,mIconImgv,icon_url,R.drawable.default_png);

        return mView;
    }
}
