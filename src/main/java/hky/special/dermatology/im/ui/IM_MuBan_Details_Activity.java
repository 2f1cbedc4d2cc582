/*
 * Shows one template's questions and, when opened with type "1", lets the doctor send it for a
 * patient. The send button posts the template with the patient, doctor and server ids, and returns
 * the answer's testId and orderNo to the caller. initView reads the extras, inflates a footer with
 * three optional rows (surface, tongue, other) and wires the send button by type and types. It
 * then builds the adapter in initRecycleriew. initData fetches the template detail into that
 * adapter and numbers the shown footer rows. It uses the adapter and footer views, so initView
 * must already have run.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.im.adapters.IM_WenZhenDan;
import hky.special.dermatology.im.adapters.IM_WenZhenDanListAdapter;
import hky.special.dermatology.im.bean.MubanOrderNoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 问诊单、复诊单模板详情界面
 */

public class IM_MuBan_Details_Activity extends BaseActivity {


    @BindView(R.id.im_muban_titleBar)
    NormalTitleBar imMubanTitleBar;
    @BindView(R.id.image_recyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.send_hospital)
    Button sendHospital;
    @BindView(R.id.im_muban_details_activity)
    RelativeLayout imMubanDetailsActivity;



    /**
     * Created in initRecycleriew with no data; initData gives it the template's state and options.
     */
    IM_WenZhenDanListAdapter adapter;
    Intent intent;
    String title;
    String type;// 1 显示发送按钮   2 隐藏发送按钮
    String types;//1 问诊单 2 复诊单
    String patientId;
    /**
     * Template id from the "testId" extra; initData fetches nothing when it is null, and both send
     * buttons post it.
     */
    String testid;
    /**
     * From the "ServerId" extra; used only in the order-number request.
     */
    private String serverId;

    @Override
    public int getLayoutId() {
        return R.layout.im_muban_details_activity;
    }

    /**
     * Footer inflated in initView and added under the list by initRecycleriew; it holds the
     * surface, tongue and other rows that initData shows and numbers.
     */
    private View view;

