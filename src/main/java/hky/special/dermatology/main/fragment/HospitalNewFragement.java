/*
 * Loads the doctor's IM chat list when the fragment first gets its data and again each time it is
 * shown after being hidden. getChats posts the doctor id stored in preferences to the server. Its
 * callback replaces the adapter's rows and switches between the list and the empty-state
 * container. It then hands the summed unread count to the main screen through an ARouter service
 * lookup. The adapter is made once in initView with an empty list, so every reply swaps in the
 * whole list rather than appending.
 */
package hky.special.dermatology.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.modserviceinterfacelibrary.module_app.AppMainActvityServiceInterface;
import com.example.patient_module.fragment.PatientFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import butterknife.BindView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.RecycHospitalNewAdapter;
import hky.special.dermatology.main.bean.IMPatientBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新消息: the doctor's latest chats with patients, newest first, inside the patient tab. A tap
 * opens the chat. With no chats it offers to add a patient. The total of unread messages goes to
 * the main screen's patient tab. The rows are the hospital package's RecycHospitalNewAdapter.
 */
@Route(path = "/main/HospitalNewFragement")
public class HospitalNewFragement extends BaseFragment {

    /** The main screen's messageType of the patient tab. */
    private static final int MESSAGE_TYPE_PATIENT = 1;

    /**
     * Bound views; the reply callback uses listview being null as the sign that these views are
     * gone.
     */
    @BindView(R.id.hospital_list)
    RecyclerView listview;
    @BindView(R.id.ll_nothing_container)
    LinearLayout ll_nothing_container;
    @BindView(R.id.tv_nothing_to_add_patient)
    TextView tv_nothing_to_add_patient;

    private RecycHospitalNewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hospital_new;
    }

    @Override
    public void initView() {
        listview.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty so nothing shows until the first reply, whose setNewData replaces the list
        // wholesale.
        adapter = new RecycHospitalNewAdapter(R.layout.item_latest_message_layout, new ArrayList<IMPatientBean>());
        listview.setAdapter(adapter);
        // The empty-state link casts getParentFragment to PatientFragment, so this fragment must
        // be nested inside one or the tap throws ClassCastException.
        tv_nothing_to_add_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PatientFragment) getParentFragment()).clickQuickMark();
            }
        });
    }

    @Override
    public void initData() {
        getChats();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding keeps the fragment alive, so refetching when it is shown again picks up chats and
        // unread counts that changed in the meantime.
        if (!hidden) {
            getChats();
        }
    }

    private void getChats() {
        Map<String, String> params = new HashMap<>();
        // The doctor id is read from shared preferences under "id" and the parameters are signed
        // by ParamsSignUtils before posting.
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        OkGo.<BaseResponse<List<IMPatientBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryImPatientList.action")
                .params(ParamsSignUtils.getParamsSign(params))
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<IMPatientBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<IMPatientBean>>> response) {
                        // A reply can arrive after the view is torn down; returning here keeps the
                        // adapter, the views and the tab badge untouched.
                        if (listview == null) {
                            return;
                        }
                        // A null data field counts as no chats, so the empty container shows and
                        // the unread total becomes 0.
                        List<IMPatientBean> chats = response.body().data == null ? new ArrayList<IMPatientBean>() : response.body().data;
                        adapter.setNewData(chats);
                        ll_nothing_container.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
                        listview.setVisibility(chats.isEmpty() ? View.GONE : View.VISIBLE);
                        // Summed as long and cast to int when sent; rows with 3 and 5 unread send
                        // 8 as the patient tab's count (type 1).
                        long unread = 0;
                        for (IMPatientBean chat : chats) {
                            unread += chat.getUnreadNum();
                        }
                        ((AppMainActvityServiceInterface) ARouter.getInstance().build("/app/AppMainActvityService").navigation())
                                .setUnreadMessageNumber((int) unread, MESSAGE_TYPE_PATIENT);
                    }
                });
    }
}
