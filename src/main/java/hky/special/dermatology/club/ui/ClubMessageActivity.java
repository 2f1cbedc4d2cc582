/*
 * Shows the signed-in member's club messages in a list and lets the member reply to one of them.
 * On setup it fills the RecyclerView with the first page of messages, and it separately posts the
 * member id to the unread-update endpoint. Every request carries the member id read from SPUtils
 * under the key "id" and is signed through ParamsSignUtils. Tapping an item stores that message in
 * bean and focuses the reply box; the send button or the Enter key then posts the typed text as a
 * reply to bean and reloads the list. A keyboard listener shows the llLayout row only while the
 * soft keyboard is open.
 */
package hky.special.dermatology.club.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubMessageAdapter;
import hky.special.dermatology.club.bean.ClubMessageBean;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.prescribe.view.KeyboardChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the adapter's MessageItem listener, so taps on list items arrive in OnItemClick.
 */
public class ClubMessageActivity extends BaseActivity implements ClubMessageAdapter.MessageItem {
    @BindView(R.id.club_msg_recycview)
    RecyclerView recyclerView;
    @BindView(R.id.club_message_title)
    NormalTitleBar clubMainTitle;
    @BindView(R.id.message_reply_message_et)
    EditText messageReplyMessageEt;
    @BindView(R.id.message_start_btn)
    Button messageStartBtn;
    private ClubMessageAdapter adapter;
    private InputMethodManager imm;
    @BindView(R.id.club_message_ok_ll)
    LinearLayout llLayout;
    /**
     * The message being replied to; it stays null until an item is tapped, and replyMessage drops
     * replies while it is null.
     */
    private ClubMessageBean bean;
    /**
     * Set once the first cached list response has been drawn, so later list reloads in the same
     * activity ignore the cache.
     */
    private boolean isInitCache = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_club_message;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard when touching outside the input
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Hiding the keyboard does not consume the event; super's result is returned either way.
        return super.onTouchEvent(event);
    }

    @Override
    public void initView() {
        clubMainTitle.setTitleText("消息");
        // imm is used by the touch handler, the title click, item taps and replyMessage, so it
        // must be set before any of those runs.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("TAG", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                // llLayout follows the keyboard: visible while the keyboard is shown, gone once it
                // closes.
                if (isShow) {
                    llLayout.setVisibility(View.VISIBLE);
                } else {
                    llLayout.setVisibility(View.GONE);
                }
            }
        });
        clubMainTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard through the reply box's window token before the activity
                // finishes.
                imm.hideSoftInputFromWindow(messageReplyMessageEt.getWindowToken(), 0);
                finish();
            }
        });
        initRecycleriew();
        // MaxLengthWatcher is given 200 and the reply box; both overridden callbacks are left
        // empty here.
        messageReplyMessageEt.addTextChangedListener(new MaxLengthWatcher(200, messageReplyMessageEt) {
            @Override
            public void editChangeTextStr(String str) {

            }

            @Override
            public void editTextStr(String substring) {

            }
        });
        messageReplyMessageEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-up of Enter is handled and consumed; key-down returns false, so one
                // press sends once. Blank text gets a toast, and other text is sent as typed,
                // without trimming.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    String contentEt = messageReplyMessageEt.getText().toString();
                    if (isNullEmptyBlank(contentEt)) {
                        ToastUitl.show("输入内如不能为空", Toast.LENGTH_SHORT);
                    } else {
                        // replyMessage returns silently if no message has been tapped yet.
                        replyMessage(bean, contentEt);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void initData() {

        messageNo();
    }

    private void initRecycleriew() {
        // Starts with null data, so the empty view set below shows until getMessageListData
        // delivers messages.
        adapter = new ClubMessageAdapter(R.layout.club_message_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Inflated against the RecyclerView's parent to get layout params but not attached to it;
        // the adapter takes it as its empty view.
        View nodataview = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView noDataImg = (ImageView) nodataview.findViewById(R.id.club_list_no_doctor_img);
        TextView noDataTv = (TextView) nodataview.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDoctorTv = (TextView) nodataview.findViewById(R.id.club_list_no_doctor);
        noDataImg.setImageResource(R.drawable.club_sno_massage);
        noDataTv.setText("没收到任何消息");
        // The empty state uses only the image and the first text; the third label is hidden.
        noDoctorTv.setVisibility(View.GONE);
        adapter.setEmptyView(nodataview);
        getMessageListData();
    }

    private void messageNo() {
        Map<String, String> params = new HashMap<>();
        // Sends only the member id, and passes the signed map from ParamsSignUtils rather than
        // params itself.
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://clinic.example/dermatologyInterface/knowledgeCircle/updateUnreadMess.action").params(paramsSign).execute(new JsonCallback<BaseResponse<CommStringBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                if (1001 == response.body().respCode) {
                    if ("0".equals(response.body().data.getResult())) {

                    }
                }
            }
        });
    }

    private void getMessageListData() {
        // The list is hidden while the request runs; onSuccess and onFinish both make it visible
        // again, so it also reappears after an error.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(this, "id"));
        // Every load, including the reload after a reply, requests page 1 with row set to 10.
        params.put("page", "1");
        params.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ClubMessageBean>>>post("https://clinic.example/dermatologyInterface/knowledgeCircle/queryMessageList.action")
                .params(paramsSign).execute(new DialogCallback<BaseResponse<List<ClubMessageBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<ClubMessageBean>>> response) {
                List<ClubMessageBean> data = response.body().data;
                recyclerView.setVisibility(View.VISIBLE);
                // A null or empty list returns before setNewData, so whatever the adapter already
                // held stays on screen; on the first load that is the empty view.
                if (data == null || data.size() == 0) {
                    return;
                }
                adapter.setNewData(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ClubMessageBean>>> response) {
                super.onCacheSuccess(response);
                // Draws the cached response through onSuccess only once per activity. isInitCache
                // is a field, so the reload after a reply skips the cache and shows only the
                // network result.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                recyclerView.setVisibility(View.VISIBLE);
                // Runs after both success and error, so in either case footers are removed and the
                // list is shown.
                adapter.removeAllFooterView();
            }

            @Override
            public void onError(Response<BaseResponse<List<ClubMessageBean>>> response) {
                super.onError(response);

            }
        });
    }

    @OnClick(R.id.message_start_btn)
    public void onViewClicked() {
        String contentEt = messageReplyMessageEt.getText().toString();
        if (isNullEmptyBlank(contentEt)) {
            messageReplyMessageEt.setError("输入内如不能为空");
        } else {
            replyMessage(bean, contentEt);
        }
    }

    @Override
    public void OnItemClick(View view, ClubMessageBean bean) {
        // Remembers the tapped message for the next reply and forces the keyboard open; the hint
        // becomes 回复 followed by that message's getPlName().
        messageReplyMessageEt.requestFocus();
        imm.showSoftInput(messageReplyMessageEt, InputMethodManager.SHOW_FORCED);
        messageReplyMessageEt.setHint("回复" + bean.getPlName());
        this.bean = bean;
    }

    private void replyMessage(ClubMessageBean bean, String message) {
        // With no selected message nothing is sent and no feedback is given; the typed text stays
        // in the box.
        if (bean == null) {
            return;
        }
        // The keyboard is closed before the request, so it is already hidden whether the reply
        // succeeds or fails.
        imm.hideSoftInputFromWindow(messageReplyMessageEt.getWindowToken(), 0);
        Map<String, String> params = new HashMap<>();
        // The reply is tied to the selected message by its id, sent as messId together with the
        // text and the member id.
        params.put("messId", bean.getId());
        params.put("content", message);
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://clinic.example/dermatologyInterface/knowledgeCircle/addReplyContent.action").params(paramsSign)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // 1001 is the success code, as in messageNo. On success the box is cleared
                        // and the list reloaded to show the reply; otherwise only a failure toast
                        // appears and the text is kept.
                        if (1001 == response.body().respCode) {
                            ToastUitl.show("评论成功", Toast.LENGTH_SHORT);
                            messageReplyMessageEt.setText("");
                            getMessageListData();
                        } else {
                            ToastUitl.show("评论失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * True for null, empty or whitespace-only text; for example "  " trims to "" and counts as
     * blank, while " a " does not.
     */
    private static boolean isNullEmptyBlank(String str) {
        return (null == str || "".equals(str) || "".equals(str.trim()));
    }

}
