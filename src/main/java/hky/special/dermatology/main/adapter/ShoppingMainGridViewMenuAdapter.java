/*
 * Adapts a list of menu entries for a grid view. Count and items come straight from the list
 * passed to the constructor. getView inflates goods_right_grid_item for each position and fills it
 * with the entry's name and its picture, shown as a circular image with default_png as the
 * placeholder.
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

public class ShoppingMainGridViewMenuAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty initial list is replaced by the constructor argument, so the adapter reads the
     * caller's own list and shows later changes to it once it is refreshed.
     */
    List<ShoppingMainTypeBean.MenuBean> menuBeanList =new ArrayList<>();
    public ShoppingMainGridViewMenuAdapter(Context mContext, List<ShoppingMainTypeBean.MenuBean> menuBeanList) {
        this.mContext = mContext;
        this.menuBeanList = menuBeanList;

    }

    @Override
    public int getCount() {
        return menuBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the item's place in the list rather than
        // the item itself.
        return position;
    }


    /**
     * Builds a new view on every call, independent of convertView, and inflates with a null
     * parent.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //给每一项加载布局
        View mView = LayoutInflater.from(mContext).inflate(R.layout.goods_right_grid_item,null);

        //获取布局中控件并赋值
        TextView mNameTv = (TextView) mView.findViewById(R.id.right_grid_item_name);
        ImageView mIconImgv = (ImageView) mView.findViewById(R.id.right_grid_item_image);
        ShoppingMainTypeBean.MenuBean menuBean = menuBeanList.get(position);
        mNameTv.setText(menuBean.getName());
        String icon_url = menuBean.getPicture();
        // The picture URL and the placeholder drawable are handed to ImageLoaderUtils, which draws
        // the image as a circle.
        ImageLoaderUtils.displayCircle(mContext,mIconImgv,icon_url,R.drawable.default_png);
        return mView;
    }
}
