/*
 * Hosts a single ServiceCostFreeSetFragment and hands the free message count and day count chosen
 * in it back to the calling activity. initView wires the title bar's left image and right text to
 * onClick. It then either recovers the fragment by tag after recreation or creates it with the
 * stored user id and a channel bean of service type 1. Pressing the right text reads the
 * fragment's cached choice and rejects it when both values are empty. Otherwise it finishes with
 * RESULT_OK and the extras "count" and "day".
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.example.work_module.bean.SearviceSetBean;
import com.example.work_module.fragment.BaseServiceCostFragment;
import com.example.work_module.fragment.ServiceCostFreeSetFragment;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class ZengSongZiXunActivity extends BaseActivity implements BaseServiceCostFragment.OnBaseServiceCostFragmentListener, View.OnClickListener {
    /**
     * Read by the right-text branch of onClick, so it must already be set by initView, either
     * recovered from the fragment manager or freshly created.
     */
    private ServiceCostFreeSetFragment serviceCostFreeSetFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zeng_song_zi_xun;
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.toolbar);
        titleBar.setOnLeftImagListener(this);
        titleBar.setOnRightTextListener(this);

        String id = SPUtils.getSharedStringData(this, "id");
        // 如果栈中存在即复用
        if (savedInstanceState != null) {
            serviceCostFreeSetFragment = (ServiceCostFreeSetFragment) getSupportFragmentManager().findFragmentByTag("ServiceCostFreeSetFragm");
        }
        if (serviceCostFreeSetFragment == null) {
            SearviceSetBean.ChannelSetBean channelSetBean = new SearviceSetBean.ChannelSetBean();
            channelSetBean.setServiceType(1);
            serviceCostFreeSetFragment = ServiceCostFreeSetFragment.newInstance(id, channelSetBean);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag must equal the one looked up above, otherwise a recreated activity would add
            // a second fragment on top of the restored one.
            transaction.add(R.id.fl_container, serviceCostFreeSetFragment, "ServiceCostFreeSetFragm");

            transaction.show(serviceCostFreeSetFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onChooseCostChange(SearviceSetBean.ChannelSetBean serviceSetBean) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_right:
                SearviceSetBean.ChannelSetBean cachChooseChannelSetBean = serviceCostFreeSetFragment.getCachChooseChannelSetBean();
                // The choice is rejected only when both the message count and the day count are
                // empty; if either one is set, both values are returned, the empty one as it is.
                if (TextUtils.isEmpty(cachChooseChannelSetBean.getFreeNewsCount()) && TextUtils.isEmpty(cachChooseChannelSetBean.getFreeDaysCount())) {
                    ToastUitl.showCenter("请选择消息条数\n服务时间上限");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("count", cachChooseChannelSetBean.getFreeNewsCount());
                intent.putExtra("day", cachChooseChannelSetBean.getFreeDaysCount());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }
}
