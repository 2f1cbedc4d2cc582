/*
 * Lets a doctor start a prescription in one of several ways, each ending in
 * PrescribeActivity.startActivityFromZJ with a different mode number: 1 with a phone number typed
 * or picked from contacts in a dialog, 2 with all fields empty, and 3 or 4 for a patient tapped in
 * a list. initData reads the doctor id from shared preferences and posts it, with a signature, to
 * the server. A non-empty patient list is handed to a RecyclerView adapter that mixes group-title
 * rows and patient rows, while an error or an empty list switches to an empty-state view. The
 * index bar scrolls the list to the first row whose short tag matches the pressed letter.
 * etContent is shared between the phone dialog and onActivityResult, which fills it from the
 * picked contact.
 */
package hky.special.dermatology.prescribe.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.patient_module.activity.Hospital_Patient_Search_Activity;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.view.CustomIndexBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择快速开方方式
 */
public class PrescribeModeActivity extends BaseActivity implements View.OnClickListener, CustomIndexBar.OnIndexPressedListener {
    /**
     * Filled in initData from the "id" preference before getServiceData runs, because the request
     * sends it as a parameter.
     */
    private String doctorId;
    private CustomIndexBar mHospitalPatientIndexbar;
    private RecyclerView mRvPatientsList;
    private TextView mTvHasNothing;
    /**
     * Created on the first successful load; later loads only swap its list, so it stays null if no
     * non-empty list has arrived yet.
     */
    private PatientListAdapter patientListAdapter;
    private LinearLayout ll_all_data_view_container;
    /**
     * Reassigned every time the phone dialog is built, so onActivityResult writes into the input
     * of the most recently built dialog.
     */
    private EditText etContent;

    /**
     * Only wires click handlers, the list and the index bar; no data is loaded here.
     */
    @Override
    public void initView() {
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.rl_send_phone).setOnClickListener(this);
        findViewById(R.id.rl_send_weixin).setOnClickListener(this);

