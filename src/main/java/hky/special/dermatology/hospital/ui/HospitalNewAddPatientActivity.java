package hky.special.dermatology.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.patient_module.activity.Hospital_Patient_Search_Activity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.CustomIndexBar;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.hospital.contract.PatientNewAddContract;
import hky.special.dermatology.hospital.presenter.PatientNewAddPresenter;

import java.util.ArrayList;
import java.util.List;

public class HospitalNewAddPatientActivity extends BaseActivity implements PatientNewAddContract.View, View.OnClickListener, CustomIndexBar.OnIndexPressedListener {

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent mIntent = new Intent(activity, HospitalNewAddPatientActivity.class);
        activity.startActivityForResult(mIntent, requestCode);
    }

    private PatientNewAddContract.Presenter mPatientNewAddPresenter;
    private LinearLayout ll_all_data_view_container;
    private TextView mTvAllPatientCount;
    private RecyclerView mRvPatientsList;
    private PatientListAdapter patientListAdapter;
    private TextView mTvHasNothing;
    private CustomIndexBar mHospitalPatientIndexbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PatientNewAddPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_new_add_patient;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ll_all_data_view_container = findViewById(R.id.ll_all_data_view_container);
        mTvAllPatientCount = findViewById(R.id.tv_all_patient_count);

        mRvPatientsList = findViewById(R.id.rv_patients_list);
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTvHasNothing = findViewById(R.id.tv_has_nothing);
        mHospitalPatientIndexbar = (CustomIndexBar) findViewById(R.id.hospital_patient_indexbar);
        mHospitalPatientIndexbar.setOnIndexPressedListener(this);
    }

    @Override
    public void setPresenter(PatientNewAddContract.Presenter mPatientNewAddPresenter) {
        this.mPatientNewAddPresenter = mPatientNewAddPresenter;
    }

    @Override
    public void refreshPatientList(List<PatientManageBean.PatientsBean> list) {
        if (patientListAdapter == null) {
            patientListAdapter = new PatientListAdapter(list);
            mRvPatientsList.setAdapter(patientListAdapter);
            mRvPatientsList.post(new Runnable() {
                @Override
                public void run() {
                    mPatientNewAddPresenter.refreshReadStatus();
                }
            });
        } else {
            patientListAdapter.setList(list);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                mPatientNewAddPresenter.onFinishDo();
                break;
            case R.id.tv_search:
                startActivity(new Intent(HospitalNewAddPatientActivity.this, Hospital_Patient_Search_Activity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        mPatientNewAddPresenter.onFinishDo();
    }

    // Scrolls to the first patient whose index tag matches the pressed letter
    @Override
    public void onIndexPressed(final int index, final String text) {
        final List<PatientManageBean.PatientsBean> data = patientListAdapter == null ? null : new ArrayList<>(patientListAdapter.getList());
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.size() <= 0) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    String shortTag = data.get(i).getShortTag();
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
    public void inflatePatientCountView(int allCount) {
        mTvAllPatientCount.setText("最近30天新增患者" + allCount + "人");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPatientNewAddPresenter.detachView();
    }

    class PatientListAdapter extends RecyclerView.Adapter<PatientListAdapter.PatientViewHolder> {
        private List<PatientManageBean.PatientsBean> list;

        public PatientListAdapter(List<PatientManageBean.PatientsBean> list) {
            this.list = list;
        }

        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HospitalNewAddPatientActivity.this).inflate(R.layout.item_patient_new_add_layout, parent, false);
            return new PatientViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PatientViewHolder holder, int position) {
            PatientManageBean.PatientsBean bean = list.get(position);
            holder.itemView.setTag(bean);
            int head_image_id = "男".equals(bean.getPatientSex()) ? R.drawable.head_male_default : R.drawable.head_female_default;
            ImageLoaderUtils.displayCircle(mContext, holder.mIvHeadImage, bean.getImgUrl(), head_image_id);
            holder.mTvName.setText(bean.name);
            if (TextUtils.isEmpty(bean.getPatientId())) {
                holder.mIvGender.setVisibility(View.GONE);
                holder.mTvPatientAge.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(bean.getPatientSex())) {
                    holder.mIvGender.setVisibility(View.INVISIBLE);
                } else {
                    holder.mIvGender.setVisibility(View.VISIBLE);
                    holder.mIvGender.setEnabled(!bean.getPatientSex().equals("男"));
                }
                holder.mTvPatientAge.setVisibility(View.VISIBLE);
                holder.mTvPatientAge.setText(bean.getAge() + "岁");
            }
            if (!TextUtils.isEmpty(bean.getRemarks())) {
                holder.tv_remark.setText("(" + bean.getRemarks() + ")");
                holder.tv_remark.setVisibility(View.VISIBLE);
            } else {
                holder.tv_remark.setVisibility(View.INVISIBLE);
            }

            String phoneNumber = !TextUtils.isEmpty(bean.getPatientPhone()) && bean.getPatientPhone().length() == 11 ? bean.getPatientPhone() : "未完善信息";
            holder.mTvPhotoNumber.setText(phoneNumber);

            holder.mTvInfo.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD, bean.getPayTime()) + " " + bean.getServerName());
            if (bean.isRead == 0) {
                holder.rl_container.setBackgroundColor(Color.parseColor("#F5F0EC"));
                holder.iv_un_read.setVisibility(View.VISIBLE);
            } else {
                holder.iv_un_read.setVisibility(View.GONE);
                holder.rl_container.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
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
            private RelativeLayout rl_container;
            private ImageView iv_un_read;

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
                rl_container = itemView.findViewById(R.id.rl_container);
                iv_un_read = itemView.findViewById(R.id.iv_un_read);
                mIvHeadImage = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.tv_name);
                mIvGender = itemView.findViewById(R.id.iv_gender);
                mTvPatientAge = itemView.findViewById(R.id.tv_patient_age);
                mTvPhotoNumber = itemView.findViewById(R.id.tv_photo_number);
                mTvInfo = itemView.findViewById(R.id.tv_info);
                tv_remark = itemView.findViewById(R.id.tv_remark);
            }
        }
    }

}
