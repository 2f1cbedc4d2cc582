/*
 * Screen where a doctor writes a notice and then either sends it or saves it from the
 * leave-confirmation dialog. initView fills the monthly-count label from the "qunfacishu" intent
 * extra and wires the title bar, the send button and the mass-send switch. It also starts the
 * server query that decides whether the switch row is shown, and installs the input filters on the
 * editor. The send path and the dialog's save path both strip whitespace from the text, derive a
 * title from it and post the same fields to editNotice.action, differing only in "state". The
 * switch writes qunfa, and both paths read it when building "isMass".
 */
package hky.special.dermatology.hospital.ui;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hospital_Notice_Add_Activity extends BaseActivity {

    @BindView(R.id.hospital_notice_add_titlebar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_notice_line2)
    TextView hospitalNoticeLine2;//群发公告须知
    @BindView(R.id.tv_qunfa_cishu)
    TextView tv_qunfa_cishu;//每月发送次数
    @BindView(R.id.hospital_notice_qunfaon)
    Switch hospitalNoticeQunfaon;//开关
    @BindView(R.id.hospital_notice_add_activity)
    RelativeLayout hospitalNoticeAddActivity;
    @BindView(R.id.notice_content)
    EditText editText;//编辑公告内容
    @BindView(R.id.isgonggao)
    RelativeLayout isgonggao;//判断是否显示Switch

    /**
     * Mass-send flag sent as "isMass"; it starts at 0 and only the switch listener changes it.
     */
    int qunfa = 0;
    String doctorId, content = "";
    boolean iscursor = false;

    @Override
    public void initView() {
        // The label keeps its layout text when this extra is missing or empty.
        String qunfacishu = getIntent().getStringExtra("qunfacishu");
        if (!TextUtils.isEmpty(qunfacishu)) {
            tv_qunfa_cishu.setText("·本月仅可发" + qunfacishu + "次");
        }
        // Doctor id read from shared preferences under "id"; every request on this screen sends it
        // as "doctorId".
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("编辑公告");
        TitleBar.setRightTitle("保存并发送").setTextColor(Color.RED);
        // The listener is on the whole title bar, so a tap on it acts like the back key: text that
        // is non-blank after trim opens the save dialog, otherwise the screen closes.
        TitleBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!"".equals(editText.getText().toString().trim()) && editText.getText().toString().trim().length() > 0) {
                    //判断是否有内容   提示是否要保存
                    showNormalDialog();
                } else {
                    finish();
                }
            }
        });
        // setRightTitle is called again to get the right-side view that takes the send listener.
        TitleBar.setRightTitle("保存并发送").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(editText.getText().toString().trim()) && editText.getText().toString().trim().length() > 0) {
                    //处理字符串 去除\n\s\t\r
                    String content = replaceBlank(editText.getText().toString());
                    // The title is the whole content when it has up to 16 characters and the first
                    // 15 otherwise: a 16-character text is kept whole, a 20-character text becomes
                    // 15.
                    String title = content.length() > 16 ? content.substring(0, 15) : content;
                    Map<String, String> noticeaddparams = new HashMap<>();
                    noticeaddparams.put("id", "");
                    noticeaddparams.put("doctorId", doctorId);
                    noticeaddparams.put("title", title);
                    noticeaddparams.put("content", content.replaceAll("\n", ""));
                    // This path sends "state" "4"; the dialog's save path sends "0" with the other
                    // fields built the same way.
                    noticeaddparams.put("state", "4");
                    noticeaddparams.put("isMass", qunfa + "");//0不进行群发；1进行群发
                    // The parameter map goes through ParamsSignUtils.getParamsSign, and the map it
                    // returns is what gets posted.
                    Map<String, String> map = ParamsSignUtils.getParamsSign(noticeaddparams);
                    OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/editNotice.action")
                            .params(map)
                            .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                    // The screen closes only on success; otherwise the editor
                                    // stays open with its text.
                                    finish();
                                }
                            });
                } else {
                    ToastUitl.show("请输入内容", Toast.LENGTH_SHORT);
                }
            }
        });
        // Set to off before the listener is attached, so qunfa stays 0 until the user turns the
        // switch on.
        hospitalNoticeQunfaon.setChecked(false);
        hospitalNoticeQunfaon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    qunfa = 1;
                } else {
                    qunfa = 0;
                }
            }
        });
        // The response only toggles the visibility of the row that holds the switch; it does not
        // change qunfa.
        qunfacishu();
        // On each edit the emoji filter runs before the 200-character length limit.
        editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(200)});
    }

    /**
     * Back is handled here with the same empty-text check as the title bar, and the key is not
     * passed to the superclass, so the screen closes only through finish() here or in the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!"".equals(editText.getText().toString().trim()) && editText.getText().toString().trim().length() > 0) {
                //判断是否有内容   提示是否要保存
                showNormalDialog();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //去除空格\n\s\t\r
    public String replaceBlank(String str) {
        // Null input gives an empty string. The "\\s*" alternative matches every run of
        // whitespace, spaces included, so all whitespace is removed.
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Rejects a whole inserted chunk if any character in it matches the pattern. Returning ""
     * drops the insert and a toast explains why, while returning null keeps the input unchanged,
     * so pasted text with one match is dropped in full.
     */
    InputFilter inputFilter = new InputFilter() {
        private Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE |
                        Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int i2, int i3) {

            // The whole incoming charSequence is scanned; start, end and the existing text are not
            // consulted.
            Matcher emojiMatcher = emoji.matcher(charSequence);
            if (emojiMatcher.find()) {
                ToastUitl.showShort("不支持输入表情");
                return "";
            }

            return null;
        }
    };

    @Override
    public void initData() {
        // With 12 characters, substring(10) keeps the last 2; with 11 or fewer the whole text is
        // kept.
        if (editText.getText().toString().length() > 11) {
            content = editText.getText().toString().substring(10);
        } else {
            content = editText.getText().toString();
        }
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_notice_add_activity;
    }

    //是否显示Switch
    public void qunfacishu() {
        // Posts only the doctor id. The response's result, parsed as an integer, shows the switch
        // row when it is above 0 and hides it otherwise. A result that is not a decimal integer
        // makes parseInt throw.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/queryDoctorSendNotice.action")
                .params(map)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        if (Integer.parseInt(response.body().data.getResult()) > 0) {
                            isgonggao.setVisibility(View.VISIBLE);
                        } else {
                            isgonggao.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Leave-confirmation dialog: "放弃" closes without saving, and "保存" posts the notice with state
     * "0" using the same title and whitespace rules as the send button.
     */
    private void showNormalDialog() {

        final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否要放弃保存？");
        dialog.btnText("放弃", "保存");
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //处理字符串 去除\n\s\t\r
                        String content = replaceBlank(editText.getText().toString());
                        String title = content.length() > 16 ? content.substring(0, 15) : content;
                        Map<String, String> noticeaddparams = new HashMap<>();
                        noticeaddparams.put("id", "");//公告
                        noticeaddparams.put("doctorId", doctorId);
                        noticeaddparams.put("title", title);
                        noticeaddparams.put("content", content.replaceAll("\n", ""));
                        noticeaddparams.put("state", "0");
                        noticeaddparams.put("isMass", qunfa + "");//0不进行群发；1进行群发
                        Map<String, String> map = ParamsSignUtils.getParamsSign(noticeaddparams);
                        OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/editNotice.action")
                                .params(map)
                                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {

                                        dialog.hide();
                                        finish();
                                    }
                                });
                        // The dialog is dismissed right after the request starts, not when it
                        // finishes; on success the callback calls hide() on the dismissed dialog
                        // and finish() closes the screen.
                        dialog.dismiss();
                    }
                });
    }
}
