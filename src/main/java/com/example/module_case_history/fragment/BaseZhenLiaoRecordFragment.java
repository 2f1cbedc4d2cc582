/*
 * Lets a doctor create or edit a ZhenLiaoRecordBean record and its attached images, and is
 * extended by two template fragments that fill in the text fields. Images enter through a
 * permission check, an action sheet and ImageGridActivity, and come back in onActivityResult.
 * There they are merged into addRecordImageListAdapter as local entries, while deletions made on
 * the preview page are recorded in deletedImageIds. A save compresses the local images on a worker
 * thread and uploads them one file per request, gathering the returned URLs in imgUrlsCache. The
 * URLs are then appended to waitToCommiteImageUrlList before the subclass's createDataAndUpload
 * runs, and subclasses can send the record with insertTherapy or updateTherapy. The host activity
 * must implement OnRecordDataEditListener and is told after each step that may change what is
 * shown.
 */
package com.example.module_case_history.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.example.module_case_history.R;
import com.example.module_case_history.activity.PhotoPreViewActivity;
import com.example.module_case_history.adapter.AddRecordImageListAdapter;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.nanchen.compresshelper.CompressHelper;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply toSave and createDataAndUpload; the instanceof checks against the two template
 * subclasses decide which original images count as belonging here and which template number is
 * stored after a save.
 */
public abstract class BaseZhenLiaoRecordFragment extends BaseFragment {
    /**
     * Request codes let onActivityResult tell the camera launch from the gallery launch, though
     * both results are handled the same way.
     */
    private final static int Request_Take_Photo = 973;
    private final static int Request_Gallery_Code = 993;
    /**
     * Null means a new record and non-null means edit mode; checkRecordIsChange and the delete
     * dialog depend on this split.
     */
    protected ZhenLiaoRecordBean zhenLiaoRecordBean;
    protected String doctorId;
    /**
     * Taken from the arguments, but replaced by the bean's own mrId in edit mode.
     */
    protected String mrId;
    //记录创建和编辑时的日期
    protected String doctorSetTime;
    /**
     * Subclasses must assign this before a date is picked, because onTimeSelect writes the label
     * into it.
     */
    protected TextView mTvTime;
    protected TimePickerView pvTime;
    /**
     * Holds the current image list, both remote entries and local ones with isLocalImage set;
     * subclasses must create it before images return or checkHasDataInTemplate is called, since
     * those paths dereference it.
     */
    protected AddRecordImageListAdapter addRecordImageListAdapter;
    //编辑模式下，删除的图片id
    private List<String> deletedImageIds = new ArrayList<>();
    //编辑模式下记录原始的图片列表，用于判断图片是否有变化
    protected List<ZhenLiaoRecordBean.TherPicBean> imageListInZhenLiaoRecordBean = new ArrayList<>();
    //待提交的图片地址
    protected List<String> waitToCommiteImageUrlList = new ArrayList<>();
    //当前上传的图片序号，每次只上传一张
    private int uploadIndex;
    /**
     * Server URLs returned by each successful upload, in upload order; cleared at the start of
     * every compressImagesAndUpLoad run.
     */
    private List<String> imgUrlsCache = new ArrayList<>();

    protected OnRecordDataEditListener mListener;

    /**
     * Called after view creation, on becoming visible, after images are picked, after preview
     * deletions and after a date is chosen.
     */
    public interface OnRecordDataEditListener {
        void onRecordEdit();
    }