        ll_all_data_view_container = (LinearLayout) findViewById(R.id.ll_all_data_view_container);
        mRvPatientsList = (RecyclerView) findViewById(R.id.rv_patients_list);
        // Vertical, non-reversed layout; onIndexPressed casts the layout manager back to
        // LinearLayoutManager, so it must stay one.
        mRvPatientsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mTvHasNothing = (TextView) findViewById(R.id.tv_has_nothing);
        mHospitalPatientIndexbar = (CustomIndexBar) findViewById(R.id.hospital_patient_indexbar);
        mHospitalPatientIndexbar.setOnIndexPressedListener(this);
    }

    @Override
    public void initData() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        getServiceData();
    }

    /**
     * Builds the doctorId and _sign parameters, passes them through ParamsSignUtils.getParamsSign
     * and posts the signed map; the reply is parsed as a BaseResponse wrapping a
     * PatientManageBean.
     */
    private void getServiceData() {
        String url = "https://api.service.example/dermatologyInterface/appDoctor/newqueryPatientListById.action";
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", "xm");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<PatientManageBean>>post(url)
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<PatientManageBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PatientManageBean>> response) {
                        // A successful reply with null data changes nothing on screen: neither the
                        // list nor the empty view is shown.
                        PatientManageBean data = response.body().data;
                        if (data != null) {
                            doOnGetDataSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<PatientManageBean>> response) {
                        // The base callback's own error handling runs first, then the screen
                        // switches to the empty state.
                        super.onError(response);
                        showNoPatientView();
                    }
                });
    }

    /**
     * 数据加载成功，显示数据列表
     */
    private void doOnGetDataSuccess(PatientManageBean data) {
        // Null or zero-size patients both fall through to the empty view; for example, a list of
        // size 0 skips refreshPatientList and calls showNoPatientView.
        if (data.patients != null && data.patients.size() > 0) {
            refreshPatientList(data.patients);
            return;
        }
        showNoPatientView();
    }

    /**
     * Hides the whole data container and shows the "nothing" text; refreshPatientList does not
     * change these visibilities.
     */
    public void showNoPatientView() {
        ll_all_data_view_container.setVisibility(View.GONE);
        mTvHasNothing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the mode number passed to PrescribeActivity tells it
        // which entry route was used.
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.rl_send_phone:
                showPhoneNumDialog();
                break;

            case R.id.rl_send_weixin:
                // Mode 2 passes all six text arguments empty, whereas the phone route fills only
                // the last one.
                PrescribeActivity.startActivityFromZJ(this, 2, "", "", "", "", "", "");
                break;

            case R.id.tv_search:
                Hospital_Patient_Search_Activity.startActivityFromZJ(this);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the phone-entry dialog, shows it, then replaces its window content with a fresh copy
     * of the same layout; every lookup below goes through dialog.findViewById, so it finds the
     * views in that window content, not in phoneView.
     */
    private void showPhoneNumDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View phoneView = LayoutInflater.from(this).inflate(R.layout.preview_onlinekf_phone_dialog, null);
        dialog.setView(phoneView);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing so it does not stay open over the activity.
                Utils.closeKeyboard(PrescribeModeActivity.this, etContent);
                dialog.dismiss();
            }
        });

        final TextView tv_input_error = dialog.findViewById(R.id.tv_input_error);
        TextView startButton = dialog.findViewById(R.id.phone_start_btn);
        TextView tvLocalPhone = dialog.findViewById(R.id.phone_open_phone);
        // Tapping this entry starts the contact-pick route; the chosen number comes back through
        // onActivityResult into etContent.
        tvLocalPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        etContent = dialog.findViewById(R.id.phone_reply_message_et);
        etContent.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any edit hides the error again, so a message stays visible only until the next
                // keystroke.
                tv_input_error.setVisibility(View.INVISIBLE);
            }
        });
        // Posting defers focus and the keyboard request until the input has been attached and laid
        // out inside the shown dialog.
        etContent.post(new Runnable() {
            @Override
            public void run() {
                etContent.requestFocus();
                Utils.showKeyboard(PrescribeModeActivity.this, etContent);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked in order: empty shows the "enter 11 digits" message,
                // fewer than 11 characters shows the "not fewer than 11" message, and anything of
                // 11 or more is accepted; for example "138 0000" is 8 characters and is rejected,
                // while a 13-character value passes.
                String phoneNum = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    tv_input_error.setVisibility(View.VISIBLE);
                    tv_input_error.setText("请输入11位手机号");
                } else if (phoneNum.length() < 11) {
                    tv_input_error.setText("不可少于11位");
                    tv_input_error.setVisibility(View.VISIBLE);
                } else {
                    Utils.closeKeyboard(PrescribeModeActivity.this, etContent);
                    // The accepted number goes in the last argument with mode 1, then the dialog
                    // closes.
                    PrescribeActivity.startActivityFromZJ(PrescribeModeActivity.this, 1, "", "", "", "", "", phoneNum);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * On API 23 and above the contact picker opens only if READ_CONTACTS is already granted when
     * tapped; otherwise a permission request with code 1 is made and nothing else happens on this
     * tap. Below API 23 the picker opens directly, with request code 0.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);// 考察当前权限
            if (i != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any successful result is
        // treated as a contact pick. etContent is already set here because the picker is only
        // launched from the phone dialog.
        if (resultCode == RESULT_OK) {
            ContentResolver contentResolver = mContext.getContentResolver();
            // Reads the picked contact's row and takes its _ID, which keys the phone-number query
            // below.
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up every phone entry whose CONTACT_ID equals the picked contact's id.
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);

            // Each number overwrites the input, so for a contact with several numbers the last one
            // in cursor order remains. Hyphens and spaces are stripped, e.g. "138-0000 0000"
            // becomes "13800000000".
            while (phones.moveToNext()) {
                String phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneNum = phoneNum.replaceAll("-", "").replaceAll(" ", "");
                etContent.setText(phoneNum);
            }
            phones.close();
        }
    }

    /**
     * The first call creates and attaches the adapter; later calls hand it the new list reference
     * and trigger a full refresh.
     */
    public void refreshPatientList(List<PatientManageBean.PatientsBean> list) {
        if (this.patientListAdapter == null) {
            this.patientListAdapter = new PatientListAdapter(list);
            mRvPatientsList.setAdapter(this.patientListAdapter);
        } else {
            this.patientListAdapter.setList(list);
        }
    }

    /**
     * Renders one list holding two kinds of rows: an entry with a non-empty groupTitle becomes a
     * section title, any other becomes a patient row.
     */
    class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int Item_Type_Title = 1;
        private static final int Item_Type_Data = 2;
        private List<PatientManageBean.PatientsBean> list;

        public PatientListAdapter(List<PatientManageBean.PatientsBean> patients) {
            this.list = patients;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type other than the two produced by getItemViewType.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case Item_Type_Title:
                    View view = LayoutInflater.from(PrescribeModeActivity.this).inflate(R.layout.item_patient_manage_title_layout, parent, false);
                    holder = new TitleViewHolder(view);
                    break;

                case Item_Type_Data:
                    view = LayoutInflater.from(PrescribeModeActivity.this).inflate(R.layout.patient_mod_item_search_patient_layout, parent, false);
                    holder = new PatientViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatientManageBean.PatientsBean patientsBean = list.get(position);

            switch (getItemViewType(position)) {
                case Item_Type_Title:
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    // The title holder's whole item view is the TextView, so the group title is
                    // written straight into it.
                    titleViewHolder.textView.setText(patientsBean.groupTitle);
                    break;

                case Item_Type_Data:
                    PatientViewHolder patientViewHolder = (PatientViewHolder) holder;
                    onBindPatientsViewHolder(patientViewHolder, patientsBean);
                    break;
            }
        }

        private void onBindPatientsViewHolder(PatientViewHolder patientViewHolder, PatientManageBean.PatientsBean patientsBean) {
            // The bean is stored on the item view because the click listener is attached once in
            // the holder's constructor and must read the row currently bound after recycling.
            patientViewHolder.itemView.setTag(patientsBean);

            //显示头像
            int defaultImageRes = "男".equals(patientsBean.getPatientSex()) ? R.drawable.head_male_default : R.drawable.head_female_default;
            ImageLoaderUtils.displayCircle(mContext, patientViewHolder.mIvHeadImage, patientsBean.getImgUrl(), defaultImageRes);

            patientViewHolder.mTvName.setText(patientsBean.name);


            //性别
            if (TextUtils.isEmpty(patientsBean.getPatientSex())) {
                patientViewHolder.mIvGender.setVisibility(View.INVISIBLE);
            } else {
                patientViewHolder.mIvGender.setVisibility(View.VISIBLE);
                // The icon's enabled state carries the sex: disabled for "男", enabled for any
                // other non-empty value.
                patientViewHolder.mIvGender.setEnabled(!patientsBean.getPatientSex().equals("男"));
            }

            //年龄
            patientViewHolder.mTvPatientAge.setText(patientsBean.getAge() + "岁");
            // Reset to visible on every bind because a recycled holder may have been hidden for an
            // earlier non-member row.
            patientViewHolder.mTvPatientAge.setVisibility(View.VISIBLE);

            //是否是会员
            if (TextUtils.isEmpty(patientsBean.getPatientId())) {
                //不是会员就隐藏性别、年龄
                patientViewHolder.mIvGender.setVisibility(View.GONE);
                patientViewHolder.mTvPatientAge.setVisibility(View.GONE);
            }

            //备注
            if (!TextUtils.isEmpty(patientsBean.getRemarks())) {
                patientViewHolder.tv_remark.setText("(" + patientsBean.getRemarks() + ")");
                patientViewHolder.tv_remark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the remark's space in the row layout.
                patientViewHolder.tv_remark.setVisibility(View.INVISIBLE);
            }

            //手机号，非11位时显示未完善信息
            String number = !TextUtils.isEmpty(patientsBean.getPatientPhone()) && (patientsBean.getPatientPhone().length() == 11) ? patientsBean.getPatientPhone() : "未完善信息";
            patientViewHolder.mTvPhotoNumber.setText(number);


            // Shows the pay time formatted with TimeUtil.dateFormatYMD2, a space, then the service
            // name.
            patientViewHolder.mTvInfo.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD2, patientsBean.getPayTime()) + " " + patientsBean.getServerName());

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A non-empty groupTitle decides the row type, so an entry carrying both a title and
            // patient data is drawn only as a title.
            PatientManageBean.PatientsBean patientsBean = list.get(position);
            if (!TextUtils.isEmpty(patientsBean.groupTitle)) {
                return Item_Type_Title;
            } else {
                return Item_Type_Data;
            }
        }

        /**
         * Keeps the given list by reference and redraws every row.
         */
        public void setList(List<PatientManageBean.PatientsBean> data) {
            this.list = data;
            notifyDataSetChanged();
        }


        /**
         * Returns the live list; onIndexPressed copies it before handing it to another thread.
         */
        public List<PatientManageBean.PatientsBean> getList() {
            return list;
        }


        class PatientViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvHeadImage; //头像
            private TextView mTvName;  //名字
            private ImageView mIvGender; //性别
            private TextView mTvPatientAge;//年龄
            private TextView mTvPhotoNumber;//手机号
            private TextView mTvInfo; //上次开方信息...左下角
            private TextView tv_remark;  //备注

            public PatientViewHolder(View itemView) {
                super(itemView);
                // A row without a patientId opens mode 4 using the bean's name field; a row with
                // one opens mode 3 using getPatientName. Both pass memberId, sex, age and phone.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatientManageBean.PatientsBean tag = (PatientManageBean.PatientsBean) v.getTag();
                        if (TextUtils.isEmpty(tag.getPatientId())) {
                            //非会员跳转（4）
                            PrescribeActivity.startActivityFromZJ(mContext, 4, tag.getPatientId(), tag.getMemberId(), tag.name, tag.getPatientSex(), tag.getAge(), tag.getPatientPhone());
                        } else {
                            //患者会员跳转（3）
                            PrescribeActivity.startActivityFromZJ(mContext, 3, tag.getPatientId(), tag.getMemberId(), tag.getPatientName(), tag.getPatientSex(), tag.getAge(), tag.getPatientPhone());
                        }
                    }
                });

                mIvHeadImage = (ImageView) itemView.findViewById(R.id.iv_head_image);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mIvGender = (ImageView) itemView.findViewById(R.id.iv_gender);
                mTvPatientAge = (TextView) itemView.findViewById(R.id.tv_patient_age);
                mTvPhotoNumber = (TextView) itemView.findViewById(R.id.tv_photo_number);
                mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
                tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {
            /**
             * Bound to the whole item view, so the title layout's root must be a TextView or the
             * cast in the constructor fails.
             */
            public TextView textView;

            public TitleViewHolder(View itemView) {
                super(itemView);
                this.textView = (TextView) itemView;
            }

        }
    }

    @Override
    public void onIndexPressed(final int index, final String letter) {
        // The list is copied on the calling thread so the worker scans a snapshot; with no adapter
        // yet, data is null and the press does nothing.
        final List<PatientManageBean.PatientsBean> data = patientListAdapter == null ? null : new ArrayList<>(patientListAdapter.getList());
        MyApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.size() > 0) {
                    // Linear scan for the first entry whose shortTag equals the letter ignoring
                    // case; e.g. pressing "b" with shortTag "B" at position 5 scrolls row 5 to the
                    // top with offset 0. No match leaves the list where it is.
                    for (int i = 0; i < data.size(); i++) {
                        PatientManageBean.PatientsBean patientsBean = data.get(i);
                        String shortTag = patientsBean.getShortTag();
                        if (!TextUtils.isEmpty(shortTag) && shortTag.equalsIgnoreCase(letter)) {
                            final LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvPatientsList.getLayoutManager();
                            final int finalI = i;
                            // The scroll is posted to the list's own thread, since RecyclerView
                            // must only be changed from the UI thread.
                            mRvPatientsList.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLayoutManager.scrollToPositionWithOffset(finalI, 0);
                                }
                            });
                            // Stops at the first match so the list scrolls to the start of that
                            // letter's group.
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Supplies this screen's layout; initView and showNoPatientView look up their ids in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_prescribe_mode;
    }
}
