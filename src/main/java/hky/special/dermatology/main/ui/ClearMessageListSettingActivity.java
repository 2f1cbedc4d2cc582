/*
 * Settings screen for clearing the chat list. initData reads the doctor id from shared preferences
 * and fetches the current auto-clear value (chat 1, 2 or 3), which the two radio buttons then
 * show. Tapping a radio button either switches to its period or, if that period is already active,
 * turns auto-clear off. queryClearButtonBean holds the last value the server confirmed: cleanChat
 * updates it on success and restores the buttons from it on error. The three text buttons open a
 * confirm dialog, and only confirming sends a one-off clear by type string.
 */
package hky.special.dermatology.main.ui;

import android.view.View;
import android.widget.RadioButton;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.main.bean.QueryClearButtonBean;

import java.util.HashMap;
import java.util.Map;

public class ClearMessageListSettingActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton mRbAutoSevenClear;
    private RadioButton mRbAutoFourteenClear;
    private String doctorId;
    /**
     * Null until getButtonStatus succeeds, so radio taps before then are ignored; its chat value
     * is 1 (no auto-clear), 2 (7 days) or 3 (14 days), per the cleanChat doc.
     */
    private QueryClearButtonBean queryClearButtonBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_message_list_setting;
    }

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = (NormalTitleBar) findViewById(R.id.tools);
        normalTitleBar.setTitleText("清理聊天列表");
        // The left title image is handled in onClick under image_left, which finishes the
        // activity.
        normalTitleBar.setOnLeftImagListener(this);
        findViewById(R.id.tv_clear_all_stop_list).setOnClickListener(this);
        findViewById(R.id.tv_clear_all_replied_list).setOnClickListener(this);
        findViewById(R.id.tv_clear_all_list).setOnClickListener(this);
        mRbAutoSevenClear = (RadioButton) findViewById(R.id.rb_auto_seven_clear);
        mRbAutoFourteenClear = (RadioButton) findViewById(R.id.rb_auto_fourteen_clear);
        mRbAutoSevenClear.setOnClickListener(this);
        mRbAutoFourteenClear.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Read from the shared preference key "id" and sent as doctorId in every request, so it
        // must be set before getButtonStatus runs.
        doctorId = SPUtils.getSharedStringData(this, "id");
        getButtonStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;

            case R.id.rb_auto_seven_clear:
                // Both branches read the server state, so nothing happens until it has loaded.
                if (queryClearButtonBean == null) return;
                // Tapping the option that is already active turns auto-clear off: with chat 2,
                // tapping the 7-day button unchecks both buttons and sends 1, and the return skips
                // the switch below.
                if (queryClearButtonBean.getChat() == 2) {
                    mRbAutoSevenClear.setChecked(false);
                    mRbAutoFourteenClear.setChecked(false);
                    cleanChat(1);
                    return;
                }
                // Buttons are set before the request completes; if it fails, cleanChat's onError
                // puts them back from the bean.
                mRbAutoSevenClear.setChecked(true);
                mRbAutoFourteenClear.setChecked(false);
                cleanChat(2);
                break;

            case R.id.rb_auto_fourteen_clear:
                if (queryClearButtonBean == null) return;
                // Mirror of the 7-day case: with chat 3, tapping the 14-day button sends 1,
                // otherwise 3 is sent.
                if (queryClearButtonBean.getChat() == 3) {
                    mRbAutoSevenClear.setChecked(false);
                    mRbAutoFourteenClear.setChecked(false);
                    cleanChat(1);
                    return;
                }
                mRbAutoFourteenClear.setChecked(true);
                mRbAutoSevenClear.setChecked(false);
                cleanChat(3);
                break;
            case R.id.tv_clear_all_list:
                // Each text button maps to a type string that is sent as "type" only after the
                // dialog is confirmed.
                showConfirmDialog("allChat");
                break;
            case R.id.tv_clear_all_replied_list:
                showConfirmDialog("callChat");
                break;
            case R.id.tv_clear_all_stop_list:
                showConfirmDialog("endChat");
                break;

        }

    }

    private void showConfirmDialog(final String type) {
        // Stays empty for any other type, but onClick only passes these three.
        String text = "";
        switch (type) {
            case "allChat":
                text = "确认删除全部聊天吗？";
                break;
            case "callChat":
                text = "确认删除已回复的聊天吗？";
                break;
            case "endChat":
                text = "确认删除服务结束的聊天吗？";
                break;
        }
        new AskDialog.Builder()
                .title(text)
                .leftBtnText("取消")
                .rightBtnText("确定")
                .setLeftTextColor(0xffDA0428)
                .setRightTextColor(0xffDA0428)
                .setRightBtBgColor(0xffffffff)
                .setLine_IsShow(false)
                .leftClickListener(new AskDialog.OnLeftClickListener() {
                    // Cancel sends no request.
                    @Override
                    public void onClick() {

                    }
                })
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // Only the confirm button triggers the clear for this type.
                        cleanChatByType(type);
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * 1-不自动清理，2-7天，3-14天
     */
    private void cleanChat(final int chat) {
        // The doctorId and chat parameters go through ParamsSignUtils.getParamsSign, and the map
        // it returns is the one that is posted.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("chat", chat + "");
        map = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse> postRequest = (PostRequest<BaseResponse>) OkGo.<BaseResponse>post("https://service.example/dermatologyInterface/appDoctor/cleanChat.action")
                .params(map)
                .tag(this);
        postRequest.execute(new DialogCallback<BaseResponse>(this) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Recording the new value lets the next tap compare against it, and lets onError
                // restore this state after a later failure. A value outside 1 to 3 leaves the bean
                // unchanged.
                if (chat == 1) {
                    queryClearButtonBean.setChat(1);
                } else if (chat == 2) {
                    queryClearButtonBean.setChat(2);
                } else if (chat == 3) {
                    queryClearButtonBean.setChat(3);
                }

            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                // onSuccess did not run, so the bean still holds the last confirmed value. The
                // buttons are reset to match it, e.g. a failed switch from 2 to 3 re-checks the
                // 7-day button.
                if (queryClearButtonBean.getChat() == 1) {
                    mRbAutoSevenClear.setChecked(false);
                    mRbAutoFourteenClear.setChecked(false);
                } else if (queryClearButtonBean.getChat() == 2) {
                    mRbAutoSevenClear.setChecked(true);
                    mRbAutoFourteenClear.setChecked(false);
                } else if (queryClearButtonBean.getChat() == 3) {
                    mRbAutoSevenClear.setChecked(false);
                    mRbAutoFourteenClear.setChecked(true);
                }
            }
        });

    }

    private void cleanChatByType(final String type) {
        // Signed the same way as cleanChat, with type in place of chat.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", type);
        map = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse> postRequest = (PostRequest<BaseResponse>) OkGo.<BaseResponse>post("https://service.example/dermatologyInterface/appDoctor/cleanChatByType.action")
                .params(map)
                .tag(this);
        postRequest.execute(new DialogCallback<BaseResponse>(this) {
            // The response body is not inspected on success.
            @Override
            public void onSuccess(Response<BaseResponse> response) {
            }
        });
    }

    private void getButtonStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<QueryClearButtonBean>> postRequest = (PostRequest<BaseResponse<QueryClearButtonBean>>) OkGo.<BaseResponse<QueryClearButtonBean>>post("https://service.example/dermatologyInterface/appDoctor/queryDoctorBaseSetById.action")
                .params(map)
                .tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<QueryClearButtonBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryClearButtonBean>> response) {
                // Replacing the bean here enables the radio-button handling in onClick.
                queryClearButtonBean = response.body().data;
                switch (queryClearButtonBean.getChat()) {
                    case 1:
                        mRbAutoSevenClear.setChecked(false);
                        mRbAutoFourteenClear.setChecked(false);
                        break;
                    // Cases 2 and 3 only check one button, and a value outside 1 to 3 changes
                    // neither.
                    case 2:
                        mRbAutoSevenClear.setChecked(true);
                        break;
                    case 3:
                        mRbAutoFourteenClear.setChecked(true);
                        break;
                }

            }
        });

    }
}
