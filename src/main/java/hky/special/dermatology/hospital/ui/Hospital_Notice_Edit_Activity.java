/*
 * Lets a doctor edit an existing notice and post it to the editNotice endpoint, either as a send
 * from the title bar's right action or as a save from the discard dialog. The notice's id, text,
 * state and mass-send flag arrive in the launching Intent extras. initView reads those extras and
 * the stored doctor id, fills the editor, wires the listeners, asks the server whether the
 * isgonggao row should show, and installs the input filters. The checkbox listener rewrites
 * getIsMass, which both submit paths read, so they send the last checkbox value, or the extra if
 * it was never toggled. Both the back key and a title bar tap open showNormalDialog.
 */
package hky.special.dermatology.hospital.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class Hospital_Notice_Edit_Activity extends BaseActivity {
    @BindView(R.id.hospital_notice_edit_titlebar)
    NormalTitleBar TitleBar;
    @BindView(R.id.notice_content)
    EditText editText;
    @BindView(R.id.hospital_notice_line4)
    TextView hospitalNoticeLine4;
    @BindView(R.id.hospital_notice_qunfa_edit)
    CheckBox hospitalNoticeQunfaon;
    @BindView(R.id.hospital_edit_activity)
    RelativeLayout hospitalEditActivity;
    @BindView(R.id.isgonggao)
    RelativeLayout isgonggao;

    String id;
    String getDoctorId;
    String getState;
    /**
     * Mass-send flag sent as isMass; the checkbox sets it to "1" when checked and "2" when
     * unchecked.
     */
    String getIsMass = "";
    boolean iscursor = false;
    String getContent="";
    /**
     * Doctor id from shared preferences, sent on every request; the doctorId extra is read into
     * getDoctorId but is not sent.
     */
    String doctorId = "";

    @Override
    public int getLayoutId() {
        return R.layout.hospital_edit_activity;
    }

    /**
     * Rejects any inserted text containing a character from the emoji pattern; it runs before the
     * 500-character length filter added at the end of initView.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            // find() scans the whole inserted chunk, so pasting "abc" plus one emoji drops all
            // four characters, not just the emoji.
            if (emojiMatcher.find()) {
                ToastUitl.showShort("不支持输入表情");
                // Returning "" replaces the insertion with nothing; returning null on the other
                // path keeps the source as typed.
                return "";
            }
            return null;
        }
    };

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        // Read before the extras so both request builders and qunfacishu send the logged-in
        // doctor's id.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        if (bundle != null) {
            id = bundle.getString("id");
            getDoctorId = bundle.getString("doctorId");
            getContent = bundle.getString("content");
            getState = bundle.getString("state");
            getIsMass = bundle.getString("isMass");
        }
        // The extras are optional; without a bundle, getContent keeps its "" default and the
        // editor starts empty.
        editText.setText("" + getContent.toString());

        TitleBar.setTitleText("编辑公告");
        TitleBar.setRightTitle("保存并发送").setTextColor(Color.RED);

        // The listener covers the whole title bar: if there is any text it asks whether to
        // discard, and if the field is empty it just closes.
        TitleBar.setOnClickListener(new
                                            View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (!"".equals(editText.getText().toString())) {
                                                        showNormalDialog();
                                                    } else {
                                                        finish();
                                                    }
                                                }
                                            });
        TitleBar.setRightTitle("保存并发送").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed length decides whether to send, so a field holding only spaces or
                // newlines shows a prompt and sends nothing.
                if ("".equals(editText.getText().toString().trim()) || editText.getText().toString().trim().length() <= 0) {
                    ToastUitl.show("请输入内容", Toast.LENGTH_SHORT);
                } else {
                    Map<String, String> map = new HashMap<>();
                    String content = editText.getText().toString();
                    // replaceBlank strips every whitespace character, so "a b\nc" is sent as "abc"
                    // and the newline replace below finds nothing left to remove.
                    content = replaceBlank(content);
                    String title = content;
                    // The title comes from the stripped text: 16 characters keep all 16, while 17
                    // or more are cut to the first 15.
                    if (content.length() > 16) {
                        title = content.substring(0, 15);
                    }

                    map.put("id", id);
                    map.put("doctorId", doctorId);
                    map.put("title", title);
                    map.put("content", content.replaceAll("\n", ""));
                    // This path submits state "4"; the save button in showNormalDialog submits "0"
                    // with the same other fields.
                    map.put("state", "" + 4);
                    map.put("isMass", getIsMass + "");
                    // Signing runs after every field is in the map, so any new field must be put
                    // before this call.
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                    OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/editNotice.action").params(paramsSign).execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                            // The activity closes only on a successful response; on failure the
                            // user stays on the edited text.
                            finish();
                        }
                    });
                }
            }
        });
        // Only the extra "1" starts the box checked; the listener is attached afterwards, so this
        // call neither changes getIsMass nor shows a toast.
        hospitalNoticeQunfaon.setChecked("1".equals(getIsMass));
        hospitalNoticeQunfaon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getIsMass = "1";
                    ToastUitl.showShort("群发");
                } else {
                    getIsMass = "2";
                    ToastUitl.showShort("取消群发");
                }
            }
        });
        // Tapping the root layout hides the soft keyboard, using the tapped view's window token.
        hospitalEditActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // Starts the request that decides whether the isgonggao row is visible; the page stays
        // usable while it is pending.
        qunfacishu();

        // setFilters replaces the EditText's filters, so the emoji filter and the 500-character
        // limit must be set together here.
        editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(500)});
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the discard-or-save dialog and skips super, so the default back handling does
        // not close the activity; the dialog's buttons do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果返回键按下
            showNormalDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData() {

        if (editText.getText().toString().length() > 11) {
            getContent =  editText.getText().toString().substring(10);
        }else {
            getContent =  editText.getText().toString();
        }


        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Asks the server about the doctor's sent notices and uses the numeric result to show or hide
     * the isgonggao row.
     */
    public void qunfacishu() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorSendNotice.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // Result 0 shows the row and 1 hides it; any other number matches no case
                        // and leaves visibility as it was.
                        switch (Integer.parseInt(response.body().data.getResult())) {
                            case 0:
                                isgonggao.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                isgonggao.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
    }

    /**
     * Opened by back and by title-bar taps; the first button closes without saving, and the second
     * saves the current text and closes once the server replies.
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
                        // Unlike the send path, this text skips replaceBlank, so spaces stay and
                        // only newlines leave content; the title is cut from the raw text and may
                        // keep them.
                        String content = editText.getText().toString();
                        String title = content;
                        if (content.length() > 16) {
                            title = content.substring(0, 15);
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("doctorId", doctorId);
                        map.put("title", title);
                        map.put("content", content.replaceAll("\n", ""));
                        map.put("state", 0 + "");
                        map.put("isMass", getIsMass + "");
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                        OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/editNotice.action").params(paramsSign).execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                finish();
                            }
                        });
                        // The dialog is dismissed as soon as the request is queued; finish runs
                        // later from onSuccess.
                        dialog.dismiss();
                    }
                }
        );
    }


    /**
     * Returns the input with all whitespace removed, or "" for null.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* already covers tab, CR and newline; its zero-length matches are replaced with
            // nothing, so they leave the text unchanged.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
