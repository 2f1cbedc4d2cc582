package hky.special.dermatology.hospital.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.patient_module.activity.Hospital_Patient_Search_Activity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.CustomIndexBar;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.hospital.contract.PatientManageContract;
import hky.special.dermatology.hospital.presenter.PatientManagePresenter;

import java.util.List;

public class HospitalPatientPlusActivity extends BaseActivity implements PatientManageContract.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener {

    private PatientManageContract.Presenter mPatientManagePresenter;
    private TextView mTvNewAddPatients;
    private TextView mTvAllPatientCount;
    private RecyclerView mRvPatientsList;
    private PatientListAdapter patientListAdapter;
    private TextView mTvHasNothing;
    private CustomIndexBar mHospitalPatientIndexbar;
    private LinearLayout ll_all_data_view_container;
    private CheckBox mTvIsJiuzheng;
    private CheckBox mTvUnJiuzheng;
    private TextView tv_unread_patient_count;

    public static final int Request_To_Refresh = 9011;

    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    public static final String HospitalPatient_Refresh_Action = "HospitalPatient_Refresh_BroadcastReceiver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter mIntentFilter = new IntentFilter(HospitalPatient_Refresh_Action);
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        registerReceiver(refreshBroadcastReceiver, mIntentFilter);

        new PatientManagePresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_patient_plus;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ll_all_data_view_container = findViewById(R.id.ll_all_data_view_container);
        findViewById(R.id.ll_new_add_container).setOnClickListener(this);
        mTvNewAddPatients = findViewById(R.id.tv_new_add_patients);
        tv_unread_patient_count = findViewById(R.id.tv_unread_patient_count);
        mTvAllPatientCount = findViewById(R.id.tv_all_patient_count);
        mTvIsJiuzheng = findViewById(R.id.tv_is_jiuzheng);
        mTvIsJiuzheng.setOnClickListener(this);
        mTvUnJiuzheng = findViewById(R.id.tv_un_jiuzheng);
        mTvUnJiuzheng.setOnClickListener(this);
        mRvPatientsList = findViewById(R.id.rv_patients_list);
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTvHasNothing = findViewById(R.id.tv_has_nothing);
        mHospitalPatientIndexbar = (CustomIndexBar) findViewById(R.id.hospital_patient_indexbar);
        mHospitalPatientIndexbar.setOnIndexPressedListener(this);
    }

    @Override
    public void setPresenter(PatientManageContract.Presenter mPatientManagePresenter) {
        this.mPatientManagePresenter = mPatientManagePresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.ll_new_add_container:
                mPatientManagePresenter.handleClickNewAddPatientView();
                break;
            case R.id.tv_is_jiuzheng:
            case R.id.tv_un_jiuzheng:
                mPatientManagePresenter.onIsDiagnoseClick(mTvIsJiuzheng.isChecked(), mTvUnJiuzheng.isChecked());
                break;
            case R.id.tv_search:
                startActivity(new Intent(HospitalPatientPlusActivity.this, Hospital_Patient_Search_Activity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void resetDiagnoseBt(boolean isJiuzheng, boolean isUnJiuzheng) {
        mTvIsJiuzheng.setChecked(isJiuzheng);
        mTvUnJiuzheng.setChecked(isUnJiuzheng);
    }


    // Scrolls to the first patient whose index tag matches the pressed letter
    @Override
    public void onIndexPressed(final int index, final String text) {
        final List<PatientManageBean.PatientsBean> patients = patientListAdapter == null ? null : patientListAdapter.getList();
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (patients == null || patients.size() <= 0) {
                    return;
                }
                for (int i = 0; i < patients.size(); i++) {
                    String shortTag = patients.get(i).getShortTag();
                    if (TextUtils.isEmpty(shortTag)) {
                        continue;
                    }
                    if (shortTag.equalsIgnoreCase(text)) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvPatientsList.getLayoutManager();
                        final int finalI = i;
                        mRvPatientsList.post(new Runnable() {
                            @Override
                            public void run() {
                                mLayoutManager.scrollToPositionWithOffset(finalI, 0);
                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showNoPatientView() {
        ll_all_data_view_container.setVisibility(View.GONE);
        mTvHasNothing.setVisibility(View.VISIBLE);
    }

    @Override
    public void inflatePatientCountView(int newDayCount, int unReadCount, int allCount) {
        mTvNewAddPatients.setText("新增患者(" + newDayCount + "人)");
        if (unReadCount > 0) {
            tv_unread_patient_count.setVisibility(View.VISIBLE);
        } else {
            tv_unread_patient_count.setVisibility(View.GONE);
        }
        if (unReadCount > 99) {
            tv_unread_patient_count.setText("99+");
        } else {
            tv_unread_patient_count.setText("" + unReadCount);
        }
        mTvAllPatientCount.setText("全部患者(" + allCount + "人)");
    }

    @Override
    public void hideUnreadPatientCountView(boolean hide) {
        tv_unread_patient_count.setVisibility(hide ? View.GONE : View.VISIBLE);
    }


    @Override
    public void refreshPatientList(List<PatientManageBean.PatientsBean> list) {
        ll_all_data_view_container.setVisibility(View.VISIBLE);
        mTvHasNothing.setVisibility(View.GONE);
        if (null == patientListAdapter) {
            patientListAdapter = new PatientListAdapter(list);
            mRvPatientsList.setAdapter(patientListAdapter);
        } else {
            patientListAdapter.setList(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPatientManagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadcastReceiver);
        mPatientManagePresenter.detachView();
    }


    class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int Item_Type_Title = 1;
        private static final int Item_Type_Data = 2;
        private List<PatientManageBean.PatientsBean> list;

        public PatientListAdapter(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case Item_Type_Title:
                    View view_title = LayoutInflater.from(HospitalPatientPlusActivity.this).inflate(R.layout.item_patient_manage_title_layout, parent, false);
                    viewHolder = new TitleViewHolder(view_title);
                    break;
                case Item_Type_Data:
                    View view_data = LayoutInflater.from(HospitalPatientPlusActivity.this).inflate(R.layout.patient_mod_item_search_patient_layout, parent, false);
                    viewHolder = new PatientViewHolder(view_data);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatientManageBean.PatientsBean bean = list.get(position);
            int viewType = getItemViewType(position);
            switch (viewType) {
                case Item_Type_Title:
                    ((TitleViewHolder) holder).textView.setText(bean.groupTitle);
                    break;
                case Item_Type_Data:
                    onBindPatientsViewHolder(((PatientViewHolder) holder), bean);
                    break;
                default:
                    break;
            }
        }

        private void onBindPatientsViewHolder(PatientViewHolder holder, PatientManageBean.PatientsBean bean) {
            holder.itemView.setTag(bean);
            int head_image_id = "男".equals(bean.getPatientSex()) ? R.drawable.head_male_default : R.drawable.head_female_default;
            ImageLoaderUtils.displayCircle(mContext, holder.mIvHeadImage, bean.getImgUrl(), head_image_id);
            holder.mTvName.setText(bean.name);
            if (TextUtils.isEmpty(bean.getPatientId())) {
                holder.mTvPatientAge.setVisibility(View.GONE);
                holder.mIvGender.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(bean.getPatientSex())) {
                    holder.mIvGender.setVisibility(View.INVISIBLE);
                } else {
                    holder.mIvGender.setVisibility(View.VISIBLE);
                    holder.mIvGender.setEnabled(!bean.getPatientSex().equals("男"));
                }
                holder.mTvPatientAge.setVisibility(View.VISIBLE);
            }
            holder.mTvPatientAge.setText(bean.getAge() + "岁");
            if (!TextUtils.isEmpty(bean.getRemarks())) {
                holder.tv_remark.setText("(" + bean.getRemarks() + ")");
                holder.tv_remark.setVisibility(View.VISIBLE);
            } else {
                holder.tv_remark.setVisibility(View.INVISIBLE);
            }
            String phoneNumber = !TextUtils.isEmpty(bean.getPatientPhone()) && bean.getPatientPhone().length() == 11 ? bean.getPatientPhone() : "未完善信息";
            holder.mTvPhotoNumber.setText(phoneNumber);
            holder.mTvInfo.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD2, bean.getPayTime()) + " " + bean.getServerName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (!TextUtils.isEmpty(list.get(position).groupTitle)) {
                return Item_Type_Title;
            }
            return Item_Type_Data;
        }

        public void setList(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public List<PatientManageBean.PatientsBean> getList() {
            return list;
        }

        class PatientViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvHeadImage;
            private TextView mTvName;
            private ImageView mIvGender;
            private TextView mTvPatientAge;
            private TextView mTvPhotoNumber;
            private TextView mTvInfo;
            private TextView tv_remark;

            public PatientViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PatientManageBean.PatientsBean tag = (PatientManageBean.PatientsBean) view.getTag();
                        Intent intent = new Intent(mContext, Hospital_Patient_Details_Activity.class);
                        intent.putExtra("patientId", tag.getPatientId());
                        intent.putExtra("patientBean", tag);
                        startActivity(intent);
                    }
                });
                mIvHeadImage = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.tv_name);
                mIvGender = itemView.findViewById(R.id.iv_gender);
                mTvPatientAge = itemView.findViewById(R.id.tv_patient_age);
                mTvPhotoNumber = itemView.findViewById(R.id.tv_photo_number);
                mTvInfo = itemView.findViewById(R.id.tv_info);
                tv_remark = itemView.findViewById(R.id.tv_remark);
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public TitleViewHolder(View itemView) {
                super(itemView);
                textView = ((TextView) itemView);
            }
        }
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPatientManagePresenter.getData();
        }
    }
}
