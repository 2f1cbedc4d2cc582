/*
 * Forwards taps on rows of KnowledgelistBean articles to one OnClickHotItemListener2, the same way
 * the search-result adapter does. The ClubArticleRowAdapter base calls the six hooks overridden
 * here, and each hook hands its arguments unchanged to the matching "Foot" method. Every hook
 * first checks for a listener, so taps before setListener are ignored. Its listener interface has
 * the same shape as the search adapter's, but its method names differ. A screen can therefore
 * implement both interfaces in one class without a clash.
 */
package hky.special.dermatology.club.adapter;

import android.view.View;

import hky.special.dermatology.club.bean.ClubAricleListBean;

import java.util.List;

/** The hot articles shown under a search that found nothing; taps go to the OnClickHotItemListener2. */
public class ClubSerachDetailsHotFootAdapter extends ClubArticleRowAdapter<ClubAricleListBean.KnowledgelistBean> {

    /**
     * Null until setListener. Checked on every tap rather than once, so it may be replaced or
     * cleared at any time.
     */
    private OnClickHotItemListener2 listener;

    public ClubSerachDetailsHotFootAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    public void setListener(OnClickHotItemListener2 listener) {
        this.listener = listener;
    }

    /** What a row's taps do. */
    public interface OnClickHotItemListener2 {
        /**
         * isClick is the row's checked state passed through as reported, for collect and like
         * alike.
         */
        void onColltionFootClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean isClick);

        void onGiveLikeFootClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean isClick);

        void onFootReply(View view, ClubAricleListBean.KnowledgelistBean bean);

        void onShareFootClick(View view, ClubAricleListBean.KnowledgelistBean bean);

        void onItemFootClick(int position, View view, ClubAricleListBean.KnowledgelistBean bean);

        void onNoFootFoucs(View view, ClubAricleListBean.KnowledgelistBean bean);
    }

    @Override
    void onCollect(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean checked) {
        if (listener != null) listener.onColltionFootClick(position, view, bean, checked);
    }

    @Override
    void onLike(int position, View view, ClubAricleListBean.KnowledgelistBean bean, boolean checked) {
        if (listener != null) listener.onGiveLikeFootClick(position, view, bean, checked);
    }

    @Override
    void onReply(View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onFootReply(view, bean);
    }

    @Override
    void onShare(View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onShareFootClick(view, bean);
    }

    @Override
    void onItem(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onItemFootClick(position, view, bean);
    }

    /**
     * Like the search adapter, the follow hook passes on only the view and the row's article, not
     * the position.
     */
    @Override
    void onFollow(int position, View view, ClubAricleListBean.KnowledgelistBean bean) {
        if (listener != null) listener.onNoFootFoucs(view, bean);
    }
}
