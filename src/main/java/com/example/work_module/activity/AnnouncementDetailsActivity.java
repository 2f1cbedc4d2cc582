/*
 * Shows a single announcement in one of three sections (pending review, not passed, sent) and lets
 * the user edit, resubmit or delete it. initData creates AnnuncementDetailsPresenter with the
 * doctor id and the announcement id from the launching intent, and the presenter is handed back
 * through setPresenter. The presenter then fills the screen through showDshPage, showWtgPage or
 * showYfxPage, or through showReloadBaseView on failure. Each show method makes its own section
 * visible, hides the other two and stores the loaded text in both content and nowContent. The
 * watchers of all three editors write into the shared nowContent. The back button compares
 * nowContent with content to decide whether to offer a save, and commit sends nowContent to the
 * presenter.
 */
package com.example.work_module.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.work_module.R;
import com.example.work_module.bean.AnnouncementDetailsBean;
import com.example.work_module.contract.AnnouncementDetailsContract;
import com.example.work_module.presenter.AnnuncementDetailsPresenter;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.cydavio.mylibrary.view.ReloadBaseView;

public class AnnouncementDetailsActivity extends BaseActivity implements View.OnClickListener, AnnouncementDetailsContract.View {

    private ImageView iv_back;
    private RelativeLayout dsh_rlay;
    private TextView dsh_tijiao_time_tv;
    private TextView dsh_state_tv;
    private TextView dsh_patient_count;
    private EditText ann_dsh_content_et;
    private TextView dsh_tv_editsize;
    private RelativeLayout wtg_rlay;
    private TextView wtg_tijiao_time_tv;
    private TextView wtg_state_tv;
    private TextView wtg_shenhe_time_tv;
    private TextView wtg_patient_count;
    private EditText ann_wtg_content_et;
    private TextView wtg_tv_editsize;
    private RelativeLayout ytg_rlay;
    private TextView ytg_tijiao_time_tv;
    private TextView ytg_state_tv;
    private TextView ytg_shenhe_time_tv;
    private TextView ytg_patient_count;
    private EditText ann_ytg_content_et;
    private TextView ytg_tv_editsize;
    private LinearLayout dsh_wto_bt_lay;
    private LinearLayout ytg_bt_lay;
    private ReloadBaseView reload_lay;
    private TextView wtg_reason_tv;
    /**
     * Set through setPresenter; the click handlers and the reload callback use it without a null
     * check.
     */
    private AnnouncementDetailsContract.Presenter mPresenter;
    /**
     * Latest editor text, written by whichever of the three watchers fired last. It stays null
     * until a show method or an edit sets it.
     */
    private String nowContent;
    /**
     * Text as loaded by a show method and never changed by editing, so it is the baseline for
     * spotting unsaved changes.
     */
    private String content;


    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_details;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        //待审核------
        initDsh();

        //未通过-----
        initWtg();

        //已发送-------
        initYtg();

        // dsh_wto_bt_lay holds the delete and commit buttons shared by the pending and not-passed
        // sections; ytg_bt_lay holds only the delete button of the sent section.
        dsh_wto_bt_lay = findViewById(R.id.dsh_wto_bt_lay);
        ytg_bt_lay = findViewById(R.id.ytg_bt_lay);
        reload_lay = findViewById(R.id.reload_lay);

