/*
 * Runs one chat screen. initView reads the doctor id from preferences and the patient from the
 * intent, wires the views and every button to onViewClick, opens the C2C conversation keyed by
 * patientId and registers for MessageEvent. initData then starts three independent requests: the
 * last order, the message page and the phrase list. messageList is shared by loading, sending,
 * incoming updates, recall and removal, always newest at index 0. Results from the picture,
 * template and free-consult screens come back through onActivityResult and turn into sends.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.GuahaofeiDialog;
import com.tencent.qcloud.ui.KeyBords;
import com.tencent.qcloud.ui.PhraseEditorDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Activity;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.adapters.ImChatPhraseAdapter;
import hky.special.dermatology.im.bean.AddServerOrderResultBean;
import hky.special.dermatology.im.bean.CustomMessageBean;
import hky.special.dermatology.im.bean.LastOrderBean;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.bean.PhraseBean;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.im.utils.PushUtil;
import hky.special.dermatology.main.bean.IMPatientBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * The chat with one patient ("patientId" extra; "name" is shown until the patient's last order
 * arrives). Shows the IM conversation newest at the bottom, with a last row that opens the older
 * history; sends text, pictures, saved phrases and the app's custom messages (questionnaires,
 * registration fee, free consultations), and takes new messages from MessageEvent while open.
 */
@Route(path = "/im/IMChatActivity")
public class IMChatActivity extends BaseActivity implements ChatView, Observer {

    /** Whether the chat is in multi-select mode; ChatAdapter shows the row checkboxes then. */
    public static boolean hasCheck = false;

    /**
     * Number of messages fetched by the single load in loadMessages.
     */
    private static final int PAGE = 20;
    /**
     * These request codes only tell the results apart in onActivityResult, so each must stay
     * distinct.
     */
    private static final int REQUEST_IMAGE = 1001;
    private static final int REQUEST_WENZHENDAN = 1002;
    private static final int REQUEST_IMAGE_PREVIEW = 1003;
    private static final int REQUEST_FUZHENDAN = 1004;
    private static final int REQUEST_ZENGSONG = 1005;

    public ChatInput chatInput;
    private NormalTitleBar titleBar;
    private RecyclerView listView;
    private View phrasePanel;
    private View morePanel;
    private ListView phraseList;
    private ChatAdapter<MessageBean> adapter;
    /**
     * The same list object is handed to ChatAdapter, so every change here must be followed by
     * notifyDataSetChanged. The history row always sits at the end.
     */
    private final List<MessageBean> messageList = new ArrayList<>();
    private final List<PhraseBean> phrases = new ArrayList<>();
    private ImChatPhraseAdapter phraseAdapter;

    private String patientId;
    private String doctorId;
    /**
     * Built from the intent extras first and rebuilt once the last order arrives. Each row holds
     * its own reference to it, which is why requestQueryLastOrder updates the rows that are
     * already loaded.
     */
    private IMPatientBean mPatientBean;
    /**
     * Stays null until the order request succeeds. Every reader falls back to an empty string, or
     * to the intent's name, while it is null.
     */
    private LastOrderBean mLastOrderBean;
    private TIMConversation conversation;

    /** The message input; isPhraseEdit tells the phrase list to show its edit and delete buttons. */
    public static class ChatInput extends AppCompatEditText {
        public boolean isPhraseEdit = false;

