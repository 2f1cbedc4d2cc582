/*
 * Hosts editing of one treatment record in two interchangeable fragments, a free-text template and
 * a structured template, swapped by hiding one and showing the other in one container. The
 * activity starts either with an existing record bean or with an mrId. The first template comes
 * from the bean's first-add type, or from the "lastTemplateFragment" preference when there is no
 * bean. Saving is handed to whichever fragment is current. The fragments report edits through
 * onRecordEdit, which recomputes isChange and enables the save button. The back arrow reads
 * isChange and isDataChange to decide whether to finish at once or ask about saving.
 */
package com.example.module_case_history.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.example.module_case_history.fragment.BaseZhenLiaoRecordFragment;
import com.example.module_case_history.fragment.ZhenLiaoRecordFormatTemplateFragment;
import com.example.module_case_history.fragment.ZhenLiaoRecordTextTemplateFragment;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;

public class AddZhenLiaoRecordActivity extends BaseActivity implements View.OnClickListener,
        BaseZhenLiaoRecordFragment.OnRecordDataEditListener {

    private TextView top_title_tv;
    private ZhenLiaoRecordTextTemplateFragment textTemplateFragment;
    private ZhenLiaoRecordFormatTemplateFragment formatTemplateFragment;
    private TextView mTvSave;
    private ZhenLiaoRecordBean zhenLiaoRecordBean;
    private int templateType;//0 文本模板界面 1 样式模板界面
    /**
     * Assigned only from the preference when no bean was passed, and then copied into
     * templateType.
     */
    private int lastTemplateFragment;
    private TextView mTvSwitchTemplate;
    private String patientName, patientSex, patientAge;
    private String mrId;
    /**
     * Recomputed on every onRecordEdit from the current fragment's own comparison.
     */
    private boolean isChange = false;
    /**
     * Set to true by the text fragment's change callback or by a change reported from the format
     * fragment; nothing in this class resets it to false.
     */
    private boolean isDataChange;


    /**
     * Passes the record as a Serializable extra and no mrId, so initData gives the screen the edit
     * title.
     */
    public static void startActivityForResult(Activity activity, @NonNull ZhenLiaoRecordBean zhenLiaoRecordBean, String name, String sex, String age, int requestCode) {
        Intent intent = new Intent(activity, AddZhenLiaoRecordActivity.class);
        intent.putExtra("ZhenLiaoRecordBean", zhenLiaoRecordBean);
        intent.putExtra("patientName", name);
        intent.putExtra("patientSex", sex);
        intent.putExtra("patientAge", age);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only an mrId; the title keeps its layout value unless mrId is null or empty.
     */
    public static void startActivityForResult(Activity activity, String mrId, String name, String sex, String age, int requestCode) {
        Intent intent = new Intent(activity, AddZhenLiaoRecordActivity.class);
        intent.putExtra("mrId", mrId);
        intent.putExtra("patientName", name);
        intent.putExtra("patientSex", sex);
        intent.putExtra("patientAge", age);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_zhen_liao_record;
    }

    @Override
    public void initView() {

        findViewById(R.id.image_left).setOnClickListener(this);
        mTvSave = findViewById(R.id.tv_right);
        mTvSave.setOnClickListener(this);
        mTvSwitchTemplate = findViewById(R.id.tv_switch_template);
        top_title_tv = findViewById(R.id.top_title_tv);
        mTvSwitchTemplate.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both extras are read whichever overload started the activity, so one of them is normally
        // null.
        zhenLiaoRecordBean = (ZhenLiaoRecordBean) getIntent().getSerializableExtra("ZhenLiaoRecordBean");
        mrId = getIntent().getStringExtra("mrId");

        if (TextUtils.isEmpty(mrId)) {
            top_title_tv.setText("编辑诊疗记录");
        }

        patientName = getIntent().getStringExtra("patientName");
        patientSex = getIntent().getStringExtra("patientSex");
        patientAge = getIntent().getStringExtra("patientAge");


        // Without a bean the saved preference picks the template; with a bean the save button
        // starts enabled and the bean's first-add type picks it.
        if (zhenLiaoRecordBean == null) {
            lastTemplateFragment = SPUtils.getSharedIntData(this, "lastTemplateFragment");
            templateType = lastTemplateFragment;

        } else {
            mTvSave.setEnabled(true);
            templateType = zhenLiaoRecordBean.getFirstAddTempType();
        }

        // This first call creates and adds only the chosen fragment; the other is created on the
        // first switch.
        switchFragment(templateType);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            // Asks before leaving only when both flags are set. isDataChange is set by the text
            // template's change callback or by an edit reported from the format template.
            if (isChange) {
                if (isDataChange) {
                    showSaveDialog();
                } else {
                    finish();
                }

            } else {
                finish();
            }

        } else if (id == R.id.tv_right) {
            toSave();

        } else if (id == R.id.tv_switch_template) {
            onSwitchTemplateClick();
        }
    }

    private void toSave() {
        // Any other templateType leaves both fragments untouched, so the click does nothing.
        if (templateType == 0) {
            textTemplateFragment.toSave();
        } else if (templateType == 1) {
            formatTemplateFragment.toSave();
        }
    }

    /**
     * Asks the visible fragment whether it holds content; only then is confirmation shown, and
     * cancelling keeps the current template.
     */
    private void onSwitchTemplateClick() {
        boolean hasDataInTemplate = false;
        if (templateType == 0) {
            hasDataInTemplate = textTemplateFragment.checkHasDataInTemplate();

        } else if (templateType == 1) {
            hasDataInTemplate = formatTemplateFragment.checkHasDataInTemplate();
        }

        if (hasDataInTemplate) {
            new ConfirmOrCancelDialog.Builder()
                    .rightBtnText("确定")
                    .leftBtnText("取消")
                    .setContent("切换模版后，将清除\n当前页面已填写的内容")
                    .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            //切换
                            toChangeTemplate();
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager());
        } else {
            //不需要弹框，直接切换
            toChangeTemplate();
        }
    }

    /**
     * Any value other than 0 becomes 0, so an out-of-range template type falls back to the text
     * template on the next switch.
     */
    private void toChangeTemplate() {
        //切换模板
        if (templateType == 0) {
            //从文本模板->样式模板
            templateType = 1;
        } else {
            //从样式模板->文本模板
            templateType = 0;
        }

        switchFragment(templateType);
    }

    /**
     * The parameter shadows the field; the label names the mode the button would switch to, not
     * the current one.
     */
    private void switchFragment(int templateType) {
        if (templateType == 0) {
            mTvSwitchTemplate.setText("切换到模板模式");
        } else if (templateType == 1) {
            mTvSwitchTemplate.setText("切换到自由文本模式");
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (templateType == 0) {
            //样式模板->文本模板
            if (formatTemplateFragment != null) {
                fragmentTransaction.hide(formatTemplateFragment);
            }

            // Each fragment is created once and then only hidden or shown, so the same instance is
            // reused on later switches.
            if (textTemplateFragment == null) {
                //如果fragment是空的，创建并添加
                textTemplateFragment = ZhenLiaoRecordTextTemplateFragment.newInstance(zhenLiaoRecordBean, mrId);
                fragmentTransaction.add(R.id.fl_framgent_container, textTemplateFragment, "ZhenLiaoRecordTextTempl");

                // The callback is attached only when the text fragment is created; the format
                // fragment raises isDataChange through onRecordEdit instead.
                textTemplateFragment.setCallBackChange(new ZhenLiaoRecordTextTemplateFragment.CallBackChange() {
                    @Override
                    public void onChange() {
                        isDataChange = true;
                    }
                });
            }

            fragmentTransaction.show(textTemplateFragment);

        } else if (templateType == 1) {
            //文本模板->样式模板
            if (textTemplateFragment != null) {
                fragmentTransaction.hide(textTemplateFragment);
            }

            if (formatTemplateFragment == null) {
                //如果fragment是空的，创建并添加

                formatTemplateFragment = ZhenLiaoRecordFormatTemplateFragment.newInstance(zhenLiaoRecordBean, mrId, patientName, patientSex, patientAge);
                fragmentTransaction.add(R.id.fl_framgent_container, formatTemplateFragment, "ZhenLiaoRecordFormatTem");
            }

            // For a value other than 0 or 1 neither branch runs, and the commit below applies an
            // empty transaction.
            fragmentTransaction.show(formatTemplateFragment);
        }

        // commitAllowingStateLoss does not throw if state is already saved, but the change can
        // then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Example: a reported change in the format fragment sets both isChange and isDataChange and
     * enables save; in the text fragment only isChange is updated here.
     */
    @Override
    public void onRecordEdit() {

        if (templateType == 0) {
            isChange = textTemplateFragment.checkRecordIsChange();

        } else if (templateType == 1) {
            isChange = formatTemplateFragment.checkRecordIsChange();
            if (isChange) {
                isDataChange = true;
            }
        }

        mTvSave.setEnabled(isChange);
    }

    /**
     * The left button finishes without saving; the right one only calls toSave and does not finish
     * the activity itself.
     */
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
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        toSave();
                    }
                })
                .build()
                .show(getSupportFragmentManager());

    }
}
