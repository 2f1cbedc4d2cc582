/*
 * Lists the logged-in doctor's patients in an indexed RecyclerView and acts on a tapped patient.
 * initView reads the doctor id and "type", then getPatient posts a signed request; on success
 * initDatas fills mDatas, builds the ContactAdapter and registers this fragment as its click
 * listener. onShareClick then takes one of three paths. If the arguments carry a msgId, it
 * forwards that IM message to the patient. Otherwise, if setPriceId supplied a non-empty order
 * string, it confirms and sends a prescription order. Failing both, it opens the patient's details
 * screen.
 */
package hky.special.dermatology.hospital.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import hky.special.dermatology.hospital.adapter.ContactAdapter;
import hky.special.dermatology.hospital.decoration.DividerItemDecoration;
import hky.special.dermatology.hospital.decoration.TitleItemDecoration;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Details_Activity;
import hky.special.dermatology.hospital.widget.IndexBar;
import hky.special.dermatology.im.bean.SimpleResultBean;
import hky.special.dermatology.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Patient_Fragment1 extends BaseFragment implements ContactAdapter.OnClickItemListener {

    /**
     * Each successful load appends to this list instead of replacing it, and the adapter is built
     * over this same list.
     */
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    private RecyclerView.Adapter mAdapter;
    private TitleItemDecoration mDecoration;
    /**
     * Kept so the index bar can drive the same layout manager the list uses.
     */
    private LinearLayoutManager mManager;
    ContactAdapter adapter;

    /**
     * The index bar shows its pressed letter in this view.
     */
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.hospital_patient_indexbar)
    IndexBar mIndexBar;
    @BindView(R.id.hospital_patient_recyclerview)
    RecyclerView mRv;
    /**
     * Placeholder shown when the doctor has no patients; it is toggled against the patient
     * container below.
     */
    @BindView(R.id.hospital_patient)
    TextView hospital_patient;
    @BindView(R.id.patient)
    RelativeLayout patient;

    private String doctorId;
    /**
     * Read from the arguments; the value "5" makes the prescription path skip its network request.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_fragment1;
    }

    @Override
    public void initData() {

    }
    private String receipeOrderNo;
    private double price;

    public static int num;
    public void num(){
    }
    /**
     * orderno must be a JSON object string; onShareClick parses it into the request parameters.
     * Any non-empty value switches a tap from opening details to sending an order. The price is
     * only stored.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno =orderno;
        this.price =price;
    }
    String orderno;
    private String oldorderNo;
    @Override
    public void initView() {

        doctorId= SPUtils.getSharedStringData(mContext,"id");
        mDatas=new ArrayList<>();
        // getArguments() must be non-null here and in onShareClick, so this fragment needs
        // arguments when it is created.
        type = getArguments().getString("type");
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));
        getPatient();
    }

    /**
     * bean.getPatients() must not be null, or addAll throws. mDatas is always set in initView, so
     * the null check passes. The size then picks which view shows: with 0 patients the placeholder
     * shows, with 3 the list container shows.
     */
    private void initDatas(Hospital_Patient_List12_Bean bean) {
        mDatas.addAll(bean.getPatients());
        if (mDatas!=null){
            if (mDatas.size() >0){
                if (patient != null && hospital_patient != null){
                    patient.setVisibility(View.VISIBLE);
                    hospital_patient.setVisibility(View.GONE);
                }
            }else {
                if (patient != null && hospital_patient != null){
                    patient.setVisibility(View.GONE);
                    hospital_patient.setVisibility(View.VISIBLE);
                }
            }
            adapter = new ContactAdapter(mContext,mDatas);
        }
        if (mRv != null){
            if (adapter != null){
                mRv.setAdapter(adapter);
            }
            // A new divider decoration is added on every call, on top of any added before.
            mRv.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        }
        // setNeedRealIndex(false) and the shared manager let the index bar scroll the list while a
        // letter is pressed.
        if (mIndexBar != null && mTvSideBarHint != null){
            //IndexBar
            mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(false)//设置不需要真实的索引
                    .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        }
        // adapter is always assigned above, because mDatas is never null at that point.
        adapter.setOnClickItemListener(this);
    }
    public void getPatient() {
        // The request is signed with ParamsSignUtils; the extra "_sign" and empty "name" entries
        // are sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId",doctorId);
        params.put("_sign","xm");
        params.put("name","");
        Map<String, String>  paramsTok= ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Hospital_Patient_List12_Bean>>post("https://sp.service.example/dermatologyInterface/appDoctor/queryPatientListById.action")
                .params(paramsTok)
                .execute(new DialogCallback<BaseResponse<Hospital_Patient_List12_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        // A null body leaves the list and both views unchanged.
                        if (response.body().data != null){
                            Hospital_Patient_List12_Bean data = response.body().data;
                            initDatas(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Patient_List12_Bean>> response) {
                        super.onError(response);
                    }


                });
    }


    /**
     * The sender is always the logged-in doctor id. The message goes to toAccount, tagged with
     * patientId.
     */
    public void requestForwardingMsg(String patientId,String toAccount,String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("fromAccount",SPUtils.getSharedStringData(mContext,"id"));
        params.put("toAccount",toAccount);
        params.put("msgId",msgId);
        params.put("patientId",patientId);
        Map<String, String>  paramsTok= ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post("https://sp.service.example/dermatologyInterface/im/forwardingMsg.action")
                .params(paramsTok)
                .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                    // The response body is not inspected: a completed call shows the toast and
                    // closes the hosting activity.
                    @Override
                    public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                        ToastUitl.showShort("消息转发成功");
                        getActivity().finish();

                    }

                    @Override
                    public void onCacheSuccess(final Response<BaseResponse<SimpleResultBean>> response) {
                        super.onCacheSuccess(response);

                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }


                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onShareClick(View item, int p, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {

        // Forward path. The patientId argument tags the message, the tapped patient's id becomes
        // toAccount, and the msgId comes from the arguments. Example: arguments {msgId:"m1",
        // patientId:"p1"} and a tapped patient "p2" forward m1 to p2, tagged p1.
        if (getArguments().containsKey("msgId") && getArguments().getString("msgId")!=null){

            requestForwardingMsg(getArguments().getString("patientId"), patientsBean.getPatientId(),getArguments().getString("msgId"));
        }else{

            // Prescription path. It asks for confirmation first, and only the second button sends.
            if(orderno != null &&orderno.length()>0){
                final NormalDialog dialog = DialogUtils.showDialog(mContext,"提示","是否发送？");
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {

                                // Any type other than "5" posts an order: the parsed JSON plus
                                // patientId and isOld "new". orderNo is added only when oldorderNo
                                // equals "66".
                                if(!"5".equals(type)){
                                    Map params = new Gson().fromJson(Hospital_Patient_Fragment1.this.orderno,Map.class);
                                    params.put("patientId",patientsBean.getPatientId());
                                    if("66".equals(oldorderNo)){
                                        params.put("orderNo",""+receipeOrderNo);
                                    }

                                    params.put("isOld","new");
                                    Map<String, String>  paramsTok= ParamsSignUtils.getParamsSign(params);
                                    OkGo.<BaseResponse<CommStringBean>>post("https://sp.service.example/dermatologyInterface/appDoctor/addRecipeOrder.action")
                                            .params(paramsTok)
                                            .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                                                @Override
                                                public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                                    // Only respCode 1001 counts as success; any other
                                                    // code produces no visible feedback here.
                                                    if (1001 == response.body().respCode){
                                                        ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), Toast.LENGTH_SHORT);
                                                        Intent intent_back2 = new Intent(getActivity(), MainActivity.class);
                                                        // CLEAR_TOP brings back an existing MainActivity in
                                                        // the task and finishes the activities above it.
                                                        intent_back2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        getActivity().startActivity(intent_back2);
                                                    }
                                                }

                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();
                                                }

                                            });
                                }else {
                                    // With type "5" no request is sent; it closes the progress
                                    // indicator and reports success at once.
                                    ProgressUtils.close();
                                    ToastUitl.show("成功发送药方给 " + patientsBean.getPatientName(), Toast.LENGTH_SHORT);
                                    Intent intent_back2 = new Intent(getActivity(), MainActivity.class);
                                    intent_back2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    getActivity().startActivity(intent_back2);
                                }
                                // The dialog closes as soon as the request is started, not when
                                // its response arrives.
                                dialog.dismiss();
                            }
                        });

            }else {

                // Default path. The whole patient object goes as an extra, so the details screen
                // gets it without another request.
                Intent intent = new Intent(mContext, Hospital_Patient_Details_Activity.class);
                intent.putExtra("patientId",patientsBean.getPatientId());
                intent.putExtra("patientBean",patientsBean);
                mContext.startActivity(intent);
            }
        }

    }
}
