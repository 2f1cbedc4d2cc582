/*
 * Binds a list of dated groups. Each outer row shows the group's czTime text and hosts a nested
 * vertical list, built by the inner myAdapter from the group's ZzData entries. convert stores the
 * row's RecyclerView in a field, and initRecycleriew then reads that field to attach a fresh inner
 * adapter, so the two must run in that order within one bind. Each inner row shows a site name, an
 * optional remaining-count text, an address and a price. Tapping it opens
 * Hospital_ZuoZhen_Set_Activity with the entry's id.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_List_Bean;
import hky.special.dermatology.hospital.bean.UserEventnum;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Set_Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Hospital_ZuoZhen_List_Adapter extends BaseQuickAdapter<Hospital_ZuoZhen_List_Bean> {

    LayoutInflater inflater;

    RecyclerView recyclerView;

    myAdapter adapter;

    public OnClickHotItemListener listener;

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickHotItemListener {
        void onItemClick(View view, Hospital_ZuoZhen_List_Bean.ZzDataBean item);
    }

    public Hospital_ZuoZhen_List_Adapter(int layoutResId, List<Hospital_ZuoZhen_List_Bean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Hospital_ZuoZhen_List_Bean item) {
        // This must be assigned before initRecycleriew runs, because initRecycleriew attaches the
        // new inner adapter to whatever this field holds.
        recyclerView = holder.getView(R.id.zuozhen_list_item_recyclerview);
        TextView tv_weitongguo = holder.getView(R.id.hosital_zuozhen_weitongguo);
        tv_weitongguo.setText(item.getCzTime() + "");
        initRecycleriew();
        adapter.setNewData(item.getZzData());
        adapter.notifyDataSetChanged();

    }

    private void initRecycleriew() {
        // A new inner adapter is built on every bind, so this field always points at the adapter
        // of the row bound last.
        adapter = new myAdapter(R.layout.hospital_zuozhen_list_item_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
    }

    class myAdapter extends BaseQuickAdapter<Hospital_ZuoZhen_List_Bean.ZzDataBean> {
        public myAdapter(int layoutResId, List<Hospital_ZuoZhen_List_Bean.ZzDataBean> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, final Hospital_ZuoZhen_List_Bean.ZzDataBean bean) {

            // A sticky event is posted for each bound inner row. EventBus keeps only the latest
            // sticky event of a type, so later subscribers receive the id of the row bound last.
            EventBus.getDefault().postSticky(new UserEventnum(bean.getId() + ""));
            holder.setText(R.id.zuozhen_name, bean.getInfirmaryName() + "");

            TextView tv_shengyucishu = holder.getView(R.id.zuozhen_shengyucishu);
            // An isHis of 1 shows the remaining count as 剩余sjNum/totalNum; for example, sjNum 3
            // and totalNum 10 give 剩余3/10. An isHis of 0 hides the view, and other values leave it
            // as it was.
            if (bean.getIsHis() == 1) {
                holder.setText(R.id.zuozhen_shengyucishu, "剩余" + bean.getSjNum() + "/" + bean.getTotalNum());
            } else if (bean.getIsHis() == 0) {
                tv_shengyucishu.setVisibility(View.GONE);
            }
            if (bean.getAddress() != null && !bean.getAddress().equals("null")) {
                holder.setText(R.id.zuozhen_address, bean.getAddress() + "");
            }

            // Both a null price and the literal text "null" are skipped. Otherwise the string is
            // parsed and truncated, so "150.8" shows 150元/次.
            if (bean.getPrice() != null && !bean.getPrice().equals("null")) {
                double price = Double.valueOf(bean.getPrice());
                holder.setText(R.id.zuozhen_price, ((int) price) + "元/次");
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Hospital_ZuoZhen_Set_Activity.class);
                    intent.putExtra("id", bean.getId());
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
