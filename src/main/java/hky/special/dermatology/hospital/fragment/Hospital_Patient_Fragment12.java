/*
 * Shows the logged-in doctor's patients in a paged, pull-to-refresh list, and acts on a tapped
 * patient in one of three ways. initView builds the adapter over mDatas, makes this fragment the
 * refresh, load-more and item-click listener, then calls onRefresh once to fetch page 1.
 * onLoadMoreRequested appends later pages from currentPage, which each non-empty refresh resets to
 * 2. A tap forwards a chat message when a "msgId" argument is present, otherwise sends a
 * prescription order when setPriceId has stored a non-empty order string, otherwise opens the
 * patient details screen; setPriceId must therefore be called before the tap for the prescription
 * path.
 */
package hky.special.dermatology.hospital.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.hospital.adapter.ContactAdapter12;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Activity;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Details_Activity;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Patient_Fragment12 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ContactAdapter12.OnClickItemListener {

    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;
    @BindView(R.id.hospital_patient_refreshlayout)
    SwipeRefreshLayout mRe;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.patient)
    RelativeLayout patient;
    @BindView(R.id.hospital_patient)
    TextView hospital_patient;
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter is built over this same list instance, so refresh clears and refills it and
     * load-more appends to it, then tells the adapter.
     */
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;//要加载的数据源
    private LinearLayoutManager mManager;
    private String doctorId;
    private String type;
    private String oldorderNo;
    private String receipeOrderNo;
    private double price;
    /**
     * Next page to ask for on load-more. Page 1 comes from onRefresh, so paging starts at 2 and
     * rises only after a non-empty page; after two successful load-mores it is 4.
     */
    private int currentPage = 2;

    ContactAdapter12 adapter;
    public static int num;
    /**
     * JSON object text whose fields become the base parameters of the prescription order; a
     * non-null, non-empty value selects the prescription path in onShareClick.
     */
    String orderno;

    public Hospital_Patient_Fragment12() {

    }

    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    @Override
    public void initView() {
        // Doctor id read from shared preferences under key "id"; both list requests send it as
        // doctorId.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        mDatas = new ArrayList<>();
        adapter = new ContactAdapter12(R.layout.patient_mod_item_search_patient_layout, mDatas);
        //设置加载更多监听
        adapter.setOnLoadMoreListener(this);
        adapter.setOnClickItemListener(this);
        mRv.setAdapter(adapter);
        //设置刷新的监听
        mRe.setOnRefreshListener(this);
        //设置刷新时动画的颜色
        mRe.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // Needs fragment arguments to be set, since getArguments() is dereferenced directly. A
        // type of "5" makes the prescription path skip the network request.
        type = getArguments().getString("type");

        //设置RecyclerView管理器
        mManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mManager);

        // The spinner is shown first, then page 1 is loaded once when the view is set up.
        setRefreshing(true);
        onRefresh();
    }

    /***
     * 设置刷新和加载框的显示
     *
     * @param refreshing true显示false隐藏
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting defers setRefreshing until the layout processes its message queue rather
            // than applying it during this call; any exception from posting is only printed.
            mRe.post(new Runnable() {
                @Override
                public void run() {
                    mRe.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment12;
    }

    @Override
    public void initData() {

    }

    /**
     * Posts a forward of message msgId from the logged-in doctor to account toAccount, tagged with
     * patientId. On success the host activity is closed.
     */
    public void requestForwardingMsg(String patientId, String toAccount, String msgId) {
        Map<String, String> map = new HashMap<>();

        map.put("fromAccount", SPUtils.getSharedStringData(mContext, "id"));
        map.put("toAccount", toAccount);
        map.put("msgId", msgId);
        map.put("patientId", patientId);

        // Parameters are signed before posting; the signed map, not the raw one, is what the
        // server receives.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<SimpleResultBean>> request = OkGo.<BaseResponse<SimpleResultBean>>post("https://api.clinic.example/dermatologyInterface/im/forwardingMsg.action").params(paramsSign);
        request.execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                ToastUitl.showShort("消息转发成功");
                // Success closes the whole host activity, not just this fragment.
                getActivity().finish();

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                super.onCacheSuccess(response);
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onShareClick(View view, int position, final Hospital_Patient_List12_Bean.PatientsBean item) {
        // A message to forward takes priority over a pending prescription: the "msgId" argument is
        // checked first, and orderno only when it is absent or null.
        if (getArguments().containsKey("msgId") && getArguments().getString("msgId") != null) {
            // The tapped patient's id is the recipient account, while the "patientId" argument is
            // the patient the forwarded message is tagged with.
            requestForwardingMsg(getArguments().getString("patientId"), item.getPatientId(), getArguments().getString("msgId"));
        } else if (orderno != null && orderno.length() > 0) {
            // The first button only dismisses; the second performs the send.
            final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "是否发送？");
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    if (!"5".equals(type)) {
                        Gson gson = new Gson();
                        // orderno must parse as a JSON object; its fields form the request map,
                        // and the lines below add or overwrite keys in it.
                        Map<String, String> map = gson.fromJson(orderno, Map.class);
                        // A patient without a patientId is identified by memberId sent as openId;
                        // patientId is still put, possibly empty.
                        if (TextUtils.isEmpty(item.getPatientId())) {
                            map.put("openId", item.getMemberId());
                        }
                        map.put("patientId", item.getPatientId());
                        if ("66".equals(oldorderNo)) {
                            map.put("orderNo", "" + receipeOrderNo);
                        }
                        map.put("isOld", "new");
                        // The cast requires the host to be Hospital_Patient_Activity; any other
                        // host throws ClassCastException here.
                        Hospital_Patient_Activity activity = (Hospital_Patient_Activity) getActivity();
                        // Name, sex and age are added only when the host activity asks for patient
                        // info.
                        if (activity.isNeedPatientInfo()) {
                            map.put("patientName", activity.getPatientName());
                            map.put("patientSex", activity.getPatientSex());
                            map.put("patientAge", activity.getPatientAge());
                        }
                        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
                        com.lzy.okgo.request.PostRequest<BaseResponse<CommStringBean>> request = com.lzy.okgo.OkGo.<BaseResponse<CommStringBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign);

                        request.execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                // Only respCode 1001 counts as success; any other code leaves the
                                // screen as it is with no message.
                                if (1001 == response.body().respCode) {
                                    ToastUitl.show("成功发送药方 ", Toast.LENGTH_SHORT);
                                    Intent i = new Intent(getActivity(), MainActivity.class);
                                    // CLEAR_TOP returns to an existing MainActivity in the task
                                    // and removes the activities above it.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    getActivity().startActivity(i);
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                    } else {
                        // With type "5" no order request is made; the progress indicator is closed
                        // and the user is sent straight back to MainActivity.
                        ProgressUtils.close();
                        ToastUitl.show("成功发送药方给 " + item.getPatientName(), Toast.LENGTH_SHORT);
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(i);
                    }
                    // The dialog is dismissed right after the request is started, without waiting
                    // for its result.
                    dialog.dismiss();
                }
            });
        } else {
            // Default path when neither a message to forward nor an order is pending: the full
            // patient bean is passed along with its id.
            Intent intent = new Intent(mContext, Hospital_Patient_Details_Activity.class);
            intent.putExtra("patientId", item.getPatientId());
            intent.putExtra("patientBean", item);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 with 10 rows; this uses the "newquery" endpoint while load-more
        // uses a different one.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", "xm");
        map.put("page", 1 + "");
        map.put("row", 10 + "");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/newqueryPatientListById.action").params(paramsSign);

        request.execute(new DialogCallback<BaseResponse<Hospital_Patient_List12_Bean>>(mContext) {
            @Override
            public void onSuccess(final Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                // A null or empty result leaves the current list and currentPage untouched.
                if (response.body().data == null || response.body().data.getPatients().size() == 0) {
                } else {
                    // Reset so the next load-more continues from page 2 after the fresh page 1.
                    currentPage = 2;
                    Hospital_Patient_List12_Bean hospital_patient_list1Bean = response.body().data;
                    mDatas.clear();
                    mDatas.addAll(hospital_patient_list1Bean.getPatients());
                    adapter.setNewData(mDatas);
                }
            }


            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                super.onError(response);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so the spinner stops either way; clearing
                // footers also removes a "no more patients" footer from an earlier load-more.
                setRefreshing(false);
                adapter.removeAllFooterView();
            }


        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests page currentPage with 10 rows and an empty name filter.
        Map<String, String> map = new HashMap<>();

        map.put("doctorId", doctorId);
        map.put("_sign", "xm");
        map.put("name", "");
        map.put("page", currentPage + "");
        map.put("row", 10 + "");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Hospital_Patient_List12_Bean>> request = OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPatientListById.action").params(paramsSign);

        request.execute(new DialogCallback<BaseResponse<Hospital_Patient_List12_Bean>>(mContext) {
            @Override
            public void onSuccess(final Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                // An empty page ends loading and adds a footer saying there are no more patients;
                // currentPage is not advanced.
                if (response.body().data == null || response.body().data.getPatients().size() == 0) {
                    adapter.loadComplete();
                    View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) mRv.getParent(), false);
                    TextView no_tv = (TextView) view.findViewById(R.id.no_more_tv);
                    view.findViewById(R.id.nodata_lian).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.nodata_lian2).setVisibility(View.VISIBLE);
                    no_tv.setText("没有更多患者了");
                    adapter.addFooterView(view);

                } else {
                    // Advanced only on a non-empty page: a successful request for page 2 leaves it
                    // at 3.
                    currentPage++;
                    // Adds no items; the new rows reach the view by appending to mDatas below and
                    // calling notifyDataSetChanged.
                    adapter.addData(new ArrayList<>());
                    Hospital_Patient_List12_Bean hospital_patient_list1Bean = response.body().data;
                    mDatas.addAll(hospital_patient_list1Bean.getPatients());
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                super.onError(response);
                // Shows the adapter's load-more failure view; currentPage is unchanged, so a retry
                // asks for the same page again.
                adapter.showLoadMoreFailedView();
            }


            @Override
            public void onFinish() {
                super.onFinish();
                adapter.removeAllFooterView();
            }
        });

    }
}
