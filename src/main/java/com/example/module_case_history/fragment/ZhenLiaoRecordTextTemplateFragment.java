/*
 * Edits the free-text form of a record in the ZhenLiao list: a time, a text body with a counter,
 * and a four-column grid of images. initView binds the widgets, initData fills them either from an
 * existing zhenLiaoRecordBean or with today's date, and toSave checks the input before handing off
 * to the inherited upload flow. createDataAndUpload picks insert when zhenLiaoRecordBean is null
 * and update otherwise. Image and text edits are reported through callBackChange, and text edits
 * also through mListener.
 */
package com.example.module_case_history.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.activity.PhotoPreViewActivity;
import com.example.module_case_history.adapter.AddRecordImageListAdapter;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.example.module_case_history.view.InputWithCounterView;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import java.util.ArrayList;

public class ZhenLiaoRecordTextTemplateFragment extends BaseZhenLiaoRecordFragment implements View.OnClickListener {
    public static final String TAG = "ZhenLiaoRecordTextTempl";

    /**
     * Stores the bean and mrId in the arguments under the keys "zhenLiaoRecordBean" and "mrId".
     * Passing a null bean gives the add mode used by initView, initData and createDataAndUpload.
     */
    public static ZhenLiaoRecordTextTemplateFragment newInstance(ZhenLiaoRecordBean zhenLiaoRecordBean, String mrId) {
        ZhenLiaoRecordTextTemplateFragment fragment = new ZhenLiaoRecordTextTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhenLiaoRecordBean", zhenLiaoRecordBean);
        bundle.putString("mrId", mrId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhen_liao_record_text_template;
    }

    private InputWithCounterView mIwcvContent;
    private RecyclerView mRvImageList;
    private TextView mTvDeleteRecord;
    @Override
    public void initView() {
        mTvTime = rootView.findViewById(R.id.tv_time);
        initTimePick();
        rootView.findViewById(R.id.tv_to_choose_time).setOnClickListener(this);
        mIwcvContent = rootView.findViewById(R.id.iwcv_content);
        mRvImageList = rootView.findViewById(R.id.rv_image_list);
        mRvImageList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mTvDeleteRecord = rootView.findViewById(R.id.tv_delete_record);
        mTvDeleteRecord.setOnClickListener(this);
        // The delete action only makes sense for an existing record, so it is hidden when no bean
        // was passed.
        mTvDeleteRecord.setVisibility(zhenLiaoRecordBean == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // The adapter starts empty. For an existing record it is refilled below from
        // imageListInZhenLiaoRecordBean.
        addRecordImageListAdapter = new AddRecordImageListAdapter(new ArrayList<>(), new AddRecordImageListAdapter.ImageListListener() {
            @Override
            public void onClickAddImage() {
                doAddImage();
                if (null != callBackChange) {
                    callBackChange.onChange();
                }
            }

            @Override
            public void onItemImageClick(int position) {
                // Opens the preview on the clicked position over every current image. The final
                // argument is passed as true.
                PhotoPreViewActivity.startActivityForResult(ZhenLiaoRecordTextTemplateFragment.this,
                        createImageItemList(addRecordImageListAdapter.getDataList()), position, true);
                if (null != callBackChange) {
                    callBackChange.onChange();
                }
            }
        });
        mRvImageList.setAdapter(addRecordImageListAdapter);
        if (zhenLiaoRecordBean != null) {
            addRecordImageListAdapter.setImageData(imageListInZhenLiaoRecordBean);
            mIwcvContent.setContent(zhenLiaoRecordBean.getTherapyRecord());
            doctorSetTime = zhenLiaoRecordBean.getTrShowTime();
            mTvTime.setText("诊疗时间   " + zhenLiaoRecordBean.getTrShowTime());
        } else {
            // A new record defaults to the current time, formatted with TimeUtil.dateFormatYMD, so
            // the time check in toSave passes without the user picking a time.
            doctorSetTime = TimeUtil.formatDataF(TimeUtil.dateFormatYMD, System.currentTimeMillis());
        }
        mTvTime.setText("诊疗时间   " + doctorSetTime);
        mIwcvContent.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String text) {
                if (mListener != null)
                    mListener.onRecordEdit();
                if (null != callBackChange) {
                    callBackChange.onChange();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_to_choose_time) {
            pvTime.show();
        } else if (id == R.id.tv_delete_record) {
            showIsDelRecordDialog();
        }
    }

    @Override
    public void toSave() {
        // Validation runs in order: a time is required first, then at least one of text or images.
        // Empty text with one image passes, and empty text with no images is refused.
        if (TextUtils.isEmpty(doctorSetTime)) {
            ToastUitl.showCenter("请选择时间");
            return;
        }
        if (TextUtils.isEmpty(mIwcvContent.getContent())
                && addRecordImageListAdapter.getDataList().size() <= 0) {
            ToastUitl.showCenter("请填写内容");
            return;
        }
        // The progress dialog cannot be dismissed by the user while the save runs.
        ProgressUtils.show(getContext());
        ProgressUtils.setCancelable(false);
        if (addRecordImageListAdapter.getDataList().size() > 0) {
            // With images, the work goes to the inherited compress-and-upload step. Without
            // images, the record is built at once.
            compressImagesAndUpLoad(addRecordImageListAdapter.getDataList());
        } else {
            createDataAndUpload();
        }
    }

    @Override
    public void createDataAndUpload() {
        String imageUrls = "";
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the uploaded URLs with commas and drops the trailing comma. For example, ["a","b"]
        // builds "a,b," and then becomes "a,b". An empty list leaves imageUrls as "".
        for (String url : waitToCommiteImageUrlList) {
            stringBuilder.append(url).append(",");
        }
        if (stringBuilder.length() > 0) {
            imageUrls = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        if (zhenLiaoRecordBean == null) {//添加
            insertTherapy(mrId, mIwcvContent.getContent(), doctorSetTime, imageUrls);
        } else {//编辑
            // Editing also sends the ids of the images removed from the existing record, taken
            // from getDeletedImageIds.
            updateTherapy(zhenLiaoRecordBean.getId(), mIwcvContent.getContent(), doctorSetTime, imageUrls, getDeletedImageIds());
        }
    }

    private void insertTherapy(String mrId, String content, String trShowTime, String imageUrls) {
        // Adapts to the wider inherited overload. This form fills only the mrId, time, image and
        // content slots, passes "0" in the fourth slot and null in the rest.
        insertTherapy(mrId, trShowTime, imageUrls, "0", content, null, null, null, null, null, null);
    }

    private void updateTherapy(String id, String content, String trShowTime, String imageUrls, String deleteIds) {
        // Same adaptation for updates: "0" in the second slot, the content, time, images and
        // deleted ids in their slots, and null elsewhere.
        updateTherapy(id, "0", null, null, null, null, content, trShowTime, imageUrls, null, null, null, deleteIds);
    }

    @Override
    public boolean checkRecordIsChange() {
        // For a new record any typed text counts as a change. For an existing one, only text that
        // differs from the stored therapyRecord counts. Otherwise the base class decides.
        if(zhenLiaoRecordBean==null){
            if (!TextUtils.isEmpty(mIwcvContent.getContent())){
                return true;
            }
        }else{
            if(!TextUtils.equals(mIwcvContent.getContent(),zhenLiaoRecordBean.getTherapyRecord())){
                return true;
            }
        }
        return super.checkRecordIsChange();
    }

    @Override
    public boolean checkHasDataInTemplate() {
        if (!TextUtils.isEmpty(mIwcvContent.getContent())){
            return true;
        }
        return super.checkHasDataInTemplate();
    }

    /**
     * Called on image add, image click and text change. callBackChange stays null until
     * setCallBackChange is called, and each call site checks for null first.
     */
    public interface CallBackChange {
        void onChange();
    }
    CallBackChange callBackChange;
    public void setCallBackChange(CallBackChange callBackChange) {
        this.callBackChange = callBackChange;
    }
}
