/*
 * Free variant of the service-cost screen; it uses only the inherited message and day grids. It
 * queries the channel matching the service type and saves the free counts with charge type "0".
 */
package com.example.work_module.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.work_module.R;
import com.example.work_module.bean.SearviceSetBean;
import com.cydavio.mylibrary.commonutils.ToastUitl;

//免费设置时候的代码
public class ServiceCostFreeSetFragment extends BaseServiceCostFragment {
    public static final String TAG = "ServiceCostFreeSetFragm";

    public static ServiceCostFreeSetFragment newInstance(String doctorId, SearviceSetBean.ChannelSetBean channelSetBean) {
        ServiceCostFreeSetFragment fragment = new ServiceCostFreeSetFragment();
        Bundle args = new Bundle();
        // Both values go under the keys the base onCreate reads; doctorId is read back with
        // getString.
        args.putSerializable("doctorId", doctorId);
        args.putSerializable("ChannelSetBean", channelSetBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_cost_free_set;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        // Service types 1, 2 and 3 query channels "1", "3" and "5"; any other type sends no query,
        // so the grids stay without adapters.
        if (channelSetBean.getServiceType() == 1) {
            queryChannelData("1");
        } else if (channelSetBean.getServiceType() == 2) {
            queryChannelData("3");
        } else if (channelSetBean.getServiceType() == 3) {
            queryChannelData("5");
        }
    }
    //用户点击保存，将数据保存至服务器
    //免费 参数type=0 ，freeNewsCount免消息条数  freeDaysCount免时间
    public void toSave(){
        //判断消息数量和时间是否被选，没有选提示
        if (TextUtils.isEmpty(cachChooseChannelSetBean.getFreeNewsCount())&&TextUtils.isEmpty(cachChooseChannelSetBean.getFreeDaysCount())) {
            // Saving needs at least one of the free message count and the free day count.
            ToastUitl.showCenter("请选择消息条数\n服务时间上限");
        }else{
            // chargeType "0" makes editDoctorSet send only the free counts, and the charged values
            // are passed as null.
            editDoctorSet(""+channelSetBean.getServiceType(), "0", cachChooseChannelSetBean.getFreeNewsCount() , cachChooseChannelSetBean.getFreeDaysCount(), null, null, null);

        }
    }
}
