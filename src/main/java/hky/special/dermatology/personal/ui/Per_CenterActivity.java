/*
 * Lets a doctor view and edit a personal profile text: it loads the latest submitted text and its
 * review state from the server, and posts edits back. initView reads the doctor id and wires the
 * title bar. initData attaches the character-count watcher and then fetches the current text,
 * which becomes contentInfo, the baseline that both saving and leaving compare against. Leaving,
 * whether by the back key or a click on the title bar, goes through exitOrSave: it finishes at
 * once when the text is unchanged and otherwise offers a save-or-discard popup. An accepted save
 * shows a prompt popup whose button closes the screen.
 */
package hky.special.dermatology.personal.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.personal.bean.PerCenterBean;
import hky.special.dermatology.utils.CustomPopupWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人中心
 */
public class Per_CenterActivity extends BaseActivity {
    private NormalTitleBar titleBar;
    private EditText per_center_deit;
    private TextView tvErrorInfo;
    /**
     * doctorId is sent as "doctorId" with both the query and the save request; docAbstract holds
     * the last text the query returned.
     */
    private String doctorId, docAbstract;
    private TextView per_center_text_current, per_center_text_max;
    /**
     * Baseline text from the server. It stays null until the query returns a non-null text, so
     * before then exitOrSave compares null against the editor, and even an empty editor counts as
     * changed.
     */
    private String contentInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_per__center;
    }

    @Override
    public void initView() {
        // Read once from shared preferences under the key "id"; both requests depend on it.
        doctorId = SPUtils.getSharedStringData(this, "id");
        initId();
        initTitle();
    }

    private void initId() {
        titleBar = findViewById(R.id.per_center_title_bar);
        tvErrorInfo = findViewById(R.id.tv_error_info);
        per_center_deit = findViewById(R.id.per_center_edit);
        per_center_text_current = findViewById(R.id.per_center_text_current);
        per_center_text_max = findViewById(R.id.per_center_text_max);
    }

    private void initTitle() {
        titleBar.setTitleText("个人简介");
        // Clicks delivered to the title bar view itself take the same path as the back key.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitOrSave();
            }
        });
        // setRightTitle returns the right-hand view, and its click starts a save.
        titleBar.setRightTitle("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存
                saveUserInfo();
            }
        });
    }

    /**
     * Hides the keyboard, strips all whitespace from the edit text and posts it only if it is
     * non-empty and differs from the baseline. For example, "a b\n" becomes "ab", and if the
     * baseline is "ab" the save is refused as unchanged.
     */
    private void saveUserInfo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        String editInfo = per_center_deit.getText().toString();
        // Stripping happens before both checks, so input made only of spaces or newlines is
        // reported as empty.
        editInfo = replaceBlank(editInfo);

        if (TextUtils.isEmpty(editInfo)) {
            ToastUitl.showShort("您还没有输入内容");
            return;
        }
        // The comparison uses the stripped text, so an edit that only adds or removes whitespace
        // counts as no new content.
        if (editInfo.equals(contentInfo)) {
            ToastUitl.showShort("您没有输入新的内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("content", editInfo);
        // The request carries the map returned by ParamsSignUtils, not the raw map built above.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.example/dermatologyInterface/appDoctor/editDocAbstract.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 is handled as success; any other code shows the
                        // server's respMsg when it is non-empty and leaves the screen open.
                        if (response.body().respCode == 1001) {
                            //保存成功
                            showDialog();
                        } else {
                            String message = response.body().respMsg;
                            if (!TextUtils.isEmpty(message)) {
                                ToastUitl.showShort(message);
                            }

                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        // Network or parse failures surface the exception's message as a toast; an
                        // empty message shows nothing.
                        String message = response.getException().getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUitl.showShort(message);
                        }
                    }


                });
    }

    /**
     * Compares the raw, unstripped text with TextUtils.equals, which also treats two nulls as
     * equal. Unlike saveUserInfo, a whitespace-only edit here counts as a change and brings up the
     * popup.
     */
    private void exitOrSave() {
        String editInfo = per_center_deit.getText().toString();
        if (TextUtils.equals(contentInfo, editInfo)) {
            finish();
        } else {
            showSaveDialog();
        }
    }

    /**
     * Cancel finishes without saving. Save calls saveUserInfo and dismisses the popup but leaves
     * the screen open; the screen closes only if the request succeeds and the user confirms the
     * following prompt, and it stays if validation or the request fails.
     */
    private void showSaveDialog() {
        CustomPopupWindow customPopupWindow = new CustomPopupWindow.Builder(Per_CenterActivity.this)
                .setContentView(R.layout.popup_exitorsave)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_per__center, Gravity.CENTER, 0, 0);
        TextView tvCancel = (TextView) customPopupWindow.getItemView(R.id.tv_cancel);
        TextView tvSave = (TextView) customPopupWindow.getItemView(R.id.tv_save);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                customPopupWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存
                saveUserInfo();
                customPopupWindow.dismiss();
            }
        });

    }

    /**
     * Shown only after the server accepts a save; its single button dismisses the popup and then
     * finishes the activity.
     */
    private void showDialog() {
        CustomPopupWindow customPopupWindow = new CustomPopupWindow.Builder(Per_CenterActivity.this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.activity_per__center, Gravity.CENTER, 0, 0);
        TextView tvContent = (TextView) customPopupWindow.getItemView(R.id.tv_content);
        TextView tFix = (TextView) customPopupWindow.getItemView(R.id.tv_fix);
        tvContent.setText("个人简介已提交,等待审核");
        tFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopupWindow.dismiss();
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The watcher is attached before the query, so the setText calls in the response also
        // refresh the counter.
        per_center_deit.addTextChangedListener(mTextWatcher);
        getUserInfo();
    }

    /**
     * 查询医生个人简介
     */
    private void getUserInfo() {

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        // DialogCallback is built with mContext, unlike the save request, which uses a plain
        // JsonCallback.
        OkGo.<BaseResponse<PerCenterBean>>post("https://api.example/dermatologyInterface/appDoctor/queryLastAbstract.action")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PerCenterBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PerCenterBean>> response) {
                        // A null data object leaves every view and the baseline unchanged.
                        PerCenterBean data = response.body().data;
                        if (data != null) {
                            docAbstract = data.getDocAbstract();
                            String remark = data.getRemark();
                            int state = data.getState();
                            if (docAbstract != null) {
                                contentInfo = docAbstract;
                                // This sets the counter from the untrimmed length; the watcher
                                // then recomputes it with trimming when setText follows.
                                per_center_text_current.setText("" + docAbstract.length());
                            }
                            // State 0 makes the editor non-focusable, hides the finish button and
                            // turns taps on the editor into a toast, so no save can start. State 1
                            // hides the error line. State 2 shows the remark after a prefix when
                            // there is one. Any other value leaves these views as they were.
                            if (state == 0) {
                                //审核中
                                tvErrorInfo.setVisibility(View.VISIBLE);
                                tvErrorInfo.setText("审核中");
                                if (!TextUtils.isEmpty(docAbstract)) {
                                    per_center_deit.setText(docAbstract);
                                }
                                per_center_deit.setFocusable(false);
                                titleBar.setRightTitle("完成").setVisibility(View.GONE);
                                per_center_deit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ToastUitl.showShort("简介审核中,请稍后重试");
                                    }
                                });
                            } else if (state == 1) {
                                //审核通过
                                tvErrorInfo.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(docAbstract)) {
                                    per_center_deit.setText(docAbstract);
                                }
                            } else if (state == 2) {
                                //审核未通过
                                tvErrorInfo.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(remark)) {
                                    tvErrorInfo.setText("审核失败原因:" + remark);
                                } else {
                                    tvErrorInfo.setText("审核失败");
                                }
                                if (!TextUtils.isEmpty(docAbstract)) {
                                    per_center_deit.setText(docAbstract);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PerCenterBean>> response) {
                        super.onError(response);
                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so leaving always passes through the unchanged-text
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrSave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;// 监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count uses trimmed text and shows at most 500. For example, 620 characters show
            // "500" and "  ab " shows 2. At zero length the text becomes "0" and visibility is
            // left as it was.
            String s1 = per_center_deit.getText().toString().trim();
            // 显示字数,最多显示500
            if (s1.length() > 0) {
                per_center_text_current.setVisibility(View.VISIBLE);
                per_center_text_max.setVisibility(View.VISIBLE);
                if (s1.length() >= 500) {
                    per_center_text_current.setText("500");
                } else {
                    per_center_text_current.setText("" + s1.length());
                }
            } else {
                per_center_text_current.setText("" + s1.length());
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    /**
     * The pattern's \s* branch matches every whitespace run, including tabs, carriage returns and
     * newlines, and also empty positions, which are replaced with nothing; the result has no
     * whitespace left. A null input gives "".
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
