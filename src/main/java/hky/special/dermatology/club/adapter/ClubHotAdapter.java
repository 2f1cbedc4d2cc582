/*
 * Fills each row hook by forwarding it unchanged to one OnClickHotItemListener, with follow taps
 * arriving as onNoFoucs; the right-hand control keeps the base class's empty hook. Each forward
 * checks the listener first, so taps made before setOnClickItemListener are dropped.
 */
package hky.special.dermatology.club.adapter;

import android.view.View;

import hky.special.dermatology.club.bean.ClubAricleListBean;
import hky.special.dermatology.goods.bean.CommSearchBean;

import java.util.List;

/** The hot articles list (also the collected ones); taps go to the OnClickHotItemListener. */
public class ClubHotAdapter extends ClubArticleRowAdapter<ClubAricleListBean.KnowledgelistBean> {

    /**
     * One listener serves all rows; setting it again replaces it, and setting null stops all
     * forwarding.
     */
    private OnClickHotItemListener listener;

    public ClubHotAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    /** What a hot-list row's taps do. */
    public interface OnClickHotItemListener {
        /**
         * isCollect is the checkbox's state after the tap, true meaning the article is now marked
         * collected; isGiveMeLike works the same way for likes.
         */
        void onColltionClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean isCollect);

        void onGiveLikeClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean isGiveMeLike);

        void onReply(View view, ClubAricleListBean.KnowledgelistBean bean);

        void onShareClick(View view, ClubAricleListBean.KnowledgelistBean bean);

        /**
         * Fired for a tap anywhere on the row outside the controls that have their own click
         * listeners.
         */
        void onItemClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean);

        /**
         * Fired by the follow control whether it reads 已关注 or +关注; the bean's follow value tells
         * the two cases apart.
         */
        void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean bean);

        void onTagClick(CommSearchBean tag);
    }

    @Override
    void onCollect(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean checked) {
        if (listener != null) listener.onColltionClick(position, view, bean, checked);
    }

    @Override
    void onLike(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean checked) {
        if (listener != null) listener.onGiveLikeClick(position, view, bean, checked);
    }

    @Override
    void onReply(View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onReply(view, bean);
    }

    @Override
    void onShare(View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onShareClick(view, bean);
    }

    @Override
    void onItem(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onItemClick(position, view, bean);
    }

    @Override
    void onFollow(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onNoFoucs(position, view, bean);
    }

    @Override
    void onTag(CommSearchBean tag) {
        if (listener != null) listener.onTagClick(tag);
    }
}
