package hky.special.dermatology.club.adapter;

import hky.special.dermatology.club.bean.ClubAricleListBean;

import java.util.List;

/** The collected articles: rows like the hot list's, taps to the same OnClickHotItemListener. */
public class ClubCollectionAdapter extends ClubHotAdapter {
    public ClubCollectionAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }
}