        public ChatInput(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    public void initView() {
        // Used as the sender account of one's own rows and in every request.
        doctorId = SPUtils.getSharedStringData(this, "id");
        patientId = getIntent().getStringExtra("patientId");
        // patientOf reads the patientId field, so that field must be set on the line above before
        // this call.
        mPatientBean = patientOf(getIntent().getStringExtra("name"), getIntent().getStringExtra("gender"),
                getIntent().getStringExtra("age"), getIntent().getStringExtra("imgUrl"), getIntent().getStringExtra("phonenum"));

        titleBar = findViewById(R.id.im_chat_title);
        // A missing or empty name shows an empty title, never the text "null".
        titleBar.setTitleText(TextUtils.isEmpty(getIntent().getStringExtra("name")) ? "" : getIntent().getStringExtra("name"));
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.im_chat_list);
        // Newest message first in the list, drawn at the bottom.
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        adapter = new ChatAdapter<>(this, messageList);
        listView.setAdapter(adapter);

        chatInput = findViewById(R.id.im_chat_input);
        phrasePanel = findViewById(R.id.im_chat_phrase_panel);
        morePanel = findViewById(R.id.im_chat_more_panel);
        phraseList = findViewById(R.id.im_chat_phrase_list);
        phraseAdapter = new ImChatPhraseAdapter(this, phrases, R.layout.item_im_chat_phrase);
        phraseList.setAdapter(phraseAdapter);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v.getId());
            }
        };
        // Every id listed here is routed through onViewClick, so a new button needs both its id
        // here and a case there.
        int[] buttons = {R.id.im_chat_send_btn, R.id.im_chat_phrase_btn, R.id.im_chat_more_btn, R.id.im_chat_phrase_add_btn,
                R.id.im_chat_phrase_edit_btn, R.id.im_chat_image_btn, R.id.im_chat_wenzhendan_btn, R.id.im_chat_fuzhendan_btn,
                R.id.im_chat_kaifang_btn, R.id.im_chat_guahaofei_btn, R.id.im_chat_zengsong_btn, R.id.im_chat_phone_btn};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(click);
        }

        // update filters incoming messages by comparing this conversation's peer with patientId.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, patientId);
        // Paired with deleteObserver in onDestroy. Without that call, the event would keep calling
        // a finished activity.
        MessageEvent.getInstance().addObserver(this);
        PushUtil.resetPushNum();
    }

    @Override
    public void initData() {
        // None of these three requests waits for another. Whichever of the order and the message
        // page arrives first, the rows end with the order's patient: toBean reads the current
        // mPatientBean, and the order callback rewrites rows already in the list.
        requestQueryLastOrder();
        loadMessages();
        requestQueryPhrase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always leaves multi-select mode and redraws the rows without
        // checkboxes.
        hasCheck = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void onViewClick(int id) {
        switch (id) {
            case R.id.im_chat_send_btn:
                String text = chatInput.getText().toString();
                // Text that is only whitespace is rejected, but accepted text is sent untrimmed.
                if (TextUtils.isEmpty(text.trim())) {
                    ToastUitl.showShort("请输入内容");
                    return;
                }
                sendText(text);
                // The input is cleared as soon as the send starts, before its result is known.
                chatInput.setText("");
                break;
            case R.id.im_chat_phrase_btn:
                togglePanel(phrasePanel, morePanel);
                break;
            case R.id.im_chat_more_btn:
                togglePanel(morePanel, phrasePanel);
                break;
            case R.id.im_chat_phrase_add_btn:
                new PhraseEditorDialog(this, "", "", this, "新增常用语").show();
                break;
            case R.id.im_chat_phrase_edit_btn:
                // The label reads 完成 while editing and 管理 otherwise, and the adapter redraw shows
                // or hides the buttons.
                chatInput.isPhraseEdit = !chatInput.isPhraseEdit;
                ((TextView) findViewById(R.id.im_chat_phrase_edit_btn)).setText(chatInput.isPhraseEdit ? "完成" : "管理");
                phraseAdapter.notifyDataSetChanged();
                break;
            case R.id.im_chat_image_btn:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_IMAGE);
                break;
            case R.id.im_chat_wenzhendan_btn:
            case R.id.im_chat_fuzhendan_btn:
                Intent muban = new Intent(this, IM_MuBan_Activity.class);
                muban.putExtra("type", "1");
                // The first button sends "1" and the other sends "2". The request code below
                // records which one was pressed so the result picks the matching custom message
                // type. ServerId is empty until the order arrives.
                muban.putExtra("types", id == R.id.im_chat_wenzhendan_btn ? "1" : "2");
                muban.putExtra("patientId", patientId);
                muban.putExtra("ServerId", mLastOrderBean == null ? "" : String.valueOf(mLastOrderBean.getServerId()));
                startActivityForResult(muban, id == R.id.im_chat_wenzhendan_btn ? REQUEST_WENZHENDAN : REQUEST_FUZHENDAN);
                break;
            case R.id.im_chat_kaifang_btn:
                KaiFangActivity.startActivity(this, patientId);
                break;
            case R.id.im_chat_guahaofei_btn:
                // Before the order arrives, the dialog gets an empty amount. This activity is
                // passed twice: as the context and as the ChatView.
                new GuahaofeiDialog(this, this, mLastOrderBean == null ? "" : mLastOrderBean.getFisrtTwGhMoney()).show();
                break;
            case R.id.im_chat_zengsong_btn:
                showZengSongTiWen();
                break;
            case R.id.im_chat_phone_btn:
                Intent phone = new Intent(this, PhoneActivity.class);
                phone.putExtra("patientid", patientId);
                phone.putExtra("name", mLastOrderBean == null ? getIntent().getStringExtra("name") : mLastOrderBean.getPatientName());
                // mPatientBean is set in initView and only replaced afterwards, never cleared, so
                // it is not null here.
                phone.putExtra("imgurl", mPatientBean.getImgUrl());
                startActivity(phone);
                break;
        }
    }

    /**
     * Hiding the other panel first keeps at most one panel open. The chosen panel flips between
     * shown and hidden, and the keyboard is closed either way.
     */
    private void togglePanel(View show, View hide) {
        hide.setVisibility(View.GONE);
        show.setVisibility(show.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        KeyBords.closeKeybord(chatInput, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result with no data is dropped here, including a cancelled picture pick.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    Intent preview = new Intent(this, MyImagePreviewActivity.class);
                    // The picture's content Uri is turned into a file path before the preview
                    // opens.
                    preview.putExtra("path", pathOf(data.getData()));
                    startActivityForResult(preview, REQUEST_IMAGE_PREVIEW);
                }
                break;
            case REQUEST_IMAGE_PREVIEW:
                if (resultCode == Activity.RESULT_OK) {
                    sendImage(data.getStringExtra("path"));
                }
                break;
            case REQUEST_WENZHENDAN:
            case REQUEST_FUZHENDAN:
                // IM_MuBan_Activity answers with its request code and the questionnaire sent.
                String testId = data.getStringExtra("testId");
                if (!TextUtils.isEmpty(testId)) {
                    // For example, request 1002 sends custom type 8 and request 1004 sends type
                    // 10. The orderNo from the result wins, else the last order's. The message is
                    // sent whenever a non-empty testId comes back, whatever the result code.
                    sendCustom(requestCode == REQUEST_WENZHENDAN ? 8 : 10, "", testId, data.getStringExtra("orderNo"));
                }
                break;
            case REQUEST_ZENGSONG:
                if (resultCode == Activity.RESULT_OK) {
                    requestGiveFreeConsult(data.getStringExtra("count"), data.getStringExtra("day"));
                }
                break;
        }
    }

    private String pathOf(Uri uri) {
        // Reads the picture's DATA column. The Uri's own path is used when there is no cursor or
        // no row. The finally block closes the cursor even when the method returns from inside
        // try.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- messages

    /** Loads the conversation's latest messages, then adds the row that opens older history. */
    private void loadMessages() {
        conversation.getMessage(PAGE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUitl.showShort("消息加载失败");
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // Clearing avoids duplicates on reload, but it also drops any rows that send or
                // update added before this callback ran.
                messageList.clear();
                for (TIMMessage message : timMessages) {
                    messageList.add(toBean(message));
                }
                MessageBean history = new MessageBean();
                // 20000 marks the history row. Being last in the list, it is drawn at the top of
                // the reversed layout. Its time is the last loaded message's time; for example,
                // times 300, 200 and 100 give 100. With no messages it is the current time in
                // seconds.
                history.setMsgType(20000);
                history.setContent("查看更早的聊天记录");
                history.setImPatientBean(mPatientBean);
                history.setMsgTime(messageList.isEmpty() ? System.currentTimeMillis() / 1000
                        : messageList.get(messageList.size() - 1).getMsgTime());
                messageList.add(history);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The chat row of an IM message: the app's custom payload, a text or a picture. */
    private MessageBean toBean(TIMMessage message) {
        MessageBean bean = null;
        // The loop stops at the first custom, text or picture element. Elements of other types are
        // skipped.
        for (int i = 0; i < message.getElementCount() && bean == null; i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                // The custom payload is JSON text. The raw text is kept in msgDataJson beside the
                // parsed fields.
                String json = new String(((TIMCustomElem) elem).getData());
                bean = new Gson().fromJson(json, MessageBean.class);
                bean.setMsgDataJson(json);
            } else if (elem.getType() == TIMElemType.Text) {
                bean = new MessageBean();
                // 1 marks text and 2 marks a picture. All three picture URLs are set to the same
                // element path.
                bean.setMsgType(1);
                bean.setContent(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Image) {
                bean = new MessageBean();
                bean.setMsgType(2);
                String path = ((TIMImageElem) elem).getPath();
                bean.setOriginalUrl(path);
                bean.setBigPictureUrl(path);
                bean.setShrinkingMapUrl(path);
            }
        }
        // A message with no recognised element still gets an empty row, so no message is dropped
        // from the list.
        if (bean == null) {
            bean = new MessageBean();
        }
        // A payload's own id (e.g. the feedback a card opens) stays; other messages take the IM id.
        String msgId = bean.getMsgId();
        if (TextUtils.isEmpty(bean.getId())) {
            bean.setId(message.getMsgId());
        }
        if (!TextUtils.isEmpty(msgId)) {
            bean.setMsgId(msgId);
        }
        bean.setTimMessage(message);
        bean.setFragmentManager(getSupportFragmentManager());
        // requestQueryLastOrder compares this value with doctorId to decide which rows get the
        // patient's avatar.
        bean.setFrom_account(message.isSelf() ? doctorId : message.getSender());
        // The time is in seconds, the same unit as the history row's fallback of currentTimeMillis
        // / 1000.
        bean.setMsgTime(message.timestamp());
        bean.setImPatientBean(mPatientBean);
        bean.setGender(mPatientBean.getSex());
        // One's own rows get an empty avatar, and only received rows show the patient's picture.
        bean.setAvatar(message.isSelf() ? "" : mPatientBean.getImgUrl());
        return bean;
    }

    private void sendText(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        send(message);
    }

    private void sendImage(String path) {
        TIMMessage message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
        send(message);
    }

    /** Sends one of the app's custom messages (see MessageBean.msgType) under the current order. */
    private void sendCustom(int msgType, String content, String dataId, String orderNo) {
        CustomMessageBean bean = new CustomMessageBean();
        // A UUID of 36 characters minus its 4 hyphens gives a 32-character id. backMessage finds
        // rows by this id.
        bean.setMsgId(UUID.randomUUID().toString().replaceAll("\\-", ""));
        bean.setMsgType(msgType);
        bean.setContent(content);
        bean.setDataId(dataId);
        // The order number is taken in this order: the given one, then the last order's, then an
        // empty string. serverOrderNo copies the chosen value.
        bean.setOrderNo(!TextUtils.isEmpty(orderNo) ? orderNo : mLastOrderBean == null ? "" : mLastOrderBean.getOrderNo());
        bean.setServerOrderNo(bean.getOrderNo());
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded with the platform's default charset, the same charset that new String uses when
        // toBean decodes it.
        elem.setData(new Gson().toJson(bean).getBytes());
        elem.setDesc("");
        message.addElement(elem);
        send(message);
    }

    private void send(TIMMessage message) {
        // A one-slot array lets the callback reach the row, which is only assigned after
        // sendMessage returns. onSuccess depends on that assignment having happened before it
        // runs.
        final MessageBean[] bean = new MessageBean[1];
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUitl.showShort("发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Replaces the row's local time with the sent message's timestamp.
                bean[0].setMsgTime(timMessage.timestamp());
                adapter.notifyDataSetChanged();
            }
        });
        // Shown at once as sending; the send marks it sent.
        bean[0] = toBean(message);
        // Index 0 is the newest position, so the row appears at the bottom.
        messageList.add(0, bean[0]);
        adapter.notifyDataSetChanged();
    }

    /** The patient as the chat's rows read it (the same form the app passes patients around in). */
    private IMPatientBean patientOf(String name, String sex, String age, String imgUrl, String phone) {
        // Each value is stored under both spellings of the id and of the name. The Gson round trip
        // fills whichever of these keys IMPatientBean has fields for and ignores the rest.
        Map<String, String> patient = new HashMap<>();
        patient.put("identify", patientId);
        patient.put("patientId", patientId);
        patient.put("name", name);
        patient.put("patientName", name);
        patient.put("sex", sex);
        patient.put("age", age);
        patient.put("imgUrl", imgUrl);
        patient.put("phone", phone);
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(patient), IMPatientBean.class);
    }

    /** New messages of this patient's conversation join the list as they arrive. */
    @Override
    public void update(Observable o, Object arg) {
        // MessageEvent may pass other objects; only IM messages are handled here.
        if (!(arg instanceof TIMMessage)) {
            return;
        }
        TIMMessage message = (TIMMessage) arg;
        // Messages from other conversations are ignored.
        if (!TextUtils.equals(message.getConversation().getPeer(), patientId)) {
            return;
        }
        messageList.add(0, toBean(message));
        adapter.notifyDataSetChanged();
    }

    public void copyMessage(String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", content));
        ToastUitl.showShort("已复制");
    }

    /** Recalls one's own message; its row then reads as recalled. */
    public void backMessage(TIMMessage message, final String msgId) {
        conversation.revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUitl.showShort("撤回失败：" + desc);
            }

            @Override
            public void onSuccess() {
                for (MessageBean bean : messageList) {
                    if (TextUtils.equals(bean.getMsgId(), msgId)) {
                        // 666 marks a row as recalled. The loop runs to the end, so every row
                        // whose payload id matches is marked.
                        bean.setMsgType(666);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Deletes a message from the conversation and from the clinic's record. */
    public void removeMsg(TIMMessage message, final String id) {
        if (message != null) {
            // The IM-side delete happens only when a message is given; the list row is removed by
            // id either way.
            message.remove();
        }
        for (MessageBean bean : messageList) {
            if (TextUtils.equals(bean.getId(), id)) {
                // The break after removing is required, because continuing the for-each loop over
                // a list that was just changed would throw ConcurrentModificationException.
                messageList.remove(bean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        obj.put("patientId", patientId);
        obj.put("msgId", id);
        // The row is already gone locally, whatever the server answers.
        OkGo.<BaseResponse<SimpleResultBean>>post("https://api.example/dermatologyInterface/im/deleteMsg.action")
                .params(ParamsSignUtils.getParamsSign(obj))
                .execute(new JsonCallback<BaseResponse<SimpleResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        ToastUitl.showShort("删除消息成功");
                    }
                });
    }

    /** Picks the patients to forward the message to. */
    public void transferMessage(String id) {
        Intent intent = new Intent(this, Hospital_Patient_Activity.class);
        intent.putExtra("msgId", id);
        startActivity(intent);
    }

    /** Starts choosing the messages for a long picture: the rows get checkboxes. */
    public void longImageMessage() {
        // The adapter reads this static flag to show the checkboxes; onResume clears it.
        hasCheck = true;
        adapter.notifyDataSetChanged();
    }

    /** Lets the doctor give the patient free questions. */
    public void showZengSongTiWen() {
        startActivityForResult(new Intent(this, ZengSongZiXunActivity.class), REQUEST_ZENGSONG);
    }

    // ---------------------------------------------------------------- ChatView

    @Override
    public void sendGuahaofei(String price) {
        // Type 15 carries the fee as its content.
        sendCustom(15, price, "", null);
    }

    @Override
    public void closeDialog() {
        KeyBords.closeKeybord(chatInput, this);
    }

    @Override
    public void savePhrase(String id, String content) {
        requestSavePhrase(id, content);
    }

    @Override
    public void sendPhrase(String id, String content) {
        // The save request runs in the background, and the text is sent without waiting for it.
        requestSavePhrase(id, content);
        sendText(content);
    }

    public void deletePhrase(final String id) {
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        obj.put("id", id);
        OkGo.<BaseResponse<SimpleResultBean>>post("https://api.example/dermatologyInterface/im/deletePhrase.action")
                .params(ParamsSignUtils.getParamsSign(obj))
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        // Reloads the whole list so the deleted phrase disappears.
                        requestQueryPhrase();
                    }
                });
    }

    // ---------------------------------------------------------------- requests

    /** The patient's last order: who the patient is, and the order new messages belong to. */
    private void requestQueryLastOrder() {
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        obj.put("patientId", patientId);
        OkGo.<BaseResponse<LastOrderBean>>post("https://api.example/dermatologyInterface/appDoctor/queryLastOrde.action")
                .params(ParamsSignUtils.getParamsSign(obj))
                .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                        LastOrderBean order = response.body().data;
                        // A null order keeps the intent's name and picture. The isFinishing check
                        // stops views of a closing screen from being touched.
                        if (order == null || isFinishing()) {
                            return;
                        }
                        mLastOrderBean = order;
                        // Builds a new patient object, so the loop below must re-point each row
                        // that is already loaded.
                        mPatientBean = patientOf(order.getPatientName(), order.getSex(), order.getAge(), order.getImgUrl(), order.getPhone());
                        for (MessageBean bean : messageList) {
                            bean.setImPatientBean(mPatientBean);
                            bean.setGender(mPatientBean.getSex());
                            // Rows sent by the doctor keep their empty avatar.
                            if (!TextUtils.equals(bean.getFrom_account(), doctorId)) {
                                bean.setAvatar(mPatientBean.getImgUrl());
                            }
                        }
                        titleBar.setTitleText(order.getPatientName());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void requestQueryPhrase() {
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        OkGo.<BaseResponse<List<PhraseBean>>>post("https://api.example/dermatologyInterface/im/queryPhrase.action")
                .params(ParamsSignUtils.getParamsSign(obj))
                .execute(new JsonCallback<BaseResponse<List<PhraseBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PhraseBean>>> response) {
                        // Clearing before adding means a null payload leaves an empty list.
                        phrases.clear();
                        if (response.body().data != null) {
                            phrases.addAll(response.body().data);
                        }
                        phraseAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void requestSavePhrase(String id, String content) {
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        // A null id is sent as an empty string, never as null.
        obj.put("id", id == null ? "" : id);
        obj.put("content", content);
        OkGo.<BaseResponse<PhraseBean>>post("https://api.example/dermatologyInterface/im/savePhrase.action")
                .params(ParamsSignUtils.getParamsSign(obj))
                .execute(new JsonCallback<BaseResponse<PhraseBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PhraseBean>> response) {
                        requestQueryPhrase();
                    }
                });
    }

    /** Records the free questions given, then tells the patient in the chat. */
    private void requestGiveFreeConsult(final String count, String day) {
        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", doctorId);
        obj.put("patientId", patientId);
        // Null values are sent as empty strings, for day as well.
        obj.put("count", count == null ? "" : count);
        obj.put("day", day == null ? "" : day);
        OkGo.<BaseResponse<AddServerOrderResultBean>>post("https://api.example/dermatologyInterface/im/addFreeServerOrder.action")
                .params(ParamsSignUtils.getParamsSign(obj))
                .execute(new DialogCallback<BaseResponse<AddServerOrderResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<AddServerOrderResultBean>> response) {
                        // The chat message is sent only after the server records the gift. Type 14
                        // carries the count as its content, which is why count is final.
                        sendCustom(14, count, "", null);
                    }
                });
    }
}