    /**
     * The host context must implement OnRecordDataEditListener or a RuntimeException is thrown, so
     * mListener is set once attach succeeds.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRecordDataEditListener) {
            mListener = (OnRecordDataEditListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The picker is configured before the arguments are read, and the arguments use the keys
     * doctorId, zhenLiaoRecordBean and mrId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImagePicker();
        if (getArguments() != null) {
            doctorId = getArguments().getString("doctorId");
            zhenLiaoRecordBean = (ZhenLiaoRecordBean) getArguments().getSerializable("zhenLiaoRecordBean");
            mrId = getArguments().getString("mrId");
            if (zhenLiaoRecordBean != null) {
                mrId = zhenLiaoRecordBean.getMrId();
                //首条记录在此类型模版下创建时，原始图片才算在此模版下
                if ((((this instanceof ZhenLiaoRecordTextTemplateFragment) && (zhenLiaoRecordBean.getFirstAddTempType() == 0))
                        || (this instanceof ZhenLiaoRecordFormatTemplateFragment) && (zhenLiaoRecordBean.getFirstAddTempType() == 1))) {
                    // The baseline is filled only when the template matches, so the text fragment
                    // copies images only for firstAddTempType 0 and the format fragment only for
                    // 1. For example, a format fragment opening a record first created with type 0
                    // keeps an empty baseline.
                    imageListInZhenLiaoRecordBean.addAll(zhenLiaoRecordBean.getTherPic());
                }
            }
        }
    }


    /**
     * Notifies the host every time the view is created, so it can refresh for this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mListener != null) {
            mListener.onRecordEdit();
        }
        return view;
    }

    @Override
    public void initData() {

    }

    public abstract void toSave();


    /**
     * The host is notified only when the fragment becomes visible again, not when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            if (mListener != null) {
                mListener.onRecordEdit();
            }
        }
    }

    /**
     * The camera and gallery branches both require ImagePicker.RESULT_CODE_ITEMS and non-null
     * data, and replace the earlier local selection through createTherPicBeanList. The preview
     * branch requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Request_Gallery_Code) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    addRecordImageListAdapter.setImageData(createTherPicBeanList(images));
                    if (mListener != null) {
                        mListener.onRecordEdit();
                    }
                }
            }
        } else if (requestCode == Request_Take_Photo) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    addRecordImageListAdapter.setImageData(createTherPicBeanList(images));
                    if (mListener != null) {
                        mListener.onRecordEdit();
                    }
                }
            }
        } else if (requestCode == PhotoPreViewActivity.Photo_Preview_Request) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview page returns the removed items under the extra key deleteItemList.
                List<ImageItem> deleteImageList = (List<ImageItem>) data.getSerializableExtra("deleteItemList");
                doHandleFromPreview(deleteImageList);
                // The host is notified only when at least one image was actually removed.
                if (mListener != null && deleteImageList != null && deleteImageList.size() > 0) {
                    mListener.onRecordEdit();
                }
            }
        }

    }

    /**
     * 处理图片预览页返回时，删除了的图片
     */
    private void doHandleFromPreview(List<ImageItem> deleteImageList) {
        // Matches each deleted item to the adapter list by comparing its path with originalUrl,
        // ignoring case, and removes only the first match. Remote entries also add their picId to
        // deletedImageIds so the server can drop them. For example, deleting remote p1 and one
        // local file shrinks the list by two and leaves deletedImageIds as [p1].
        List<ZhenLiaoRecordBean.TherPicBean> list = addRecordImageListAdapter.getDataList();
        if (list != null) {
            for (ImageItem imageItem : deleteImageList) {
                Iterator<ZhenLiaoRecordBean.TherPicBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ZhenLiaoRecordBean.TherPicBean bean = iterator.next();
                    if (imageItem.getPath().equalsIgnoreCase(bean.getOriginalUrl())) {
                        if (!bean.isLocalImage) {
                            deletedImageIds.add(bean.getPicId());
                        }
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // Called even when the list is null, so the adapter always receives the current state.
        addRecordImageListAdapter.setImageData(list);
    }

    /**
     * 将选择的图片转换为图片列表，先移除之前选择的本地图片
     */
    private List<ZhenLiaoRecordBean.TherPicBean> createTherPicBeanList(List<ImageItem> images) {
        List<ZhenLiaoRecordBean.TherPicBean> listItems;
        if (addRecordImageListAdapter != null && addRecordImageListAdapter.getDataList() != null && addRecordImageListAdapter.getDataList().size() > 0) {
            Iterator<ZhenLiaoRecordBean.TherPicBean> iterator = addRecordImageListAdapter.getDataList().iterator();
            while (iterator.hasNext()) {
                ZhenLiaoRecordBean.TherPicBean bean = iterator.next();
                if (bean.isLocalImage) {
                    iterator.remove();
                }
            }
            listItems = addRecordImageListAdapter.getDataList();
        } else {
            listItems = new ArrayList<>();
        }
        ZhenLiaoRecordBean.TherPicBean therPicBean;
        for (ImageItem imageItem : images) {
            // All three URLs point to the local path so thumbnails and preview can show the file
            // before any upload happens.
            therPicBean = new ZhenLiaoRecordBean.TherPicBean();
            therPicBean.setOriginalUrl(imageItem.getPath());
            therPicBean.setBigPictureUrl(imageItem.getPath());
            therPicBean.setShrinkingMapUrl(imageItem.getPath());
            //标记为本地图片，提交前压缩上传
            therPicBean.isLocalImage = true;
            listItems.add(therPicBean);
        }
        return listItems;
    }


    /**
     * 初始化照片选择插件，在 oncreate()中初始化
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }

    /**
     * Both camera and storage permissions must be granted before the sheet opens; if any is
     * refused, a centered toast is shown and nothing else happens.
     */
    protected void doAddImage() {


        Permissions permissions = Permissions.build(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                showDialog();
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                ToastUitl.showCenter("授权失败");
            }
        });
    }

    /**
     * Position 0 opens ImageGridActivity straight into the camera and position 1 opens the gallery
     * grid, and the sheet is dismissed after either choice.
     */
    private void showDialog() {
        String[] strings = new String[]{"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), strings, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                    startActivityForResult(intent, Request_Take_Photo);
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    startActivityForResult(intent, Request_Gallery_Code);// 打开图库
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 过滤出本地图片列表
     */
    private List<ImageItem> getLocalImageData(List<ZhenLiaoRecordBean.TherPicBean> imageDataList) {
        List<ImageItem> urlList = new ArrayList<>();
        if (imageDataList != null && imageDataList.size() > 0) {
            for (ZhenLiaoRecordBean.TherPicBean bean : imageDataList) {
                if (bean.isLocalImage) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(bean.getOriginalUrl());
                    imageItem.setThumbnailPath(bean.getShrinkingMapUrl());
                    urlList.add(imageItem);
                }
            }
        }
        return urlList;
    }

    /**
     * Unlike getLocalImageData, this converts every entry, remote or local, using originalUrl as
     * the path and shrinkingMapUrl as the thumbnail.
     */
    public List<ImageItem> createImageItemList(List<ZhenLiaoRecordBean.TherPicBean> imageDataList) {
        List<ImageItem> urlList = new ArrayList<>();
        if (imageDataList != null && imageDataList.size() > 0) {
            for (ZhenLiaoRecordBean.TherPicBean bean : imageDataList) {
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(bean.getOriginalUrl());
                imageItem.setThumbnailPath(bean.getShrinkingMapUrl());
                urlList.add(imageItem);
            }
        }
        return urlList;
    }

    /**
     * Resets uploadIndex and imgUrlsCache first so a repeated save starts from the first file.
     * Compression writes files, so it runs on a worker thread.
     */
    protected void compressImagesAndUpLoad(final List<ZhenLiaoRecordBean.TherPicBean> photoList) {
        uploadIndex = 0;
        imgUrlsCache.clear();
        BaseApplication.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                //挑出本地图片
                List<File> files = new ArrayList<>();
                for (ZhenLiaoRecordBean.TherPicBean therPicBean : photoList) {
                    if (therPicBean.isLocalImage) {
                        // Files keep the order of the local entries in photoList, so the uploaded
                        // URLs follow the same order, minus any empty results.
                        files.add(compressImage(therPicBean.getOriginalUrl()));
                    }
                }

                if (files.size() > 0) {
                    upLoadImage(files);
                } else {
                    // With no local images the finish step is posted to the UI thread with an
                    // empty list, so createDataAndUpload still runs.
                    BaseApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onImageUpLoadFinish(new ArrayList<String>());
                        }
                    });
                }
            }
        });
    }


    /**
     * Uploads one file per request and recurses from onSuccess after incrementing uploadIndex. For
     * example, with 3 files, requests go out for indexes 0, 1 and 2, and the call with index 3
     * passes the last position and finishes. On error the progress indicator is closed and no
     * later file is sent, so createDataAndUpload is not reached.
     */
    private void upLoadImage(final List<File> files) {
        if (uploadIndex > files.size() - 1) {
            onImageUpLoadFinish(imgUrlsCache);
            return;
        }
        List<File> tempImageFilesList = new ArrayList<>();
        tempImageFilesList.add(files.get(uploadIndex));

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("dirName", "therapy");//文件夹名称
        // Request parameters are signed by ParamsSignUtils before sending, with doctorId and the
        // folder name therapy.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);

        PostRequest request = OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.example/dermatologyInterface/appDoctor/uploadImgs.action").params(paramsSign)
                .addFileParams("multipartFiles", tempImageFilesList);

        request.tag(this)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<String>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        // Stops the chain when the activity is gone or finishing, so no callback
                        // touches a dead screen.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ResultBaseBean<String> result = response.body().data;
                        // Empty results are skipped, so the cache can end up shorter than the
                        // number of files.
                        if (!TextUtils.isEmpty(result.result)) {
                            imgUrlsCache.add(result.result);
                        }
                        uploadIndex++;
                        upLoadImage(files);
                    }

                    @Override
                    public void onError(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        super.onError(response);
                        ProgressUtils.close();
                    }
                });

    }

    /**
     * Appends rather than replaces, so anything already in waitToCommiteImageUrlList stays in
     * front of the new URLs.
     */
    private void onImageUpLoadFinish(List<String> imageUrlList) {
        waitToCommiteImageUrlList.addAll(imageUrlList);
        createDataAndUpload();
    }

    protected abstract void createDataAndUpload();


    /**
     * 图片压缩
     */
    private File compressImage(String imgPath) {
        // Writes a JPEG at quality 80 into the public Pictures directory, named with a fixed
        // prefix plus the current milliseconds.
        return new CompressHelper.Builder(mContext)
                .setQuality(80)
                .setFileName("kaifang_" + System.currentTimeMillis())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(new File(imgPath));
    }

    /**
     * Only usable in edit mode, because the confirm action reads zhenLiaoRecordBean's id.
     */
    protected void showIsDelRecordDialog() {

        ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder();
        ConfirmOrCancelDialog dialog = builder.setTitle("确认删除诊疗记录？").setContent("将在本地和云端删除记录中\n的所有信息和图片")
                .leftBtnText("取消").rightBtnText("确认").rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        deleteTherapyRecord(zhenLiaoRecordBean.getId());
                    }
                }).build();
        dialog.show(getFragmentManager());

    }

    /**
     * On success the host activity gets RESULT_OK and finishes; DialogCallback receives the
     * context for its own dialog handling.
     */
    private void deleteTherapyRecord(String ids) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", ids);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);

        PostRequest request = OkGo.<BaseResponse>post("https://api.example/dermatologyInterface/appDoctor/deleteTherapyRecord.action").params(paramsSign);

        request.tag(this)
                .execute(new DialogCallback<BaseResponse>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
    }

    /**
     * 获取删除的图片id用逗号分隔
     */
    protected String getDeletedImageIds() {
        String deletedIds = "";
        if (deletedImageIds != null && deletedImageIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String id : deletedImageIds) {
                builder.append(id).append(",");
            }
            if (builder.length() > 0) {
                deletedIds = builder.deleteCharAt(builder.length() - 1).toString();
            }
        }
        return deletedIds;
    }

    /**
     * firstAddTempType picks the payload: 0 sends only therapyRecord, 1 sends the six structured
     * fields, and any other value sends only the common fields. createWay is always doctor.
     */
    protected void insertTherapy(String mrId, String doctorSetTime, String therPic, String firstAddTempType, String therapyRecord, String chiefComplaint,
                                 String symptom, String treatmentMethod, String previous, String WMDiagnose, String TCMDiagnose) {
        PostRequest request;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mrId", mrId);
        paramsMap.put("trShowTime", doctorSetTime);
        paramsMap.put("createWay", "doctor");
        paramsMap.put("picUrl", therPic);
        paramsMap.put("type", "2 ");
        paramsMap.put("firstAddTempType", firstAddTempType);
        if ("0".equalsIgnoreCase(firstAddTempType)) {
            paramsMap.put("therapyRecord", therapyRecord);
        } else if ("1".equalsIgnoreCase(firstAddTempType)) {
            paramsMap.put("chiefComplaint", chiefComplaint);
            paramsMap.put("symptom", symptom);
            paramsMap.put("treatmentMethod", treatmentMethod);
            paramsMap.put("previous", previous);
            paramsMap.put("WMdiagnose", WMDiagnose);
            paramsMap.put("TCMdiagnose", TCMDiagnose);
        }
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);

        request = OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.example/dermatologyInterface/appDoctor/insertTherapy.action").params(paramsSign);

        request.tag(this)
                .execute(new JsonCallback<BaseResponse<ResultBaseBean<String>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                        // On success the template choice is stored before the activity returns
                        // RESULT_OK and finishes.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        //单独记录最后一次保存时的诊疗记录模版
                        saveLatestTemplate();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    // Closes the progress indicator when the request ends, whatever its outcome.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ProgressUtils.close();
                    }
                });

    }

    /**
     * type works like firstAddTempType in insertTherapy; type 1 also sends diaId as deleteDiaId,
     * and deletePicId is sent in every case.
     */
    protected void updateTherapy(String therapyId, String type, String chiefComplaint, String symptom, String treatmentMethod,
                                 String previous, String content, String doctorSetTime, String therPic,
                                 String TCMDiagnose, String WMDiagnose, String diaId, String deletePicId) {
        PostRequest request;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", therapyId);
        paramsMap.put("firstAddTempType", type);
        paramsMap.put("trShowTime", doctorSetTime);
        paramsMap.put("picUrl", therPic);
        paramsMap.put("type", "2");
        //删除的图片id
        paramsMap.put("deletePicId", deletePicId);
        if ("1".equalsIgnoreCase(type)) {

            paramsMap.put("chiefComplaint", chiefComplaint);
            paramsMap.put("symptom", symptom);
            paramsMap.put("treatmentMethod", treatmentMethod);
            paramsMap.put("previous", previous);
            paramsMap.put("TCMdiagnose", TCMDiagnose);
            paramsMap.put("WMdiagnose", WMDiagnose);
            paramsMap.put("deleteDiaId", diaId);
        } else if ("0".equalsIgnoreCase(type)) {
            paramsMap.put("therapyRecord", content);
        }

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);

        request = OkGo.<BaseResponse>post("https://api.example/dermatologyInterface/appDoctor/updateTherapy.action").params(paramsSign);

        request.tag(this)
                .execute(new DialogCallback<BaseResponse>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        saveLatestTemplate();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });

    }

    /**
     * Stores 0 for the text template fragment and 1 for the format template fragment under
     * lastTemplateFragment, the same numbers onCreate compares with firstAddTempType; any other
     * subclass stores nothing.
     */
    private void saveLatestTemplate() {
        if (this instanceof ZhenLiaoRecordTextTemplateFragment) {
            SPUtils.setSharedIntData(getContext(), "lastTemplateFragment", 0);
        } else if (this instanceof ZhenLiaoRecordFormatTemplateFragment) {
            SPUtils.setSharedIntData(getContext(), "lastTemplateFragment", 1);
        }
    }

    /**
     * Stops at the first local entry; null or empty input gives false.
     */
    private boolean checkImageListContainLocalImage(List<ZhenLiaoRecordBean.TherPicBean> list) {
        boolean contain = false;
        if (list != null && list.size() > 0) {
            for (ZhenLiaoRecordBean.TherPicBean bean : list) {
                if (bean.isLocalImage) {
                    contain = true;
                    break;
                }
            }
        }
        return contain;
    }

    /**
     * A new record counts as changed when its date differs from today's formatted date or when any
     * image is present. An edited record is checked in order: date versus trShowTime, image count
     * versus baseline, recorded deletions, then any local image. For example, 3 originals with one
     * remote deleted and one local added keep the count at 3, but deletedImageIds makes it
     * changed. Text fields are not examined here.
     */
    protected boolean checkRecordIsChange() {
        boolean isChange = false;
        //新建记录
        if (zhenLiaoRecordBean == null) {
            String currentData = TimeUtil.formatDataF(TimeUtil.dateFormatYMD, System.currentTimeMillis());

            if (!TextUtils.equals(currentData, doctorSetTime)) {
                isChange = true;
            } else {
                if (addRecordImageListAdapter != null && addRecordImageListAdapter.getDataList() != null && addRecordImageListAdapter.getDataList().size() > 0) {
                    isChange = true;
                }
            }
        } else {
            //编辑状态
            if (!TextUtils.equals(zhenLiaoRecordBean.getTrShowTime(), doctorSetTime)) {
                isChange = true;
            } else {
                //比较原始图片与当前图片的数量，以及是否删除或新增了图片
                if (imageListInZhenLiaoRecordBean == null && (addRecordImageListAdapter != null && addRecordImageListAdapter.getDataList() != null
                        && addRecordImageListAdapter.getDataList().size() > 0)) {
                    isChange = true;
                } else if (imageListInZhenLiaoRecordBean != null && (addRecordImageListAdapter.getDataList() == null || (addRecordImageListAdapter.getDataList() != null
                        && imageListInZhenLiaoRecordBean.size() != addRecordImageListAdapter.getDataList().size()))) {
                    isChange = true;
                } else if (deletedImageIds != null && deletedImageIds.size() > 0) {
                    isChange = true;
                } else if (checkImageListContainLocalImage(addRecordImageListAdapter.getDataList())) {
                    isChange = true;
                }
            }
        }

        return isChange;
    }

    /**
     * True when any image is present; the adapter must already exist.
     */
    protected boolean checkHasDataInTemplate() {
        return (addRecordImageListAdapter.getDataList() != null && addRecordImageListAdapter.getDataList().size() > 0);
    }


    /**
     * The wheel shows year, month and day only, within 1990-01-01 to 2200-01-01, starting on
     * today. It attaches to the activity's content view, so the fragment must be attached before
     * this is called.
     */
    protected void initTimePick() {
        //默认选中当前时间
        final Calendar selectedDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        endDate.set(2200, 0, 1);

        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //不允许选中当前时间以后的时间
                if (date.before(new Date(System.currentTimeMillis()))) {
                    doctorSetTime = TimeUtil.formatDataF(TimeUtil.dateFormatYMD, date.getTime());
                    mTvTime.setText("诊疗时间   " + doctorSetTime);
                    pvTime.dismiss();
                    if (mListener != null) {
                        mListener.onRecordEdit();
                    }
                } else {
                    pvTime.setDate(selectedDate);
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_layout, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom finish button calls returnData, which runs onTimeSelect with
                        // the date shown on the wheel.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setTextColorCenter(-490185)
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(3.0f)
                .setDividerType(WheelView.DividerType.FILL)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build();
    }

}
