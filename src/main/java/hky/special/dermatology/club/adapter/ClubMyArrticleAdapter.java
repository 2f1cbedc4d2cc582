/*
 * Fills the row hooks for the doctor's own articles by forwarding each to one
 * OnClickMyItemListener, with the right-hand control's taps arriving as rightImg. Follow keeps the
 * base class's empty hook, so follow taps do nothing here. Every forward is dropped while no
 * listener is set.
 */
package hky.special.dermatology.club.adapter;

import android.view.View;

import hky.special.dermatology.club.bean.ClubMyarticleBean;
import hky.special.dermatology.goods.bean.CommSearchBean;

import java.util.List;

/** The signed-in doctor's own articles; taps go to the OnClickMyItemListener. */
public class ClubMyArrticleAdapter extends ClubArticleRowAdapter<ClubMyarticleBean> {

    /**
     * Replaced by each setListener call; setting null stops all forwarding.
     */
    private OnClickMyItemListener listener;

    public ClubMyArrticleAdapter(int layoutResId, List<ClubMyarticleBean> data) {
        super(layoutResId, data);
    }

    public void setListener(OnClickMyItemListener listener) {
        this.listener = listener;
    }

    /** What a my-articles row's taps do. */
    public interface OnClickMyItemListener {
        /**
         * isCollect and, below, isDianzan are the checkbox states after the tap, true meaning the
         * article is now collected or liked.
         */
        void onColltionClick(int position, View view, ClubMyarticleBean bean, boolean isCollect);

        void onGiveLikeClick(int position, View view, ClubMyarticleBean bean, boolean isDianzan);

        void onReply(View view, ClubMyarticleBean bean);

        void onShareClick(View view, ClubMyarticleBean bean);

        /**
         * position is the index the base adapter found for the bean when the row was bound.
         */
        void onItemClick(int position, View view, ClubMyarticleBean bean);

        /** The row's menu (top, edit, delete). */
        void rightImg(View view, ClubMyarticleBean bean);

        /**
         * The tag is one of the bean's labels, taken from the row's label strip.
         */
        void onTagClick(CommSearchBean tag);
    }

    @Override
    void onCollect(int position, View view, ClubMyarticleBean bean, boolean checked) {
        if (listener != null) listener.onColltionClick(position, view, bean, checked);
    }

    @Override
    void onLike(int position, View view, ClubMyarticleBean bean, boolean checked) {
        if (listener != null) listener.onGiveLikeClick(position, view, bean, checked);
    }

    @Override
    void onReply(View view, ClubMyarticleBean bean) {
        if (listener != null) listener.onReply(view, bean);
    }

    @Override
    void onShare(View view, ClubMyarticleBean bean) {
        if (listener != null) listener.onShareClick(view, bean);
    }

    @Override
    void onItem(int position, View view, ClubMyarticleBean bean) {
        if (listener != null) listener.onItemClick(position, view, bean);
    }

    @Override
    void onRight(View view, ClubMyarticleBean bean) {
        if (listener != null) listener.rightImg(view, bean);
    }

    @Override
    void onTag(CommSearchBean tag) {
        if (listener != null) listener.onTagClick(tag);
    }
}