    @Override
    public void initView() {
        serverId = getIntent().getStringExtra("ServerId");
        // Inflated without a parent so it can be added as an adapter footer; its children are
        // looked up right away, before initData sets their text.
        view = LayoutInflater.from(mContext).inflate(R.layout.im_wenzhendan_surface, null);
        imSurface = (RelativeLayout) view.findViewById(R.id.im_surface);
        imWenzhendanBumS = (TextView) view.findViewById(R.id.im_wenzhendan_bum_s);
        mImWenzhendanTitleS = (TextView) view.findViewById(R.id.im_wenzhendan_title_s);
        mMubanJiahao3 = (TextView) view.findViewById(R.id.muban_jiahao3);
        imTongue = (RelativeLayout) view.findViewById(R.id.im_tongue);
        imWenzhendanBumT = (TextView) view.findViewById(R.id.im_wenzhendan_bum_t);
        mImWenzhendanTitleT = (TextView) view.findViewById(R.id.im_wenzhendan_title_t);
        mMubanJiahao2 = (TextView) view.findViewById(R.id.muban_jiahao2);
        imOther = (RelativeLayout) view.findViewById(R.id.im_other);
        imWenzhendanBumO = (TextView) view.findViewById(R.id.im_wenzhendan_bum_o);
        mImWenzhendanTitleO = (TextView) view.findViewById(R.id.im_wenzhendan_title_o);
        mMubanJiahao1 = (TextView) view.findViewById(R.id.muban_jiahao1);
        intent = getIntent();
        if (intent != null) {
            testid = intent.getStringExtra("testId");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
            types = intent.getStringExtra("types");
            if (intent.hasExtra("patientId")) {
                patientId = intent.getStringExtra("patientId");
            }
        }
        // Type "1" shows the send button and wires it by types; "2" hides it. Under type "1", a
        // types value other than "1" or "2" leaves the button visible with no click listener.
        switch (type) {
            case "1":
                sendHospital.setVisibility(View.VISIBLE);
                switch (types) {
                    case "1":
                        sendHospital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the template, patient, doctor and server ids, signed by
                                // ParamsSignUtils; the doctor id is read from shared preferences
                                // at the moment of the tap.
                                Map<String, String> maps = new HashMap();
                                maps.put("testId", "" + testid);
                                maps.put("patientId", patientId);
                                maps.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                                maps.put("serverId", serverId);
                                Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
                                PostRequest<BaseResponse<MubanOrderNoBean>> request = (PostRequest<BaseResponse<MubanOrderNoBean>>)
                                        OkGo.<BaseResponse<MubanOrderNoBean>>post("https://api.dermatology.example/dermatologyInterface/im/queryLastOrderNo.action").params(params).tag(this);
                                request.execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        // Only a non-null payload closes the screen, returning
                                        // testId, orderNo and type "1" with RESULT_OK; a null
                                        // payload keeps the screen open with no result set.
                                        MubanOrderNoBean bean = response.body().data;
                                        if (bean != null) {
                                            Intent intent = new Intent();
                                            intent.putExtra("testId", bean.getTestId());
                                            intent.putExtra("orderNo", bean.getOrderNo());
                                            intent.putExtra("type","1");
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }

                                    }

                                    // Failures go only to the base callback, so no result is set
                                    // and the screen stays open.
                                    @Override
                                    public void onError(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        super.onError(response);
                                    }
                                });

                            }
                        });
                        //问诊单发送到医院的按钮
                        break;
                    case "2":
                        sendHospital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same request as the interrogation button; only the result code
                                // used on success differs.
                                Map<String, String> maps = new HashMap();
                                maps.put("testId", "" + testid);
                                maps.put("patientId", patientId);
                                maps.put("doctorId", SPUtils.getSharedStringData(MyApplication.getContext(), "id"));
                                maps.put("serverId", serverId);
                                Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
                                PostRequest<BaseResponse<MubanOrderNoBean>> request = (PostRequest<BaseResponse<MubanOrderNoBean>>)
                                        OkGo.<BaseResponse<MubanOrderNoBean>>post("https://api.dermatology.example/dermatologyInterface/im/queryLastOrderNo.action").params(params).tag(this);
                                request.execute(new DialogCallback<BaseResponse<MubanOrderNoBean>>(mContext) {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        MubanOrderNoBean bean = response.body().data;
                                        if (bean != null) {
                                            Intent intent1 = new Intent();
                                            intent1.putExtra("testId", bean.getTestId());
                                            intent1.putExtra("orderNo", bean.getOrderNo());
                                            intent1.putExtra("type","1");
                                            // Result code 1004 rather than RESULT_OK; the list
                                            // screen branches on its request code, so either
                                            // arrives there as long as data is set.
                                            setResult(1004, intent1);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<BaseResponse<MubanOrderNoBean>> response) {
                                        super.onError(response);
                                    }
                                });
                            }
                        });
                        //复诊单发送到医院的按钮
                        break;
                }
                break;
            case "2":
                sendHospital.setVisibility(View.GONE);
                break;
        }

        // A null title would otherwise show as the text "null" through the string concatenation.
        if (!TextUtils.isEmpty(title)) {
            imMubanTitleBar.setTitleText("" + title);
        } else {
            imMubanTitleBar.setTitleText("");
        }
        // Tapping the title bar finishes without setting a result, so the list screen receives
        // null data and stays open.
        imMubanTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycleriew();
    }

    /**
     * Posts the signed testid and, on a non-null payload, passes the state and options to the
     * adapter. It then shows each footer row whose flag is "1" and numbers it after the option
     * questions.
     */
    @Override
    public void initData() {
        if (testid != null) {
            Map<String, String> maps = new HashMap();
            maps.put("testId", "" + testid);
            Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
            PostRequest<BaseResponse<MuBan_Details_Bean>> request = (PostRequest<BaseResponse<MuBan_Details_Bean>>)
                    OkGo.<BaseResponse<MuBan_Details_Bean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/querySpecialTestDetailById.action").params(params).tag(this);
            request.execute(new DialogCallback<BaseResponse<MuBan_Details_Bean>>(mContext) {
                @Override
                public void onSuccess(Response<BaseResponse<MuBan_Details_Bean>> response) {
                    MuBan_Details_Bean data = response.body().data;

                    if (data != null) {
                        adapter.setState(data.getState());
                        adapter.setNewData(data.getTestOption());
                        // The option count fixes where footer numbering starts, and each shown
                        // extra row takes the next number. For example, with 5 options and all
                        // three flags "1", the rows get Q06, Q07 and Q08.
                        int size = data.getTestOption().size();
                        if (data.getIsSurface().equals("1")) {//面诊
                            imSurface.setVisibility(View.VISIBLE);
                            imWenzhendanBumS.setText(setSize(size));
                        }
                        if (data.getIsTongue().equals("1")) {// 舌象
                            imTongue.setVisibility(View.VISIBLE);
                            // Tongue follows surface when surface is shown; with 5 options and
                            // surface off, tongue is Q06.
                            if (data.getIsSurface().equals("1")) {
                                imWenzhendanBumT.setText(setSize(size + 1));
                            } else {
                                imWenzhendanBumT.setText(setSize(size));
                            }
                        }
                        if (data.getIsOther().equals("1")) {//其他
                            imOther.setVisibility(View.VISIBLE);
                            // Other takes the number after every shown earlier row. With 5
                            // options, only tongue on gives other size + 1, so "Q07".
                            if (data.getIsSurface().equals("1") && data.getIsTongue().equals("1")) {
                                imWenzhendanBumO.setText(setSize(size + 2));
                            } else if (data.getIsSurface().equals("1")) {
                                imWenzhendanBumO.setText(setSize(size + 1));
                            } else if (data.getIsTongue().equals("1")) {
                                imWenzhendanBumO.setText(setSize( size + 1));
                            } else {
                                imWenzhendanBumO.setText(setSize( size));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns a count of earlier questions into the next question label, zero-padded to two digits
     * below 10. For example, 8 gives "Q09", 9 gives "Q10" and 99 gives "Q100".
     */
    private String setSize(int size) {
        if ((size + 1) < 10) {
            return "Q" + 0 + (size + 1);
        } else {
            return "Q" + (size + 1);
        }
    }

    /**
     * Footer views looked up in initView; imWenzhendanBumS, imWenzhendanBumT and imWenzhendanBumO
     * receive the setSize labels, and imSurface, imTongue and imOther are the rows made visible in
     * initData.
     */
    private TextView mImWenzhendanTitleO;
    private TextView imWenzhendanBumO;
    private TextView mImWenzhendanTitleT;
    private TextView imWenzhendanBumT;
    private TextView mImWenzhendanTitleS;
    private TextView imWenzhendanBumS;
    private TextView mMubanJiahao1;
    private TextView mMubanJiahao2;
    private TextView mMubanJiahao3;
    private RelativeLayout imSurface;
    private RelativeLayout imTongue;
    private RelativeLayout imOther;

    /**
     * Creates the adapter with no data, adds the footer before the list is shown, and lays the
     * list out vertically with nested scrolling turned off.
     */
    private void initRecycleriew() {
        adapter = new IM_WenZhenDanListAdapter(R.layout.im_wenzhendan_item, null, this);
        adapter.addFooterView(view);
        imageRecyclerView.setAdapter(adapter);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setAdapter(adapter);
        inflater.inflate(R.layout.item_no_no_data,
                (ViewGroup) imageRecyclerView.getParent(), false);// 没有数据的标识文字

    }


    private IM_WenZhenDan wenZhenDan;

    public void setListener(IM_WenZhenDan wenZhenDan) {
        this.wenZhenDan = wenZhenDan;
    }

}
