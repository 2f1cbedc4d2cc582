/*
 * Shows each drug of a scheme card as "name weight unit". Even positions align left and odd
 * positions align right, and the divider under the final items is hidden.
 */
package hky.special.dermatology.prescribe.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.prescribe.bean.DrugBean;

import java.util.List;

public class SchemeCardDrugAdapter extends CommonAdaper<DrugBean> {
    public SchemeCardDrugAdapter(Context context, List<DrugBean> list, int Bayout) {
        super(context, list, Bayout);
    }

    @Override
    public void convert(ViewHolder holder, DrugBean item) {
        TextView drugNameTv = holder.getView(R.id.item_scheme_card_drug_name_tv);
        View lineView = holder.getView(R.id.view_line);
        if (holder.getPosition() % 2 == 0) {
            drugNameTv.setGravity(Gravity.LEFT);
            // An even position loses its line when it is last or second to last, an odd one only
            // when last; with 5 items only position 4 is hidden, with 4 items positions 2 and 3
            // are.
            if (holder.getPosition() == getData().size() - 1 || holder.getPosition() == getData().size() - 2) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            drugNameTv.setGravity(Gravity.RIGHT);
            if (holder.getPosition() == getData().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        drugNameTv.setText(item.getName() + " " + item.getWeight() + " " + item.getUtil());
    }
}
