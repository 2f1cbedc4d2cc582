/*
 * Shows and edits one treatment record as a fixed form with a patient header, a date, four counted
 * text fields, a list of diagnosis entries and an image grid. initView finds the views and wires
 * listeners, and initData then fills them from the inherited zhenLiaoRecordBean, or starts a blank
 * record dated today when it is null. initData must run after initView because it writes into the
 * views found there. Diagnosis rows arrive through EditZhenDuanActivity results and leave through
 * a swipe menu, and the ids of removed saved rows are kept for the update call. toSave checks the
 * input and then either uploads images first or calls createDataAndUpload, which inserts a new
 * record or updates an existing one; each edit is reported to the inherited mListener.
 */
package com.example.module_case_history.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.activity.EditZhenDuanActivity;
import com.example.module_case_history.activity.PhotoPreViewActivity;
import com.example.module_case_history.adapter.AddRecordImageListAdapter;
import com.example.module_case_history.adapter.ZhenDuanAadapter;
import com.example.module_case_history.adapter.ZhenDuanListAdapter;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.example.module_case_history.bean.ZlMapBean;
import com.example.module_case_history.view.InputWithCounterView;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:就诊记录模板画面
 */
public class ZhenLiaoRecordFormatTemplateFragment extends BaseZhenLiaoRecordFragment implements View.OnClickListener {
    public static final String TAG = "ZhenLiaoRecordFormatTem";

    private TextView mTvPatientInfo;
    private InputWithCounterView mIwcvPatientZhusu;
    private InputWithCounterView mIwcvPatientIllHistory;
    private InputWithCounterView mIwcvTherapeuticSchedule;
    private InputWithCounterView mIwcvAllergy;
    private SwipeRecyclerView mRvZhenduanList;
    private RelativeLayout mRlAddZhenduan;
    private RecyclerView mRvImageList;
    private TextView mTvDeleteRecord;
    /**
     * Patient name, sex and age come from the fragment arguments and are used only to build the
     * header text in initData.
     */
    private String patientName;
    private String patientSex;
    private String patientAge;
    private ZhenDuanListAdapter zhenDuanListAdapter;
    /**
     * Holds the diagnosis entries shown in the list; an entry with an empty id has not been saved
     * yet, while one with an id came from the loaded record.
     */
    private List<ZlMapBean> zlMapBeanList = new ArrayList<>();
    /**
     * Ids of saved diagnosis entries removed in the swipe menu, joined with commas by
     * getDeletedDiaIds and sent with updateTherapy.
     */
    private List<String> deleteDiaIds = new ArrayList<>();

    public ZhenLiaoRecordFormatTemplateFragment() {
    }

