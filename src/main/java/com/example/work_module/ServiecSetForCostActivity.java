/*
 * Edits the fee setting of one service channel for a doctor. The doctor id and a ChannelSetBean
 * come in through the launching intent, and a radio group switches between a free-mode fragment
 * and a charge-mode fragment that share one container. Save in the title bar hands the work to
 * whichever fragment is showing. Back compares the original bean with that fragment's cached
 * choice and asks before leaving unsaved edits. The fragments report each edit through
 * onChooseCostChange, which recolors the save text. initView must read the intent before it checks
 * a tab, because checking a tab calls switchTo, which builds fragments from doctorId and
 * channelSetBean.
 */
package com.example.work_module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.work_module.bean.SearviceSetBean;
import com.example.work_module.fragment.BaseServiceCostFragment;
import com.example.work_module.fragment.ServiceCostChargeSetFragment;
import com.example.work_module.fragment.ServiceCostFreeSetFragment;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;

public class ServiecSetForCostActivity extends BaseActivity
        implements BaseServiceCostFragment.OnBaseServiceCostFragmentListener, View.OnClickListener {
    private ServiceCostChargeSetFragment chargeSetFragment;
    private ServiceCostFreeSetFragment freeSetFragment;
    private RadioGroup rg_tab;
    private SearviceSetBean.ChannelSetBean channelSetBean;
    private String doctorId;
    private TextView tvSave;

    /**
     * Both extras go under fixed keys that initView reads back, so the keys here and there must
     * match; channelSetBean must be non-null because initView reads from it without a null check.
     */
    public static void startActivityForResult(Activity context,
                                              String doctorId,
                                              @NonNull SearviceSetBean.ChannelSetBean channelSetBean,
                                              int requestCode) {
        Intent intent = new Intent(context, ServiecSetForCostActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("ChannelSetBean", channelSetBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_mod_activity_serviec_set_for_cost;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        doctorId = getIntent().getStringExtra("doctorId");
        channelSetBean = (SearviceSetBean.ChannelSetBean) getIntent().getSerializableExtra("ChannelSetBean");
        // Service type 1 and 2 each have their own title, and every other value, including 3,
        // falls to the third title.
        String title = channelSetBean.getServiceType() == 1 ? "图文咨询" : channelSetBean.getServiceType() == 2 ? "在线复诊" : "患者报道";
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.toolsbar);
        titleBar.setTitleText(title);
        titleBar.setOnLeftImagListener(this);
        titleBar.setOnRightTextListener(this);
        tvSave = titleBar.findViewById(R.id.tv_right);

        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTo(checkedId);
            }
        });

        // Checking a tab here fires the listener above, so the first fragment is created now:
        // chargeType 0 opens the free tab, and any other value opens the charge tab.
        if (channelSetBean.getChargeType() == 0) {
            rg_tab.check(R.id.rb_free);
        } else {
            rg_tab.check(R.id.rb_charge);
        }

        //患者报道无付费模式
        if (channelSetBean.getServiceType() == 3) {
            // Type 3 only offers the free mode, so the charge button is hidden and the free button
            // is restyled to stand alone in the tinted group.
            rg_tab.getBackground().setColorFilter(Color.parseColor("#F7E8DE"), PorterDuff.Mode.SRC_ATOP);
            ((RadioButton) findViewById(R.id.rb_charge)).setVisibility(View.GONE);
            RadioButton raFree = (RadioButton) findViewById(R.id.rb_free);
            raFree.setBackground(null);
            raFree.setTextColor(Color.parseColor("#F88537"));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            checkIsShowToSaveDialog();
        } else if (id == R.id.tv_right) {
            toSave();
        }
    }

    /**
     * Does nothing if no tab is checked; each fragment runs its own save.
     */
    private void toSave() {
        if (rg_tab.getCheckedRadioButtonId() == R.id.rb_free) {
            freeSetFragment.toSave();
        } else if (rg_tab.getCheckedRadioButtonId() == R.id.rb_charge) {
            chargeSetFragment.toSave();
        }
    }

    private void checkIsShowToSaveDialog() {
        boolean isChange = checkSetIsChange();
        if (isChange) {
            showSaveDialog();
        } else {
            finish();
        }
    }

    /**
     * Returns true as soon as one difference is found. The first check is whether the tab moved
     * away from the original mode. The fields that are compared depend on the original mode: the
     * two free counts for mode 0, and money, days and news count for a charged mode.
     * TextUtils.equals treats two nulls as equal. The fragment read in each branch is the one
     * whose tab was checked in initView, so it is non-null when that tab is still checked.
     */
    private boolean checkSetIsChange() {
        if (channelSetBean.getChargeType() == 0) {//之前是免费模式
            if (rg_tab.getCheckedRadioButtonId() != R.id.rb_free) {
                return true;
            }

            if (!TextUtils.equals(channelSetBean.getFreeDaysCount(), freeSetFragment.getCachChooseChannelSetBean().getFreeDaysCount())) {
                return true;
            }

            if (!TextUtils.equals(channelSetBean.getFreeNewsCount(), freeSetFragment.getCachChooseChannelSetBean().getFreeNewsCount())) {
                return true;
            }
        } else {
            if (rg_tab.getCheckedRadioButtonId() != R.id.rb_charge) {
                return true;
            }

            if (!TextUtils.equals(channelSetBean.getMoney(), chargeSetFragment.getCachChooseChannelSetBean().getMoney())) {
                return true;
            }

            if (!TextUtils.equals(channelSetBean.getDaysCount(), chargeSetFragment.getCachChooseChannelSetBean().getDaysCount())) {
                return true;
            }

            if (!TextUtils.equals(channelSetBean.getNewsCount(), chargeSetFragment.getCachChooseChannelSetBean().getNewsCount())) {
                return true;
            }
        }
        return false;
    }

    private void showSaveDialog() {
        new ConfirmOrCancelDialog.Builder()
                .setContent("是否保存本次编辑？")
                .leftBtnText("不保存")
                .rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                toSave();
            }
        }).build().show(getSupportFragmentManager());
    }

    /**
     * A fragment is created the first time its tab is chosen. After that, tabs are switched with
     * hide/show, so both fragments keep their edits. The tag lookup first picks up fragments that
     * the fragment manager restored after the activity was recreated, so they are not added a
     * second time.
     */
    private void switchTo(int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (freeSetFragment == null)
            freeSetFragment = (ServiceCostFreeSetFragment) getSupportFragmentManager().findFragmentByTag("ServiceCostFreeSetFragm");
        if (chargeSetFragment == null)
            chargeSetFragment = (ServiceCostChargeSetFragment) getSupportFragmentManager().findFragmentByTag("ServiceCostChargeSetFra");
        if (checkedId == R.id.rb_free) {
            if (chargeSetFragment != null)
                transaction.hide(chargeSetFragment);
            if (freeSetFragment == null) {
                freeSetFragment = ServiceCostFreeSetFragment.newInstance(doctorId, channelSetBean);
                transaction.add(R.id.fl_fragment_container, freeSetFragment, "ServiceCostFreeSetFragm");
            }
            transaction.show(freeSetFragment);
        } else if (checkedId == R.id.rb_charge) {
            if (freeSetFragment != null)
                transaction.hide(freeSetFragment);
            if (chargeSetFragment == null) {
                chargeSetFragment = ServiceCostChargeSetFragment.newInstance(doctorId, channelSetBean);
                transaction.add(R.id.fl_fragment_container, chargeSetFragment, "ServiceCostChargeSetFra");
            }
            transaction.show(chargeSetFragment);
        }
        // Commits even when the state is already saved, so a switch made after onSaveInstanceState
        // does not throw; that switch may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onChooseCostChange(SearviceSetBean.ChannelSetBean channelSetBean) {
        if (rg_tab.getCheckedRadioButtonId() == R.id.rb_free) {
            if (TextUtils.isEmpty(channelSetBean.getFreeNewsCount()) && TextUtils.isEmpty(channelSetBean.getFreeDaysCount())) {
                tvSave.setTextColor(0xffAAAAAA);
            } else {
                tvSave.setTextColor(0xff68a0ff);
            }
        } else if (rg_tab.getCheckedRadioButtonId() == R.id.rb_charge) {
            if (TextUtils.isEmpty(channelSetBean.getMoney())) {
                tvSave.setTextColor(0xffAAAAAA);
            } else {
                tvSave.setTextColor(0xff68a0ff);
            }
        }
    }
}
