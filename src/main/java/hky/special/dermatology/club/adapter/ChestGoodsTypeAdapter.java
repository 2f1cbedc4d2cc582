/*
 * Lists the specification groups of a goods item, each as a name and a grid of option chips, and
 * reports the chosen option through TypeSelectListener. convert builds a new inner grid adapter
 * for each group on every bind. The inner adapter styles each option from its haveSelect and
 * select flags. On a tap it marks that option selected, clears the other available options of the
 * same group, notifies the listener and redraws the grid.
 */
package hky.special.dermatology.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseview.FillGridView;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.bean.GoodsTypeSelectTypeBean;

import java.util.List;

public class ChestGoodsTypeAdapter extends CommonAdaper<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> {
    private TypeSelectListener selectListener;
    /**
     * Kept here so the inner grid adapter can reach colours and resources through the outer
     * instance.
     */
    private Context mContext;

    public void setSelectListener(TypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public ChestGoodsTypeAdapter(Context context, List<ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean> datas,int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, ChestGoodsBaibaoBean.GoodsBean.SpecificationsBean bean) {
        viewHolder.setText(R.id.goods_type_select_item_name,bean.getSpecificationsName());
        // The grid gets a fresh adapter over this group's own option list, so a selection only
        // affects options within one group.
        ChestGoodsTypeSeletGridAdapter adapter=new ChestGoodsTypeSeletGridAdapter(mContext,bean.getList(),R.layout.goods_type_select_item_item);
        FillGridView gridView= viewHolder.getView(R.id.goods_type_select_item_gridView);
        gridView.setAdapter(adapter);

    }

    class ChestGoodsTypeSeletGridAdapter extends CommonAdaper<GoodsTypeSelectTypeBean>{

        public ChestGoodsTypeSeletGridAdapter(Context context, List<GoodsTypeSelectTypeBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final GoodsTypeSelectTypeBean item) {
            viewHolder.setText(R.id.goods_type_select_item_item_name,item.getName());
            final TextView textView=viewHolder.getView(R.id.goods_type_select_item_item_name);
            // A haveSelect of 1 marks the option unavailable. It is drawn grey with white text and
            // its select flag is ignored. Any other value counts as available.
            if (item.getHaveSelect()==1){//不可用 灰色

                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n_gray);
                // A disabled view does not fire its click listener on touch, so taps on an
                // unavailable option never reach the handler below.
                textView.setEnabled(false);
            }else{//可用

                // The available style is applied first, and a selected option then overrides it.
                // The select flag alone decides the final look.
                textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                textView.setEnabled(true);
                if (item.getSelect()==1){
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg);

                }else{
                    textView.setTextColor(mContext.getResources().getColor(R.color.blackb4b3b3));
                    textView.setBackgroundResource(R.drawable.goods_type_select_item_bg_n);
                }


            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If no listener is set, a tap changes no flags and nothing is redrawn.
                    if (selectListener!=null){
                        List<GoodsTypeSelectTypeBean> data=getData();
                        // For options A, B and C, where C has haveSelect 1, tapping B sets B to 1
                        // and A to 0 and leaves C's flag as it was. Only options with haveSelect 0
                        // are cleared.
                        for (int i = 0; i <data.size(); i++) {

                                // TextUtils.equals treats two null ids as equal, so every option
                                // with a null id counts as the tapped one.
                                if (TextUtils.equals(item.getId(),data.get(i).getId())){
                                    data.get(i).setSelect(1);
                                }else{
                                    if (data.get(i).getHaveSelect()==0){
                                        data.get(i).setSelect(0);
                                    }
                                }

                        }
                        // The listener receives the tapped item after its select flag has already
                        // been set to 1, and before the grid is redrawn.
                        selectListener.selectListener(item);

                        // The redraw reapplies the colours from the updated flags to every chip in
                        // the grid.
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }
    public interface TypeSelectListener{
        void selectListener(GoodsTypeSelectTypeBean typebean);
    }
}
