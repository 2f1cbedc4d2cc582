/*
 * Collects a free-text request from the doctor and submits it through a presenter built with the
 * doctor id from SharedPreferences. A text watcher keeps content in sync with the input and
 * enables the commit button only while the text is non-empty. Back asks for confirmation only when
 * text has been typed; the dialog either discards the text or submits it. The two finish callbacks
 * are the presenter-facing hooks for closing the screen.
 */
package hky.special.dermatology.im.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.im.contract.DrugApplyForContract;
import hky.special.dermatology.im.presenter.DrugApplyForPresenter;

public class DrugApplyForActivity extends BaseActivity implements DrugApplyForContract.View, View.OnClickListener {


    private DrugApplyForContract.Presenter mPresenter;
    private EditText et_apply_for_content;
    private TextView tv_editsize;
    private String content;
    private TextView drug_commit_tv;
    /**
     * Read from SharedPreferences under the key "id" and handed to the presenter.
     */
    private String doctorId;

    @Override
    public void initView() {
        drug_commit_tv = (TextView) findViewById(R.id.drug_commit_tv);
        drug_commit_tv.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        et_apply_for_content = (EditText) findViewById(R.id.et_apply_for_content);
        tv_editsize = (TextView) findViewById(R.id.tv_editsize);
        et_apply_for_content.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // content stays null until the first edit, and becomes the empty string once the
                // text is cleared.
                content = s.toString();
                setWordNumber(s.length());
            }
        });
    }

    @Override
    public void initData() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        new DrugApplyForPresenter(this, doctorId);
    }

    /**
     * The commit button is only toggled here, so its state before the first edit comes from the
     * layout.
     */
    private void setWordNumber(int number) {
        if (tv_editsize == null) return;
        if (number == 0) {
            drug_commit_tv.setEnabled(false);
            // For example, 12 characters show "12/500" with the 12 in the highlight color; zero
            // shows plain "0/500" and disables commit.
            tv_editsize.setText(number + "/500");
        } else {
            drug_commit_tv.setEnabled(true);
            tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>" + number + "</font>/500"));
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void destoryActivity() {
        finish();
    }

    @Override
    public void setPresenter(DrugApplyForContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The empty check covers both null and cleared text, so back closes at once when
                // nothing is typed.
                if (!TextUtils.isEmpty(content)) {
                    new ConfirmOrCancelDialog.Builder()
                            .setContent("药材申请未提交，是否\n放弃提交？")
                            .leftBtnText("是")
                            .rightBtnText("否")
                            .setLeftBtColor(R.drawable.shape_corner_5_73a0f8)
                            .setLeftBtTextColor(Color.parseColor("#ffffff"))
                            .setRightBtColor(R.drawable.shape_corner_5_border_qd9ea7)
                            .setRightBtTextColor(Color.parseColor("#333333"))
                            .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    // The left button ("是") discards the text and closes without
                                    // submitting.
                                    finish();
                                }
                            }).rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            // The right button ("否") submits instead of closing. Closing then
                            // depends on the presenter calling toFinish or destoryActivity.
                            mPresenter.commitBt(content);
                        }
                    })
                            .build()
                            .show(getSupportFragmentManager());
                } else {
                    finish();
                }
                break;
            case R.id.drug_commit_tv:
                // content is passed as-is; the enabled state from setWordNumber keeps it non-empty
                // after any edit.
                mPresenter.commitBt(content);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_apply_for;
    }
}
