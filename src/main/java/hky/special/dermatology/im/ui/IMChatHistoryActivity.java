/*
 * Shows a patient's past chat messages one day at a time, chosen from a horizontal date ruler.
 * initView parses the patient and file beans from JSON extras, then builds the title bar, a
 * bottom-up message list and a ruler of 370 blank entries. initData derives a start date from the
 * file bean and posts two requests. One fetches the last order. The other fetches the days that
 * have messages, marks those ruler entries as selectable and moves the ruler to the file's date.
 * Picking a marked entry turns its label into a dash-separated date and loads that day's messages.
 */
package hky.special.dermatology.im.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.view.RulerView;
import hky.special.dermatology.club.view.ScaleBean;
import hky.special.dermatology.hospital.bean.Hospital_Patient_File_Bean;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.ImDateBean;
import hky.special.dermatology.im.bean.LastOrderBean;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.main.bean.IMPatientBean;
import hky.special.dermatology.order.PermissionManager;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatHistoryActivity extends BaseActivity {
    private static final int IMAGE_PREVIEW = 400;
    private NormalTitleBar mTitleBar;
    private ImageView mTitleHeadIV;
    private TextView mTitleNameTV;
    private TextView mTitleInfoTV;
    private Button mTitleKaifangBtn;
    private Button mTitleChakanDanganBtn;
    private RulerView rulerView;
    private TextView rulerTextView;
    private Button mEnterIMChatBtn;
    private RecyclerView listView;
    private ChatAdapter<MessageBean> adapter;
    /**
     * Handed to the adapter when it is built. requestDeleteMsg searches this list by message id.
     */
    private List<MessageBean> messageList = new ArrayList<>();

    // 时间条
    private List<ImDateBean> dateList = new ArrayList<>();

    /**
     * Date of the day being viewed. It starts at this default, is rebuilt in initData from the
     * file bean, and is replaced on each ruler pick before being sent as the history query's date.
     */
    private String mCurrentDate = "1970-01-01";
    public int mCurrentPage = 1;
    public int mMaxPage = 10000;

    private IMPatientBean mPatientBean;
    private Hospital_Patient_File_Bean mFileBean;

    private String patientId;
    private int years;

    /**
     * Static, so one value is shared by every instance of this screen. It is reset to false on
     * each onResume.
     */
    public static boolean hasCheck = false;

    PermissionManager permissionManager;


    private String year;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_history;
    }

    private static final int REQUEST_BAIBAOXIANG = 1001;
    private static final int REQUEST_WENZHENDAN = 1002;
    private static final int REQUEST_KAIFANG = 1003;

    @Override
    public void initView() {
        // The "json" extra must parse to a patient bean. Gson returns null for a missing string,
        // and the title bar and patientId below then dereference it. The "year" extra may be
        // absent, because initRulerView falls back to a default year.
        String json = getIntent().getStringExtra("json");
        String json2 = getIntent().getStringExtra("json2");
        year = getIntent().getStringExtra("year");

        Gson gson = new Gson();
        mPatientBean = gson.fromJson(json, IMPatientBean.class);

        mFileBean = gson.fromJson(json2, Hospital_Patient_File_Bean.class);
        // The title bar reads mPatientBean, so it must be built after parsing. initRulerView needs
        // year, which is read above.
        initTitleBar();
        initListView();

        patientId = mPatientBean.getIdentify();

        initRulerView();

        mEnterIMChatBtn = findViewById(R.id.im_chat_history_enter_imchat_btn);
        mEnterIMChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IMChatActivity.class);
                // The chat screen receives getPatientId, while the requests in this class send
                // getIdentify as patientId.
                intent.putExtra("patientId", mPatientBean.getPatientId());
                intent.putExtra("name", mPatientBean.getName());
                mContext.startActivity(intent);
            }
        });

        permissionManager = new PermissionManager(this);
    }

    void initTitleBar(){
        mTitleBar = findViewById(R.id.im_chat_history_title);
        // A tap anywhere on the title bar closes this screen.
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChatHistoryActivity.this.finish();
            }
        });
        mTitleHeadIV = findViewById(R.id.im_chat_history_title_head_iv);
        mTitleNameTV = findViewById(R.id.im_chat_history_title_name_tv);
        mTitleInfoTV = findViewById(R.id.im_chat_history_title_info_tv);

        showPatientHeadImage(mTitleHeadIV);
        // Names of four or more characters keep their first three plus "...". For example, a
        // four-character name shows three characters then "...", and a three-character name shows
        // whole. A null name throws here.
        mTitleNameTV.setText(mPatientBean.getName().length() >= 4 ? mPatientBean.getName().substring(0, 3) + "..." :
                mPatientBean.getName());
        // Both a null and the literal string "null" count as missing. If age is present, the text
        // is sex, two spaces, age and 岁, e.g. "女  30岁", even when sex itself is missing. If only
        // sex is present, sex is shown alone; if neither is present, the text is cleared.
        if ((mPatientBean.getSex() != null && !mPatientBean.getSex().equals("null")) ||
                (mPatientBean.getAge() != null && !mPatientBean.getAge().equals("null"))) {
            if (mPatientBean.getAge() != null && !mPatientBean.getAge().equals("null")) {
                mTitleInfoTV.setText(mPatientBean.getSex() + "  " + mPatientBean.getAge() + "岁");
            } else {
                mTitleInfoTV.setText(mPatientBean.getSex());
            }
        } else {
            mTitleInfoTV.setText("");
        }

        mTitleKaifangBtn = findViewById(R.id.im_chat_history_title_kaifang_btn);
        mTitleKaifangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startKaifang();
            }
        });
        mTitleChakanDanganBtn = findViewById(R.id.im_chat_history_title_chakan_dangan_btn);
        mTitleChakanDanganBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChakanDangan();
            }
        });
    }

    void showPatientHeadImage(ImageView imageView) {
        if (mPatientBean.getImgUrl() != null && !mPatientBean.getImgUrl().equals("")) {
            // Only 男 and 女 load the URL, each with its own placeholder. Any other sex, or an empty
            // or null URL, leaves the view as laid out. A null sex counts as another sex.
            switch (mPatientBean.getSex() == null ? "" : mPatientBean.getSex()) {
                case "男":
                    ImageLoaderUtils.displayCircle(mContext, imageView, mPatientBean.getImgUrl(), R.drawable.head_male_default);
                    break;
                case "女":
                    ImageLoaderUtils.displayCircle(mContext, imageView, mPatientBean.getImgUrl(), R.drawable.head_female_default);
                    break;
            }
        }
    }

    void initListView() {
        listView = findViewById(R.id.im_chat_history_list);
        // reverseLayout is true, so position 0 sits at the bottom and the list grows upward.
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        adapter = new ChatAdapter<>(this, messageList);
        listView.setAdapter(adapter);
    }

    void initRulerView() {
        rulerView = findViewById(R.id.im_chat_history_time_ruler);
        rulerView.setYmd(year+"年");
        rulerTextView = findViewById(R.id.im_chat_history_time_value);
        List<ScaleBean> list = new ArrayList<>();
        // Each of the 370 entries starts blank and unselectable. requestQueryImsDate later fills
        // in, by getDateCount index, the entries for days that have messages. Both leap and common
        // years (366 and 365 days) fit inside this count.
        for (int i = 0; i < 370; i++) {
            ScaleBean scaleBean = new ScaleBean();
            scaleBean.setText("");
            scaleBean.setSelector(false);
            scaleBean.setYmd("");
            list.add(scaleBean);
        }

        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(ScaleBean bean) {
                // Entries never marked by requestQueryImsDate are ignored, so landing on a day
                // without messages sends no request.
                if (bean.isSelector()) {
                    rulerTextView.setText(bean.getYmd() + bean.getText());
                    mCurrentDate = bean.getYmd();
                    // Each year, month and day marker becomes a dash, and a trailing dash is
                    // dropped. For example, "2019年5月12日" becomes "2019-5-12-", then "2019-5-12".
                    mCurrentDate = mCurrentDate.replace("年", "-");
                    mCurrentDate = mCurrentDate.replace("月", "-");
                    mCurrentDate = mCurrentDate.replace("日", "-");
                    if (mCurrentDate.endsWith("-")) {
                        mCurrentDate = mCurrentDate.substring(0, mCurrentDate.length() - 1);
                    }

                    requestQueryHistoryIms(mCurrentDate);
                }
            }
        });

        // A non-numeric year extra throws NumberFormatException. An empty or missing one falls
        // back to 2018.
        if (!TextUtils.isEmpty(year)) {
            years = Integer.parseInt(year);
        } else {
            years = Integer.parseInt("2018");
        }
        // && binds tighter than ||, so this is the Gregorian leap rule: divisible by 4 and not by
        // 100, or divisible by 400. For example, 2020 and 2000 give 366, and 1900 and 2019 give
        // 365.
        if ((years % 4 == 0) && (years % 100 != 0) || (years % 400 == 0)) {
            rulerView.setValue(1, 1, 366, 1);
        } else {
            rulerView.setValue(1, 1, 365, 1);
        }

        // The blank entries are attached after the range is set. requestQueryImsDate reads them
        // back through getListData by index.
        rulerView.setListData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasCheck = false;
        // Redraws the list on every return to this screen, e.g. after the prescribe screen closes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

        // Takes the first two "/" parts of ghDate and puts serverDay last. For example, ghDate
        // "2019/05/20" with serverDay "12" gives "2019-05-12". A ghDate with fewer than two parts
        // throws; a missing ghDate keeps the default.
        if (mFileBean.getGhDate() != null) {
            // The date built here is not sent by either request below. Only ruler picks trigger a
            // history query.
            mCurrentDate = mFileBean.getGhDate().split("/")[0] + "-" + mFileBean.getGhDate().split("/")[1] + "-"
                    + mFileBean.getServerDay();
        }
        // The two requests run asynchronously, and their responses may arrive in either order.
        requestQueryLastOrder();
        requestQueryImsDate();
    }

    /**
     * Puts the new messages first and the messages already shown after them, stamping each with
     * the patient's sex. For example, shown [a, b] plus new [c] gives [c, a, b]. The history
     * callback clears the adapter list just before calling this, so in that path only the new
     * messages remain.
     */
    public void showMessageList(List<MessageBean> list) {
        List<MessageBean> temp = new ArrayList<>();
        // The current items are copied out first because the adapter list is cleared on the next
        // line.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            temp.add(adapter.getListData().get(i));
        }
        adapter.getListData().clear();

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setGender(mPatientBean.getSex());
            adapter.add(list.get(i));
        }
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).setGender(mPatientBean.getSex());
            adapter.add(temp.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Set only by requestQueryLastOrder's success callback. A response without data leaves it
     * unchanged.
     */
    private LastOrderBean mLastOrderBean;

    /**
     * 查询上一次的就诊订单
     */
    private void requestQueryLastOrder() {

        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        obj.put("patientId", patientId);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(obj);

        OkGo.<BaseResponse<LastOrderBean>>post(
                "https://api.example/dermatologyInterface/appDoctor/queryLastOrde.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<LastOrderBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                        if (response.body().data == null) {
                            return;
                        }
                        mLastOrderBean = response.body().data;
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<LastOrderBean>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 查询历史会话记录
     */
    private void requestQueryHistoryIms(String dateStr) {
        // Clears the previous day's messages before asking for the new date. The view redraws when
        // showMessageList notifies the adapter.
        adapter.getListData().clear();

        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        obj.put("patientId", patientId);
        obj.put("date", dateStr);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(obj);

        OkGo.<BaseResponse<List<MessageBean>>>post(
                "https://api.example/dermatologyInterface/im/queryIms.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<MessageBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MessageBean>>> response) {
                        if (response.body().data == null) {
                            return;
                        }
                        List<MessageBean> list = response.body().data;
                        for (int i = 0; i < list.size(); i++) {
                            // Each message carries the patient bean so the adapter can draw the
                            // patient's side.
                            list.get(i).setImPatientBean(mPatientBean);
                        }

                        // Clears again because another response may have filled the list while
                        // this request was pending. After this, showMessageList shows only this
                        // day's messages.
                        adapter.getListData().clear();
                        showMessageList(list);

                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<MessageBean>>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 查询有聊天记录的日期
     */
    private void requestQueryImsDate() {
        // Empties the message list before the ruler is filled, so no messages show until a day is
        // picked.
        adapter.getListData().clear();

        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        obj.put("patientId", patientId);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(obj);

        OkGo.<BaseResponse<List<ImDateBean>>>post(
                "https://api.example/dermatologyInterface/im/queryImsDate.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ImDateBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ImDateBean>>> response) {
                        if (response.body().data == null) {
                            return;
                        }
                        dateList = response.body().data;

                        for (ImDateBean bean : dateList) {
                            // getDateCount is used directly as an index into the 370 ruler
                            // entries, so it must lie between 0 and 369 or get throws.
                            ScaleBean scaleBean = rulerView.getListData().get(bean.getDateCount());
                            scaleBean.setYmd(bean.getDate());
                            scaleBean.setText(bean.getName());
                            scaleBean.setSelector(true);
                        }

                        // The ruler moves to the file's date only when at least one day has
                        // messages and the file has a date. The date string is built the same way
                        // as in initData.
                        if (dateList.size() > 0 && mFileBean.getGhDate() != null) {
                            String[] date = mFileBean.getGhDate().split("/");

                            rulerView.setDate(date[0] + "-" + date[1] + "-" + mFileBean.getServerDay());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<ImDateBean>>> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 删除消息
     */
    private void requestDeleteMsg(final String msgId) {

        Map<String, String> obj = new HashMap<>();
        obj.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        obj.put("patientId", patientId);
        obj.put("msgId", msgId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(obj);

        OkGo.<BaseResponse<SimpleResultBean>>post(
                "https://api.example/dermatologyInterface/im/deleteMsg.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        if (response.body().data == null) {
                            return;
                        }
                        for (MessageBean bean : messageList) {
                            if (bean.getId().equals(msgId)) {
                                messageList.remove(bean);
                                adapter.notifyDataSetChanged();
                                ToastUitl.showShort("删除消息成功");
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    public void startKaifang() {
        Intent intent = new Intent(this, PrescribeActivity.class);
        // orderNo and patientId both carry getPatientId. The type is "2", and onActivityResult
        // here ignores any result returned under REQUEST_KAIFANG.
        intent.putExtra("orderNo", mPatientBean.getPatientId());
        intent.putExtra("patientId", mPatientBean.getPatientId());
        intent.putExtra("name", mPatientBean.getName());
        intent.putExtra("gender", mPatientBean.getSex());
        intent.putExtra("age", mPatientBean.getAge());

        intent.putExtra("type", "2");
        startActivityForResult(intent, REQUEST_KAIFANG);
    }

    /**
     * Closes this screen and returns to the one that opened it.
     */
    public void startChakanDangan() {
        finish();
    }
}
