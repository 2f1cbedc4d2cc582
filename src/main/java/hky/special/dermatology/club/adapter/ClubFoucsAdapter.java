package hky.special.dermatology.club.adapter;

import hky.special.dermatology.club.bean.ClubAricleListBean;

import java.util.List;

/** Articles of the followed doctors: rows like the hot list's; taps go to the OnClickItemListener. */
public class ClubFoucsAdapter extends ClubHotAdapter {

    public ClubFoucsAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    /** What a followed-list row's taps do: the same as a hot-list row's. */
    public interface OnClickItemListener extends OnClickHotItemListener {
    }
}
