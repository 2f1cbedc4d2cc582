/*
 * Shows club categories as RecyclerView cells with a title, a rounded image and an article count,
 * and forwards cell taps to the classItemOnClickListener.
 */
package hky.special.dermatology.club.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubClassBean;

import java.util.List;

/**
 * description：俱乐部分类适配器
 */

public class ClubClassAdapter extends BaseQuickAdapter<ClubClassBean> {

    private classItemOnClickListener listener;

    public void setListener(classItemOnClickListener listener) {
        this.listener = listener;
    }

    public ClubClassAdapter(int layoutResId, List<ClubClassBean> data) {
        super(layoutResId, data);
    }

    public ClubClassAdapter(List<ClubClassBean> data) {
        super(data);
    }

    public ClubClassAdapter(View contentView, List<ClubClassBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClubClassBean classlistBean) {

        ((TextView) helper.getView(R.id.club_class_title_tv)).setText(classlistBean.getTypeName()==null?"":classlistBean.getTypeName());
        ImageView home_img = helper.getView(R.id.club_class_img_imgview);
        // The image is drawn with a corner radius of 10, and club_class_default_img is the
        // placeholder.
        ImageLoaderUtils.displayRounddiy(mContext,home_img,classlistBean.getImgUrl(),10,R.drawable.club_class_default_img);
        ((TextView) helper.getView(R.id.club_class_readnum)).setText("文章 "+classlistBean.getNum());
        // The tap handler is attached only when a listener exists at bind time. Cells bound before
        // setListener get no handler until they are bound again.
        if (listener!=null){
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives both the tapped cell view and its category bean.
                    listener.itemOnClickListener(view,classlistBean);
                }
            });
        }

    }
    public interface classItemOnClickListener{
        void itemOnClickListener(View view, ClubClassBean classlistBean);
    }



}