        // Both delete buttons lead to the same confirm-and-delete branch in onClick.
        findViewById(R.id.dsh_wtg_detele_bt).setOnClickListener(this);
        findViewById(R.id.dsh_wtg_commit_bt).setOnClickListener(this);
        findViewById(R.id.ytg_detele_bt).setOnClickListener(this);
    }

    private void initYtg() {
        ytg_rlay = findViewById(R.id.ytg_rlay);
        ytg_tijiao_time_tv = findViewById(R.id.ytg_tijiao_time_tv);
        ytg_state_tv = findViewById(R.id.ytg_state_tv);
        ytg_shenhe_time_tv = findViewById(R.id.ytg_shenhe_time_tv);
        ytg_patient_count = findViewById(R.id.ytg_patient_count);
        ytg_patient_count.setOnClickListener(this);
        ann_ytg_content_et = findViewById(R.id.ann_ytg_content_et);
        ytg_tv_editsize = findViewById(R.id.ytg_tv_editsize);

        // A TextWatcher also fires when showYfxPage calls setText, so nowContent and the counter
        // follow loaded text as well as typing.
        ann_ytg_content_et.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                nowContent = s.toString();

                setWordNumber(s.length(), ytg_tv_editsize);
            }
        });
    }

    private void initWtg() {
        wtg_rlay = findViewById(R.id.wtg_rlay);
        wtg_tijiao_time_tv = findViewById(R.id.wtg_tijiao_time_tv);
        wtg_state_tv = findViewById(R.id.wtg_state_tv);
        wtg_shenhe_time_tv = findViewById(R.id.wtg_shenhe_time_tv);
        wtg_reason_tv = findViewById(R.id.wtg_reason_tv);
        wtg_patient_count = findViewById(R.id.wtg_patient_count);
        wtg_patient_count.setOnClickListener(this);
        ann_wtg_content_et = findViewById(R.id.ann_wtg_content_et);
        wtg_tv_editsize = findViewById(R.id.wtg_tv_editsize);

        // Same pattern as the sent section, writing into the same nowContent field.
        ann_wtg_content_et.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                nowContent = s.toString();

                setWordNumber(s.length(), wtg_tv_editsize);
            }
        });
    }

    private void initDsh() {
        dsh_rlay = findViewById(R.id.dsh_rlay);
        dsh_tijiao_time_tv = findViewById(R.id.dsh_tijiao_time_tv);
        dsh_state_tv = findViewById(R.id.dsh_state_tv);
        dsh_patient_count = findViewById(R.id.dsh_patient_count);
        dsh_patient_count.setOnClickListener(this);
        ann_dsh_content_et = findViewById(R.id.ann_dsh_content_et);
        dsh_tv_editsize = findViewById(R.id.dsh_tv_editsize);

        // Same pattern again; with three watchers on one field, nowContent holds the text of the
        // editor that changed last.
        ann_dsh_content_et.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                nowContent = s.toString();

                setWordNumber(s.length(), dsh_tv_editsize);
            }
        });
    }


    /**
     * Shows the length against 500. A zero count is plain text, and any other count is blue
     * through HTML; for example 12 shows a blue 12 followed by /500. The 500 is only displayed
     * here, not enforced. A null view is ignored.
     */
    private void setWordNumber(int s, TextView tv_editsize) {
        if (tv_editsize == null)
            return;

        if (s == 0)
            tv_editsize.setText("" + s + "/500");
        else
            tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>"+s+"</font>/500"));
    }

    /**
     * Reads the String extra that the list screen's row click sets; returns null if the intent has
     * no such extra.
     */
    public String getId() {
        return getIntent().getStringExtra("id");
    }


    @Override
    public void initData() {
        new AnnuncementDetailsPresenter(this, this, getDoctorId(), getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back leaves at once when no text was loaded or typed, or when the text still equals
            // the loaded content. Only changed text brings up the save-or-discard dialog.
            if (TextUtils.isEmpty(nowContent))
                finish();
            else {
                if (!nowContent.equals(content)) {
                    new ConfirmOrCancelDialog.Builder()
                            .setTitle("温馨提示")
                            .setContent("当前修改是否保存?")
                            .leftBtnText("取消")
                            .rightBtnText("确定")
                            .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    // Cancel discards the edits and leaves.
                                    finish();
                                }
                            })
                            .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    // Confirm submits the edited text with the same arguments as
                                    // the commit button. This listener does not finish the screen
                                    // itself.
                                    mPresenter.setOnClickCommit(nowContent, "1", "4");
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                } else
                    finish();
            }

        } else if (id == R.id.dsh_wtg_detele_bt || id == R.id.ytg_detele_bt) {
            // Deletion happens only after confirmation. No left listener is set, so cancel
            // triggers no action here.
            new ConfirmOrCancelDialog.Builder()
                    .setTitle("温馨提示")
                    .setContent("请确认是否删除?")
                    .leftBtnText("取消")
                    .rightBtnText("确定")
                    .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            mPresenter.setOnDeteleBt();
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager());

        } else if (id == R.id.dsh_wtg_commit_bt) {
            // nowContent is passed exactly as it is, even when null or empty; notContentCommit is
            // the view's way to show a prompt when there is no content.
            mPresenter.setOnClickCommit(nowContent, "1", "4");

        } else if (id == R.id.dsh_patient_count
                || id == R.id.ytg_patient_count
                || id == R.id.wtg_patient_count) {
            // All three patient-count views open the same screen through the presenter.
            mPresenter.startAcceptActivity(this);
        }
    }

    @Override
    public void setPresenter(AnnouncementDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void notContentCommit() {
        // Toast asks the user to enter the announcement content.
        ToastUitl.showCenter("请输出公告内容");
    }

    @Override
    public void showYfxPage(AnnouncementDetailsBean.NoticeBean data) {
        // Sent section: only this section and the delete-only button bar are visible.
        reload_lay.setNotShow();
        ytg_rlay.setVisibility(View.VISIBLE);
        dsh_rlay.setVisibility(View.GONE);
        wtg_rlay.setVisibility(View.GONE);

        dsh_wto_bt_lay.setVisibility(View.GONE);
        ytg_bt_lay.setVisibility(View.VISIBLE);

        // These times are parsed with yyyy-MM-dd HH:mm, without seconds unlike the list's send
        // time, then formatted by TimeUtil.
        ytg_tijiao_time_tv.setText("提交时间：" + TimeUtil.getAnnouncementCreatTime(TimeUtil.date2TimeStamp(data.getCreatetime(), "yyyy-MM-dd HH:mm")));
        ytg_shenhe_time_tv.setText("审核时间：" + TimeUtil.getAnnouncementCreatTime(TimeUtil.date2TimeStamp(data.getAuditTime(), "yyyy-MM-dd HH:mm")));
        // content and nowContent start equal, so back navigation sees no change. setText then
        // fires the watcher, which sets nowContent to the same text again.
        content = data.getContent();
        nowContent = data.getContent();
        ann_ytg_content_et.setText(nowContent);
        // Runs after the watcher's update from setText, so this blue form is what stays shown,
        // even a blue 0 for empty text.
        ytg_tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>"+content.length()+"</font>/500"));
    }

    @Override
    public void showDshPage(AnnouncementDetailsBean.NoticeBean data) {
        // Pending section: shares the delete-and-commit bar with the not-passed section and shows
        // no audit time.
        reload_lay.setNotShow();
        ytg_rlay.setVisibility(View.GONE);
        dsh_rlay.setVisibility(View.VISIBLE);
        wtg_rlay.setVisibility(View.GONE);

        dsh_wto_bt_lay.setVisibility(View.VISIBLE);
        ytg_bt_lay.setVisibility(View.GONE);

        dsh_tijiao_time_tv.setText("提交时间：" + TimeUtil.getAnnouncementCreatTime(TimeUtil.date2TimeStamp(data.getCreatetime(), "yyyy-MM-dd HH:mm")));
        content = data.getContent();
        nowContent = data.getContent();
        ann_dsh_content_et.setText(nowContent);
        dsh_tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>"+content.length()+"</font>/500"));
    }

    @Override
    public void showWtgPage(AnnouncementDetailsBean.NoticeBean data) {
        // Not-passed section: same button bar as pending, plus the audit time and the fail note.
        reload_lay.setNotShow();
        ytg_rlay.setVisibility(View.GONE);
        dsh_rlay.setVisibility(View.GONE);
        wtg_rlay.setVisibility(View.VISIBLE);

        dsh_wto_bt_lay.setVisibility(View.VISIBLE);
        ytg_bt_lay.setVisibility(View.GONE);

        wtg_tijiao_time_tv.setText("提交时间：" + TimeUtil.getAnnouncementCreatTime(TimeUtil.date2TimeStamp(data.getCreatetime(), "yyyy-MM-dd HH:mm")));
        wtg_shenhe_time_tv.setText("审核时间：" + TimeUtil.getAnnouncementCreatTime(TimeUtil.date2TimeStamp(data.getAuditTime(), "yyyy-MM-dd HH:mm")));
        // getFailNote is called with toString, so a null fail note would throw here.
        wtg_reason_tv.setText("未通过原因："+data.getFailNote().toString());
        content = data.getContent();
        nowContent = data.getContent();
        ann_wtg_content_et.setText(nowContent);
        wtg_tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>"+content.length()+"</font>/500"));
    }

    @Override
    public void closePage() {
        // Lets the presenter close the screen, for example after a delete or a commit.
        finish();
    }

    @Override
    public void showReloadBaseView(int icon, String content) {
        // Unlike the list screen, the section already shown is left as it is. Only the reload
        // layout is made visible, and its callback is replaced so that it reruns the presenter's
        // start.
        reload_lay.setReload_ig(icon);
        reload_lay.setReload_content(content);
        reload_lay.setShow();
        reload_lay.setCallBackReloadClick(new ReloadBaseView.CallBackReloadClick() {
            @Override
            public void onReload() {
                mPresenter.start();
            }
        });
    }


}
