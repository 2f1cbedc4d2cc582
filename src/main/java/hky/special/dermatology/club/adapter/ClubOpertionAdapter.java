/*
 * Binds each ClubOperationBean record to one list row by writing its knowOpera text into the row's
 * club_opertion_tv text view.
 */
package hky.special.dermatology.club.adapter;

import android.content.Context;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubOperationBean;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;

import java.util.List;

/** The edit history of an article, one record a row. */
public class ClubOpertionAdapter extends CommonAdaper<ClubOperationBean> {
    public ClubOpertionAdapter(Context context, List<ClubOperationBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ClubOperationBean bean) {
        // A null knowOpera is written as an empty string instead of being passed to setText.
        viewHolder.setText(R.id.club_opertion_tv, bean.getKnowOpera() == null ? "" : bean.getKnowOpera());
    }
}
