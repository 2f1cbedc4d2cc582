package hky.special.dermatology.club.adapter;

import hky.special.dermatology.club.bean.ClubSearchBean;

import java.util.List;

/** Articles found by a club search, as the hot-result rows, with the picked-row marks the search screen sets. */
public class ClubSerachDetailsAdapter extends ClubSerachDetailsHotAdapter {

    /** Set by the search screen when results arrive: 1 = the list holds found articles. */
    public int flag;
    /** Set by the search screen with flag: the row marked as picked, -1 for none. */
    public int flag1 = -1;

    public ClubSerachDetailsAdapter(int layoutResId, List<ClubSearchBean> data) {
        super(layoutResId, data);
    }

    /** What a search-result row's taps do. */
    public interface OnClickHotItemListener2 extends ClubSerachDetailsHotAdapter.OnClickHotItemListener2 {
    }
}
