/*
 * Charged variant of the service-cost screen, which adds a third grid of prices next to the
 * inherited message and day grids. initView reuses the base setup and adds the price grid plus
 * tappable labels that open explanatory popups. initData picks the channel query from the service
 * type, and refreshList extends the base to build the price adapter as well. The price choice is
 * written into the working copy before the base refresh runs, and toSave checks that a price and
 * at least one limit are chosen before posting with charge type "1".
 */
package com.example.work_module.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.work_module.R;
import com.example.work_module.adapter.ServiceCostAdapter;
import com.example.work_module.bean.QueryChannelDataBean;
import com.example.work_module.bean.SearviceSetBean;
import com.example.work_module.bean.ServiecCostBean;
import com.example.work_module.dialog.CostNotePopupWindow;
import com.example.work_module.dialog.ServiceCostSetDialog;
import com.cydavio.mylibrary.commonutils.ToastUitl;

//收费设置时候的代码
public class ServiceCostChargeSetFragment extends BaseServiceCostFragment implements View.OnClickListener {
    public static final String TAG = "ServiceCostChargeSetFra";
    private RecyclerView mRvCostList;//服务费列表
    private TextView mTvServiceCostTag;//服务费标签
    private TextView mTvServiceMsgCountTag;//消息条数标签
    private TextView mTvServiceTimeTag;//服务时间标签
    private  LinearLayout ll_container;
    private ServiceCostAdapter serviceCostAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment ServiceCostChargeSetFragment.
     */
    public static ServiceCostChargeSetFragment newInstance(String doctorId, SearviceSetBean.ChannelSetBean channelSetBean) {
        // Arguments go under the keys "ChannelSetBean" and "doctorId", which the base onCreate
        // reads back.
        ServiceCostChargeSetFragment fragment = new ServiceCostChargeSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("ChannelSetBean", channelSetBean);
        args.putString("doctorId", doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_mod_fragment_service_cost_charge;
    }

    @Override
    public void initView() {
        // super.initView must run first, because it finds tv_note and sets up the message and day
        // grids this layout also contains.
        super.initView();
        ll_container = rootView.findViewById(R.id.ll_container);
        mTvServiceCostTag = rootView.findViewById(R.id.tv_service_cost_tag);
        mTvServiceCostTag.setOnClickListener(this);
        mRvCostList = rootView.findViewById(R.id.rv_cost_list);
        //消息数量
        mTvServiceMsgCountTag = rootView.findViewById(R.id.tv_service_msg_count_tag);
        mTvServiceMsgCountTag.setOnClickListener(this);
        // This looks up the same view id again, so it yields the view the base class already
        // configured.
        rv_messgae_count_list =  rootView.findViewById(R.id.rv_messgae_count_list);
        //服务时间上线
        mTvServiceTimeTag = rootView.findViewById(R.id.tv_service_time_tag);
        mTvServiceTimeTag.setOnClickListener(this);
        // The price grid gets three columns like the other two.
        mRvCostList.setLayoutManager(new GridLayoutManager(getContext(), 3));

    }

    @Override
    public void initData() {
        // Service type 1 queries channel "2" and any other type queries "4".
        queryChannelData(channelSetBean.getServiceType() == 1 ? "2" : "4");
    }

    @Override
    public void onClick(View v) {
        // Each label shows its own explanation in a popup anchored to the tapped label inside
        // ll_container.
        int id = v.getId();
        if (id == R.id.tv_service_cost_tag) {
            showNotePopupWindow(mTvServiceCostTag,"1次图文咨询服务的价格");
        } else if (id == R.id.tv_service_msg_count_tag) {
            showNotePopupWindow(mTvServiceMsgCountTag,"1次服务中患者可向您发送消息的数量");
        } else if (id == R.id.tv_service_time_tag) {
            showNotePopupWindow(mTvServiceTimeTag,"1次服务的持续时间段");
        }
    }
    private void showNotePopupWindow(View clickMsg,final String msg) {
        new CostNotePopupWindow(getContext(),ll_container,clickMsg,msg);
    }

    @Override
    public void refreshList(QueryChannelDataBean queryChannelDataBean) {
        // The base grids are built first, so the cost listener below can rely on numberAdapter and
        // daysAdapter when it triggers the shared refresh.
        super.refreshList(queryChannelDataBean);
        // Type 3 matches options against the stored money, and the unit is "元/次".
        serviceCostAdapter = new ServiceCostAdapter(creatServiecCostBeanList(queryChannelDataBean.getMoney(),3, channelSetBean),"元/次", new ServiceCostAdapter.ServiceCostListener() {
            @Override
            public void onCostOtherEditClick(ServiecCostBean serviecCostBean) {
                new ServiceCostSetDialog.Builder()
                        .setTitle("服务费用")
                        .setUnit("元/次")
                        .rightBtnText("保存")
                        .rightClickListener(new ServiceCostSetDialog.OnRightClickListener() {
                            @Override
                            public void onClick(String msgCount) {
                                // A typed price replaces the cost of the trailing "其他" item.
                                serviceCostAdapter.getDataList().get(serviceCostAdapter.getDataList().size() - 1).setCost(msgCount);
                                serviceCostAdapter.notifyItemChanged(serviceCostAdapter.getDataList().size() - 1);
                                //刷新提示
                                onListItemDataChangeToRefreshTvNoteAndCachData();
                            }
                        })
                        .build()
                        .show(getChildFragmentManager());
            }

            @Override
            public void onItemClick(ServiecCostBean serviecCostBean) {
                onListItemDataChangeToRefreshTvNoteAndCachData();
            }
        });
        mRvCostList.setAdapter(serviceCostAdapter);
    }

    @Override
    protected void onListItemDataChangeToRefreshTvNoteAndCachData() {
        ServiecCostBean ServiecCostBeanCosts = serviceCostAdapter.getCheckItem();
        String costs = ServiecCostBeanCosts == null ? "" : ServiecCostBeanCosts.getCost();
        // Money is set before super runs, so the single notification that super sends already
        // carries the new price.
        cachChooseChannelSetBean.setMoney(costs);
        super.onListItemDataChangeToRefreshTvNoteAndCachData();
    }
    public void toSave(){
        //判断服务费用和消息数量时间是否被选，没有选提示
        if (TextUtils.isEmpty(cachChooseChannelSetBean.getMoney())) {
            ToastUitl.showCenter("请选择服务费用");
        }else if (TextUtils.isEmpty(cachChooseChannelSetBean.getNewsCount())&&TextUtils.isEmpty(cachChooseChannelSetBean.getDaysCount())) {
            ToastUitl.showCenterText("请选择消息条数\n服务时间上限");
        }else{
            // chargeType "1" makes editDoctorSet send money, newsCount and daysCount, and free
            // counts are passed as null.
            editDoctorSet(""+channelSetBean.getServiceType(), "1", null, null,cachChooseChannelSetBean.getMoney() ,cachChooseChannelSetBean.getNewsCount(), cachChooseChannelSetBean.getDaysCount());

        }
    }
}