    /**
     * The record and mrId are stored in the same bundle as the patient fields, but this class
     * reads only the three patient strings itself; pass a null record to create a new entry.
     */
    public static ZhenLiaoRecordFormatTemplateFragment newInstance(ZhenLiaoRecordBean zhenLiaoRecordBean, String mrId, String patientName, String patientSex, String patientAge) {
        ZhenLiaoRecordFormatTemplateFragment fragment = new ZhenLiaoRecordFormatTemplateFragment();
        Bundle args = new Bundle();
        args.putSerializable("zhenLiaoRecordBean", zhenLiaoRecordBean);
        args.putString("mrId", mrId);
        args.putString("patientName", patientName);
        args.putString("patientSex", patientSex);
        args.putString("patientAge", patientAge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent if the fragment is built with the empty constructor, in which
        // case the patient fields stay null and the header shows the text "null".
        if (getArguments() != null) {
            this.patientName = getArguments().getString("patientName");
            this.patientSex = getArguments().getString("patientSex");
            this.patientAge = getArguments().getString("patientAge");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhen_liao_record_format_template;
    }

    @Override
    public void initView() {
        initTimePick();
        mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
        rootView.findViewById(R.id.tv_to_choose_time).setOnClickListener(this);
        mTvPatientInfo = (TextView) rootView.findViewById(R.id.tv_patient_info);
        mIwcvPatientZhusu = (InputWithCounterView) rootView.findViewById(R.id.iwcv_patient_zhusu);
        mIwcvPatientIllHistory = (InputWithCounterView) rootView.findViewById(R.id.iwcv_patient_ill_history);
        mRvZhenduanList = (SwipeRecyclerView) rootView.findViewById(R.id.rv_zhenduan_list);
        mRvZhenduanList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Swiping by gesture is turned off; the adapter's delete callback in initData opens the
        // right menu with smoothOpenRightMenu instead.
        mRvZhenduanList.setSwipeItemMenuEnabled(false);
        mRvZhenduanList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Builds one red delete button 55dp wide that fills the row height, added to the
                // right-side menu of every row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.drawable.shape_right_top_bottom_corner_3_bg_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(17)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(Utils.dp2px(getContext(), 55));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        mRvZhenduanList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the open menu before the row is removed, so it does not stay open on the
                // row that moves up into this position.
                mRvZhenduanList.smoothCloseMenu();
                ZlMapBean zlMapBean = zhenDuanListAdapter.getList().get(position);
                // Only entries that already have a server id need to be reported as deleted; a row
                // added in this session is simply dropped from the list.
                if (!TextUtils.isEmpty(zlMapBean.getId())) {
                    deleteDiaIds.add(zlMapBean.getId());
                }
                zhenDuanListAdapter.getList().remove(zlMapBean);
                zhenDuanListAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onRecordEdit();
                }
            }
        });
        mRlAddZhenduan = (RelativeLayout) rootView.findViewById(R.id.rl_add_zhenduan);
        mRlAddZhenduan.setOnClickListener(this);
        mIwcvTherapeuticSchedule = (InputWithCounterView) rootView.findViewById(R.id.iwcv_therapeutic_schedule);
        mIwcvAllergy = (InputWithCounterView) rootView.findViewById(R.id.iwcv_allergy);
        mRvImageList = (RecyclerView) rootView.findViewById(R.id.rv_image_list);
        // Images are laid out four per row.
        mRvImageList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mTvDeleteRecord = (TextView) rootView.findViewById(R.id.tv_delete_record);
        mTvDeleteRecord.setOnClickListener(this);
        // The delete-record button only makes sense for a record that already exists, so it is
        // hidden when creating a new one.
        mTvDeleteRecord.setVisibility(zhenLiaoRecordBean == null ? View.GONE : View.VISIBLE);

        // Each of the four text fields reports every change to the host through mListener, so it
        // can mark the record as edited; the listener may not be set yet, hence the null check.
        mIwcvPatientZhusu.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String remainContentLength) {
                if (mListener != null) {
                    mListener.onRecordEdit();
                }
            }
        });
        mIwcvPatientIllHistory.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String remainContentLength) {
                if (mListener != null) {
                    mListener.onRecordEdit();
                }
            }
        });
        mIwcvTherapeuticSchedule.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String remainContentLength) {
                if (mListener != null) {
                    mListener.onRecordEdit();
                }
            }
        });
        mIwcvAllergy.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String remainContentLength) {
                if (mListener != null) {
                    mListener.onRecordEdit();
                }
            }
        });

    }

    @Override
    public void initData() {
        mTvPatientInfo.setText("患者信息   " + patientName + "  " + patientSex + " " + patientAge + "岁");
        if (zhenLiaoRecordBean != null && zhenLiaoRecordBean.getDia() != null) {
            // Copies the loaded diagnosis entries into the local list so that adding and removing
            // rows does not change the list in the loaded record; checkRecordIsChange compares the
            // two sizes.
            zlMapBeanList.addAll(zhenLiaoRecordBean.getDia());
        }
        zhenDuanListAdapter = new ZhenDuanListAdapter(zlMapBeanList, new ZhenDuanListAdapter.OnDelListener() {
            @Override
            public void onClickDel(int position) {
                // Tapping a row's delete control opens that row's swipe menu, and the menu's
                // delete button in initView does the actual removal.
                mRvZhenduanList.smoothOpenRightMenu(position);
            }
        });
        zhenDuanListAdapter.setListener(new ZhenDuanAadapter.OnItemClickListener() {
            @Override
            public void onItemClick(ZlMapBean zlMapBean) {
                // Request code 4901 opens the editor for an existing row; onActivityResult handles
                // only 3494, the add request.
                EditZhenDuanActivity.startActivityToEdit(ZhenLiaoRecordFormatTemplateFragment.this, null, zlMapBean, 4901);
            }
        });
        mRvZhenduanList.setAdapter(zhenDuanListAdapter);
        mRvZhenduanList.setVisibility(View.VISIBLE);
        // The image adapter starts empty and is filled from imageListInZhenLiaoRecordBean only
        // when an existing record was given.
        addRecordImageListAdapter = new AddRecordImageListAdapter(new ArrayList<ZhenLiaoRecordBean.TherPicBean>(), new AddRecordImageListAdapter.ImageListListener() {
            @Override
            public void onClickAddImage() {
                doAddImage();
            }

            @Override
            public void onItemImageClick(int position) {
                // Opens the preview at the tapped position with the current image list; the last
                // argument is passed through to PhotoPreViewActivity unchanged.
                PhotoPreViewActivity.startActivityForResult(ZhenLiaoRecordFormatTemplateFragment.this, createImageItemList(addRecordImageListAdapter.getDataList()), position, true);
            }
        });
        mRvImageList.setAdapter(addRecordImageListAdapter);
        if (zhenLiaoRecordBean != null) {
            addRecordImageListAdapter.setImageData(imageListInZhenLiaoRecordBean);
            // For an existing record the date shown is its trShowTime; for a new one it is today
            // formatted with TimeUtil.dateFormatYMD.
            doctorSetTime = zhenLiaoRecordBean.getTrShowTime();
            mIwcvPatientZhusu.setContent(zhenLiaoRecordBean.getChiefComplaint());
            mIwcvPatientIllHistory.setContent(zhenLiaoRecordBean.getSymptom());
            mIwcvTherapeuticSchedule.setContent(zhenLiaoRecordBean.getTreatmentMethod());
            mIwcvAllergy.setContent(zhenLiaoRecordBean.getPrevious());
        } else {
            doctorSetTime = TimeUtil.formatDataF(TimeUtil.dateFormatYMD, System.currentTimeMillis());
        }
        mTvTime.setText("诊疗时间   " + doctorSetTime);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_to_choose_time) {
            pvTime.show();
        } else if (id == R.id.rl_add_zhenduan) {
            // Request code 3494 must match the check in onActivityResult, or new diagnoses will be
            // ignored.
            EditZhenDuanActivity.startActivityToAdd(ZhenLiaoRecordFormatTemplateFragment.this, null, 3494);
        } else if (id == R.id.tv_delete_record) {
            showIsDelRecordDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add result is handled; cancelled or other request codes leave the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3494) {
                String xiyi = data.getStringExtra("xiyi");
                String zhongyi = data.getStringExtra("zhongyi");


                // A new entry is created when at least one of the xiyi or zhongyi extras is
                // non-empty. It has no id, which marks it as unsaved for getZlMapBeanNewAddByType
                // and checkHasNewAddZlMapBean. createTime is stored in seconds.
                if (!TextUtils.isEmpty(xiyi) || !TextUtils.isEmpty(zhongyi)) {
                    ZlMapBean zlMapBean = new ZlMapBean();
                    zlMapBean.setWMdiagnose(xiyi);
                    zlMapBean.setTCMdiagnose(zhongyi);
                    zlMapBean.setCreateTime(System.currentTimeMillis() / 1000);
                    zlMapBeanList.add(zlMapBean);
                    zhenDuanListAdapter.setData(zlMapBeanList);
                    if (mListener != null) {
                        mListener.onRecordEdit();
                    }
                }
            }
        }
    }

    @Override
    public void toSave() {
        // Checks run in order: a missing date stops first, then a record with all four fields
        // empty, no images and no diagnoses stops with a fill-in prompt.
        if (TextUtils.isEmpty(doctorSetTime)) {
            ToastUitl.showCenter("请选择时间");
            return;
        }
        if (TextUtils.isEmpty(mIwcvPatientZhusu.getContent())
                && TextUtils.isEmpty(mIwcvPatientIllHistory.getContent())
                && TextUtils.isEmpty(mIwcvTherapeuticSchedule.getContent())
                && TextUtils.isEmpty(mIwcvAllergy.getContent())
                && addRecordImageListAdapter.getDataList().size() <= 0
                && zlMapBeanList.size() <= 0) {
            ToastUitl.showCenter("请填写内容");
            return;
        }
        ProgressUtils.show(getContext());
        // The progress dialog cannot be cancelled, so the user cannot leave while the upload is
        // running.
        ProgressUtils.setCancelable(false);
        // When there are images they are compressed and uploaded first; otherwise the record goes
        // straight to createDataAndUpload.
        if (addRecordImageListAdapter.getDataList().size() > 0) {
            compressImagesAndUpLoad(addRecordImageListAdapter.getDataList());
        } else {
            createDataAndUpload();
        }

    }

    /**
     * method:组装数据变成最终待上传的数据并上传到服务器
     */
    @Override
    public void createDataAndUpload() {
        // Joins the collected image ids with commas and trims the trailing comma; for example "a"
        // and "b" give "a,b,", then "a,b". With no ids the result stays empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : waitToCommiteImageUrlList) {
            stringBuilder.append(id).append(",");
        }
        String images = "";
        if (stringBuilder.length() > 0) {
            images = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        // A null zhenLiaoRecordBean means a new record, which is inserted under mrId. Otherwise
        // the existing record is updated by its id, together with the removed image and diagnosis
        // ids.
        if (zhenLiaoRecordBean == null) {
            insertTherapy(mrId, doctorSetTime, images, mIwcvPatientZhusu.getContent(),
                    mIwcvPatientIllHistory.getContent(), mIwcvTherapeuticSchedule.getContent(), mIwcvAllergy.getContent(),
                    getZlMapBeanNewAddByType(1), getZlMapBeanNewAddByType(2));
        } else {
            updateTherapy(zhenLiaoRecordBean.getId(), doctorSetTime, images, getDeletedImageIds(), mIwcvPatientZhusu.getContent(),
                    mIwcvPatientIllHistory.getContent(), mIwcvTherapeuticSchedule.getContent(), mIwcvAllergy.getContent(),
                    getZlMapBeanNewAddByType(1), getZlMapBeanNewAddByType(2), getDeletedDiaIds());
        }
    }

    /**
     * method:获取诊断详情删除的id用逗号隔开的
     */
    private String getDeletedDiaIds() {
        // Same join as the image ids; for example ids "7" and "9" give "7,9", and with no
        // deletions the result is an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : deleteDiaIds) {
            stringBuilder.append(id).append(",");
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        return "";
    }

    /**
     * method:获取新添加的诊断信息
     * ps:type =1 为西医  =2为中医
     */
    private String getZlMapBeanNewAddByType(int type) {
        // Only unsaved entries (empty id) are included. Each one adds exactly one "@" whatever its
        // text, so the segments of the type 1 and type 2 strings line up by entry. For example,
        // two new entries with WM "A","B" and TCM "C","D" give "A@B" and "C@D".
        StringBuilder stringBuilder = new StringBuilder();
        for (ZlMapBean zlMapBean : zlMapBeanList) {
            if (TextUtils.isEmpty(zlMapBean.getId())) {
                if (type == 1) {
                    stringBuilder.append(zlMapBean.getWMdiagnose());
                } else if (type == 2) {
                    stringBuilder.append(zlMapBean.getTCMdiagnose());
                }
                stringBuilder.append("@");
            }
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        return "";
    }

    /**
     * method:校验是否还有没有保存到服务器的诊断新内容
     */
    private boolean checkHasNewAddZlMapBean(List<ZlMapBean> zlMapBeanList) {
        // Returns true on the first entry with an empty id, meaning it was added in this session
        // and is not yet on the server.
        for (ZlMapBean zlMapBean : zlMapBeanList) {
            if (TextUtils.isEmpty(zlMapBean.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * method:添加就诊记录
     * ps:会自动把诊疗类型设为1
     *
     * @param mrId             病历id（必填）
     * @param Date             诊疗日期（必填）
     * @param images           图片id（多个用逗号隔开）（选填）
     * @param ChiefComplaint   主诉（选填）
     * @param Symptom          诊断详情（选填）
     * @param TreatmentMethod  处理方法（选填）
     * @param WMdiagnose       西医诊断（多个用@隔开）
     * @param TCMdiagnose      中医诊断（多个用@隔开）
     */
    private void insertTherapy(String mrId, String Date, String images, String ChiefComplaint,
                               String Symptom, String TreatmentMethod, String Previous, String WMdiagnose, String TCMdiagnose) {
        // Fills the type argument with "1" and passes null for the slot between type and
        // ChiefComplaint.
        insertTherapy(mrId, Date, images, "1", null, ChiefComplaint, Symptom, TreatmentMethod, Previous, WMdiagnose, TCMdiagnose);
    }

    private void updateTherapy(String id, String Date, String images, String delids, String ChiefComplaint, String Symptom, String TreatmentMethod, String Previous, String WMdiagnose, String TCMdiagnose, String DelDiaIds) {
        // The base overload takes its arguments in a different order: Date and images come after
        // the text fields, TCMdiagnose comes before WMdiagnose, and the deleted image ids come
        // last. Keep this mapping in step with that signature.
        updateTherapy(id, "1", ChiefComplaint, Symptom, TreatmentMethod, Previous, null, Date, images, TCMdiagnose, WMdiagnose, DelDiaIds, delids);
    }

    @Override
    public boolean checkRecordIsChange() {
        //校验新建记录的时候
        if (zhenLiaoRecordBean == null) {
            // For a new record, any non-empty text field or any added diagnosis counts as a
            // change.
            if (!TextUtils.isEmpty(mIwcvPatientZhusu.getContent())
                    || !TextUtils.isEmpty(mIwcvPatientIllHistory.getContent())
                    || !TextUtils.isEmpty(mIwcvTherapeuticSchedule.getContent()) || !TextUtils.isEmpty(mIwcvAllergy.getContent())) {
                return true;
            }
            if (zlMapBeanList != null && zlMapBeanList.size() > 0) {
                return true;
            }
        } else {//校验修改记录
            // For an existing record, each field is compared with the loaded value;
            // TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(mIwcvPatientZhusu.getContent(), zhenLiaoRecordBean.getChiefComplaint())
                    || !TextUtils.equals(mIwcvPatientIllHistory.getContent(), zhenLiaoRecordBean.getSymptom())
                    || !TextUtils.equals(mIwcvTherapeuticSchedule.getContent(), zhenLiaoRecordBean.getTreatmentMethod())
                    || !TextUtils.equals(mIwcvAllergy.getContent(), zhenLiaoRecordBean.getPrevious())) {
                return true;
            }
            // The size check alone would miss a swap: deleting one saved entry and adding one new
            // entry leaves the size unchanged. The deleteDiaIds check and checkHasNewAddZlMapBean
            // catch that case.
            if (deleteDiaIds != null && deleteDiaIds.size() > 0) {
                return true;
            }
            if ((zhenLiaoRecordBean.getDia() != null && zlMapBeanList.size() != zhenLiaoRecordBean.getDia().size())
                    || (zhenLiaoRecordBean.getDia() == null && zlMapBeanList.size() > 0)) {
                return true;
            }
            if (checkHasNewAddZlMapBean(zlMapBeanList)) {
                return true;
            }
        }
        // Image and date changes are not compared here and are left to the base implementation.
        return super.checkRecordIsChange();
    }


    @Override
    public boolean checkHasDataInTemplate() {
        // Reports content by current values alone, whether the record is new or loaded; images are
        // left to the base implementation.
        if (!TextUtils.isEmpty(mIwcvPatientZhusu.getContent())
                || !TextUtils.isEmpty(mIwcvPatientIllHistory.getContent())
                || !TextUtils.isEmpty(mIwcvTherapeuticSchedule.getContent())
                || !TextUtils.isEmpty(mIwcvAllergy.getContent())) {
            return true;
        }
        if (zlMapBeanList != null && zlMapBeanList.size() > 0) {
            return true;
        }
        return super.checkHasDataInTemplate();
    }

}
