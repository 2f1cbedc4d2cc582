package hky.special.dermatology.club.adapter;

import android.view.View;

import hky.special.dermatology.club.bean.ClubSearchBean;

import java.util.List;

/** Articles found by a club search; taps go to the OnClickHotItemListener2. */
public class ClubSerachDetailsAdapter extends ClubArticleRowAdapter<ClubSearchBean> {

    private OnClickHotItemListener2 listener;
    /** Set by the search screen when results arrive: 1 = the list holds found articles. */
    public int flag;
    /** Set by the search screen with flag: the row marked as picked, -1 for none. */
    public int flag1 = -1;

    public ClubSerachDetailsAdapter(int layoutResId, List<ClubSearchBean> data) {
        super(layoutResId, data);
    }

    public void setListener(OnClickHotItemListener2 listener) {
        this.listener = listener;
    }

    /** What a search-result row's taps do. */
    public interface OnClickHotItemListener2 {
        void onColltionClick(int position, View view, ClubSearchBean bean, boolean isSelect);

        void onGiveLikeClick(int position, View view, ClubSearchBean bean, boolean isSelect);

        void onReply(View view, ClubSearchBean bean);

        void onShareClick(View view, ClubSearchBean bean);

        void onItemClick(int position, View view, ClubSearchBean bean);

        void onNoFoucs(View view, ClubSearchBean bean);
    }

    @Override
    void onCollect(int position, View view, ClubSearchBean bean, boolean checked) {
        if (listener != null) listener.onColltionClick(position, view, bean, checked);
    }

    @Override
    void onLike(int position, View view, ClubSearchBean bean, boolean checked) {
        if (listener != null) listener.onGiveLikeClick(position, view, bean, checked);
    }

    @Override
    void onReply(View view, ClubSearchBean bean) {
        if (listener != null) listener.onReply(view, bean);
    }

    @Override
    void onShare(View view, ClubSearchBean bean) {
        if (listener != null) listener.onShareClick(view, bean);
    }

    @Override
    void onItem(int position, View view, ClubSearchBean bean) {
        if (listener != null) listener.onItemClick(position, view, bean);
    }

    @Override
    void onFollow(int position, View view, ClubSearchBean bean) {
        if (listener != null) listener.onNoFoucs(view, bean);
    }
}
