/*
 * Collects a doctor's credential photos (ID card front and back, two practice-certificate pages,
 * an optional title certificate), uploads each one, and submits the resulting URLs for review.
 * initData asks the server for the saved application; if its picIsOn is "-1", URLs cached in
 * shared preferences under the doctor id plus "cach" replace the server's, and initLayout then
 * shows them and copies them into the URL fields. Tapping an image records currentImage and
 * imageType, then a camera or album pick is compressed and uploaded, and the returned URL lands in
 * the field chosen by imageType. Submit checks the four required URLs and posts them. onDestroy
 * writes the current URLs back to the same cache key.
 */
package hky.special.dermatology.personal.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.order.PermissionManager;
import hky.special.dermatology.order.view.BitmapCompress;
import hky.special.dermatology.personal.bean.AssistantBean;
import hky.special.dermatology.personal.bean.DoctorTypeBean;
import hky.special.dermatology.personal.bean.FollowIdBean;
import hky.special.dermatology.utils.CustomPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//  医生证件认证
public class CertificateActivity extends BaseActivity implements BitmapCompress.OnCompressSuccessListener,View.OnClickListener{
    /**
     * Cache bean written to shared preferences in onDestroy. It starts empty and is replaced by
     * the parsed cache in getDocInfo, so values onDestroy never sets (PracFourUrl, DocProfessUrl,
     * IdCardNo) survive only when a cache was loaded.
     */
    private DoctorTypeBean cachDoctorTypeBean = new DoctorTypeBean();
    @Override
    public void initView() {
        permissionManager = new PermissionManager(this);
        initId();
        initImagePicker();
    }
    private void initId() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_id_card_e).setOnClickListener(this);
        findViewById(R.id.iv_id_card_reverse).setOnClickListener(this);
        findViewById(R.id.iv_id_card_e1).setOnClickListener(this);
        findViewById(R.id.iv_id_card_reverse1).setOnClickListener(this);
        findViewById(R.id.iv_id_card_e2).setOnClickListener(this);

        tvXinxi = (TextView) findViewById(R.id.tv_xinxi);
        activity_image_positive = (ImageView) findViewById(R.id.activity_image_positive);
        activity_image_reverse = (ImageView) findViewById(R.id.activity_image_reverse);
        activity_image_two = (ImageView) findViewById(R.id.activity_image_two);
        activity_image_three = (ImageView) findViewById(R.id.activity_image_three);
        activity_image_twobot = (ImageView) findViewById(R.id.activity_image_twobot);
        certification_submit = (TextView) findViewById(R.id.certification_submit);
    }

    /**
     * Configures the global ImagePicker for one image, no camera tile and no cropping, so an album
     * result holds at most one item and onActivityResult only needs index 0.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(false);
    }
    private ImageView activity_image_positive;
    private ImageView activity_image_reverse;
    private ImageView activity_image_two;
    private ImageView activity_image_three;
    private ImageView activity_image_twobot;
    private TextView certification_submit;
    private TextView tvXinxi;
    @Override
    public void initData() {
        getDocInfo();
    }
    /**
     * Loads the saved application for the doctor id stored under "id", signing the params before
     * the post; only a respCode of 1001 with a non-null data body goes on to the layout.
     */
    private void getDocInfo() {
        Map<String, String> DocInfo = new HashMap<>();
        String docId = SPUtils.getSharedStringData(mContext, "id");
        DocInfo.put("doctorId", docId);

        final Map<String, String> info = ParamsSignUtils.getParamsSign(DocInfo);
        OkGo.<BaseResponse<DoctorTypeBean>>post("https://api.skinclinic.example/dermatologyInterface/appDoctor/queryDoctorApplyData.action")
                .params(info).tag(this)
                .execute(new JsonCallback<BaseResponse<DoctorTypeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> data) {
                        int respCode = data.body().respCode;
                        if (respCode == 1001) {
                            DoctorTypeBean body = data.body().data;
                            if (body != null) {
                                // With picIsOn "-1" every one of the eight values is copied from
                                // the cache, so a URL missing from the cache overwrites the
                                // server's value with null.
                                if ("-1".equalsIgnoreCase(body.getPicIsOn())){
                                    // Same key that onDestroy writes: the stored doctor id
                                    // followed by "cach".
                                    String sharedStringData = SPUtils.getSharedStringData(CertificateActivity.this, SPUtils.getSharedStringData(mContext, "id")+"cach");
                                    if (!TextUtils.isEmpty(sharedStringData)){
                                        cachDoctorTypeBean = GsonUtils.parseData(sharedStringData, DoctorTypeBean.class);
                                        body.setIdCardFaceUrl(cachDoctorTypeBean.getIdCardFaceUrl());
                                        body.setIdCardBackUrl(cachDoctorTypeBean.getIdCardBackUrl());
                                        body.setPracEoSUrl(cachDoctorTypeBean.getPracEoSUrl());
                                        body.setDocPhyUrl(cachDoctorTypeBean.getDocPhyUrl());
                                        body.setPracFourUrl(cachDoctorTypeBean.getPracFourUrl());
                                        body.setDocPhyFourUrl(cachDoctorTypeBean.getDocPhyFourUrl());
                                        body.setDocProfessUrl(cachDoctorTypeBean.getDocProfessUrl());
                                        body.setIdCardNo(cachDoctorTypeBean.getIdCardNo());
                                    }
                                }
                                // initLayout must run first because showButton reads saleType and
                                // picIsOn, which initLayout assigns from this bean.
                                initLayout(body);
                                showButton(body);
                            }
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // Runs on every destroy, submitted or not, so the URLs of the last session are restored on
        // the next visit whenever the server reports picIsOn "-1". Fields never filled are saved
        // as null.
        super.onDestroy();
        cachDoctorTypeBean.setIdCardFaceUrl(id_card_positive);
        cachDoctorTypeBean.setIdCardBackUrl(id_card_reverse);
        cachDoctorTypeBean.setPracEoSUrl(licensed_two);
        cachDoctorTypeBean.setDocPhyUrl(licensed_three);
        cachDoctorTypeBean.setDocPhyFourUrl(title_two);
        String idCard = GsonUtils.toJson(cachDoctorTypeBean);
        SPUtils.setSharedStringData(this,SPUtils.getSharedStringData(mContext, "id")+"cach",idCard);
    }
    /**
     * Stores the status fields that showButton reads, sets the notice text, loads each non-empty
     * image URL and mirrors it into the matching field so a submit works without uploading again.
     */
    private void initLayout(DoctorTypeBean bean) {
        docIsOn = bean.getDocIsOn();
        picIsOn = bean.getPicIsOn();
        saleType = bean.getSaleTj();
        xinxi = bean.getRecordPicFailNote();
        // picIsOn "0" always shows the waiting notice, even when a fail note exists; for any other
        // value the fail note is shown, or the notice is hidden when the note is empty.
        if ("0".equals(picIsOn)) {
            tvXinxi.setText("平台审核中，请耐心等待");
            tvXinxi.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(xinxi)) {
                tvXinxi.setText(xinxi);
                tvXinxi.setVisibility(View.VISIBLE);
            } else {
                tvXinxi.setVisibility(View.GONE);
            }
        }
        String idCard = bean.getIdCardFaceUrl();
        String idCardBack = bean.getIdCardBackUrl();
        String doctorRegistrationCerificateUrl = bean.getPracEoSUrl();
        String doctorQualificationCerificateUrl = bean.getDocPhyUrl();
        String title_one = bean.getPracFourUrl(); // 4
        String titleTwo = bean.getDocPhyFourUrl(); // 5
        String title_three = bean.getDocProfessUrl();//6

        // An empty URL leaves both the image view and its field untouched, so a value uploaded
        // earlier in this session is not cleared.
        if (!TextUtils.isEmpty(idCard)) {
            ImageLoaderUtils.display(this, activity_image_positive, idCard);
            id_card_positive = idCard;
        }
        if (!TextUtils.isEmpty(idCardBack)) {
            ImageLoaderUtils.display(this, activity_image_reverse, idCardBack);
            id_card_reverse = idCardBack;
        }
        if (!TextUtils.isEmpty(doctorRegistrationCerificateUrl)) {
            ImageLoaderUtils.display(this, activity_image_two, doctorRegistrationCerificateUrl);
            licensed_two = doctorRegistrationCerificateUrl;
        }
        if (!TextUtils.isEmpty(doctorQualificationCerificateUrl)) {
            ImageLoaderUtils.display(this, activity_image_three, doctorQualificationCerificateUrl);
            licensed_three = doctorQualificationCerificateUrl;
        }
        if (!TextUtils.isEmpty(titleTwo)) {
            ImageLoaderUtils.display(this, activity_image_twobot, titleTwo);
            this.title_two = titleTwo;
        }

        getSale();
    }

    /**
     * Posts the signed doctorId to the follow-id check; on respCode 1001 the follow id is read
     * from the response body.
     */
    private void getSale() {
        Map<String, String> relation = new HashMap<>();
        String doctorId = SPUtils.getSharedStringData(this, "id");
        relation.put("doctorId", doctorId);

        final Map<String, String> sign = ParamsSignUtils.getParamsSign(relation);
        OkGo.<BaseResponse<FollowIdBean>>post("https://api.skinclinic.example/dermatologyInterface/appDoctor/checkDoctorFollowId.action")
                .params(sign).tag(this)
                .execute(new JsonCallback<BaseResponse<FollowIdBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FollowIdBean>> data) {
                        int respCode = data.body().respCode;
                        if (respCode == 1001) {
                            FollowIdBean body = data.body().data;
                            body.getFollowId();
                        }
                    }
                });
    }

    /**
     * Sets the submit button from the review state. Either saleType or picIsOn being empty returns
     * at once and leaves the button as the layout defines it.
     */
    private void showButton(DoctorTypeBean bean) {
        if (TextUtils.isEmpty(saleType)) {
            return;
        }
        if (TextUtils.isEmpty(picIsOn)) {
            return;
        }
        // docIsOn "0": the button turns grey with the review text and every upload image is
        // disabled, so a disabled view delivers no clicks and onView never starts a replacement
        // upload.
        if ("0".equals(bean.getDocIsOn())) { // 审核中
            certification_submit.setText("审核中");
            certification_submit.setEnabled(false);
            certification_submit.setBackgroundResource(R.color.color_838383);
            certification_submit.setTextColor(Color.WHITE);

            activity_image_positive.setEnabled(false);
            activity_image_reverse.setEnabled(false);
            activity_image_two.setEnabled(false);
            activity_image_three.setEnabled(false);
            activity_image_twobot.setEnabled(false);
            return;
        }
        // docIsOn "1": the button is shown but disabled and grey; the images stay enabled, so
        // uploads can still happen, but submit cannot be tapped.
        if ("1".equals(bean.getDocIsOn())) {
            certification_submit.setVisibility(View.VISIBLE);
            certification_submit.setEnabled(false);
            certification_submit.setBackgroundResource(R.color.color_838383);
            return;
        }
        // Any other docIsOn value leaves the button enabled and makes it visible.
        certification_submit.setVisibility(View.VISIBLE);

    }
    /**
     * The five URL fields start as null, get filled by initLayout or by an upload response, and
     * are what editPicInfo sends and onDestroy caches.
     */
    private String id_card_positive; // 身份证正面
    private String id_card_reverse; // 身份证反面
    private String licensed_two; // 执业证
    private String licensed_three; // 执业证
    private String title_two; // 职称
    private String docIsOn;
    PermissionManager permissionManager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    /**
     * Each image tap sets currentImage and imageType before the dialog opens; the upload callback
     * reads both later. Example: tapping the reverse side sets imageType 7, so the returned URL
     * goes into id_card_reverse and is drawn on activity_image_reverse.
     */
    @OnClick({R.id.activity_image_positive, R.id.activity_image_reverse,R.id.activity_image_two,R.id.activity_image_three,R.id.activity_image_twobot,R.id.certification_submit})
    public void onView(View view) {
        switch (view.getId()) {
            case R.id.activity_image_positive: // 身份证正面
                currentImage = activity_image_positive;
                imageType = 1;
                showDialog();
                break;
            case R.id.activity_image_reverse: // 身份证反面
                currentImage = activity_image_reverse;
                imageType = 7;
                showDialog();
                break;
            case R.id.activity_image_two:  // 执业证
                currentImage = activity_image_two;
                imageType = 2;
                showDialog();
                break;
            case R.id.activity_image_three: // 执业证
                currentImage = activity_image_three;
                imageType = 3;
                showDialog();
                break;
            case R.id.activity_image_twobot: // 职称
                currentImage = activity_image_twobot;
                imageType = 5;
                showDialog();
                break;
            case R.id.certification_submit:
                // isClickAssistant is reset so the completion popup shows the doctor's own text
                // rather than the assistant one.
                isClickAssistant = false;
                editPicInfo();
                break;
        }
    }
    /**
     * Stays 0 until an image is tapped; 0 matches none of the upload branches, so no URL field
     * would change.
     */
    int imageType = 0;
    private String picIsOn;//审核状态
    private String saleType;
    private String xinxi;
    /**
     * Never reassigned in this class, so both submit paths take the branch that also finishes
     * CertificationActivity.
     */
    private int type = 1;
    private boolean isClickAssistant = false;
    /**
     * Action sheet with two items: position 0 runs photo(), position 1 opens the album grid with
     * request code 1. The sheet closes after either choice.
     */
    public void showDialog() {
        String[] mItems = {"拍照", "相册"};

        final ActionSheetDialog dialog = new ActionSheetDialog(this, mItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    photo();
                } else if (position == 1) {
                    Intent intent = new Intent(CertificateActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * A file is created and handed to the camera only when storage is mounted and write permission
     * is already held, or the SDK is below M. When permission has to be requested, the granted result
     * calls this again.
     */
    public void photo() {
        try {
            String state = Environment.getExternalStorageState();

            File out = null;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The result of this request arrives in onRequestPermissionsResult; out
                        // stays null here, so nothing further happens until permission is granted
                        // and photo() runs again.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    } else {
                        out = writeToSdCard();
                    }
                } else {
                    out = writeToSdCard();
                }
            }

            // Only a path that does not exist yet is created and passed on. The name comes from
            // currentTimeMillis plus ".JPG", so two taps within the same millisecond give the same
            // path.
            if (out != null && !out.exists()) {
                out.createNewFile();
                // The empty file is created first, then it and this activity are handed to
                // PermissionManager.getCameraPermission.
                permissionManager.getCameraPermission(out, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort("创建照片文件失败");
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to decide whether to retry photo().
     */
    private static final int REQUEST_WRITE = 10001;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result does nothing and shows no message; the user must tap again.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photo();
        }
    }

    /**
     * Makes the picture directory if it is missing and returns a file named after the current
     * milliseconds, for example "<millis>.JPG"; the file itself is not created here.
     */
    private File writeToSdCard() {
        File fileDir = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        try {
                            File compressedImageFile = CompressHelper.getDefault(this).compressToFile(new File(images.get(0).getPath()));
                            upLoadHeadImg(compressedImageFile);
                        } catch (Exception e) {
                            ToastUitl.showShort("上传失败");
                        }
                    }
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        try {
                            File compressedImageFile = CompressHelper.getDefault(this).compressToFile(new File(images.get(0).getPath()));
                            upLoadHeadImg(compressedImageFile);
                        } catch (Exception e) {
                            ToastUitl.showShort("上传失败");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void successListener(String imagePath) {
        upLoadHeadImg(new File(imagePath));
    }

    /**
     * Shows a progress dialog that cannot be cancelled, closed when the upload ends. The file is
     * posted under "multipartFiles" with dirName "applyDoctor" and signed params. imageType and
     * currentImage are read when the response arrives, not when the upload starts.
     */
    private void upLoadHeadImg(File f) {
        ProgressUtils.show(this, "上传中...");
        ProgressUtils.setCancelable(false);
        List<File> files = new ArrayList<>();
        files.add(f);

        Map<String, String> params = new HashMap<>();
        params.put("dirName", "applyDoctor");
        final Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post("https://api.skinclinic.example/dermatologyInterface/appDoctor/uploadImgs.action").params(map)
                .addFileParams("multipartFiles", files).tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> data) {
                        int respCode = data.body().respCode;
                        if (respCode == 1001) {
                            CommStringBean body = data.body().data;
                            if (body != null) {
                                String result = body.getResult();
                                // A null result or the literal string "null" leaves the fields and
                                // image unchanged, yet the success toast below still shows.
                                if (result != null && !("null".equals(result))) {
                                    // imageType picks the field: 1 front ID, 2 and 3 the two
                                    // practice-certificate pages, 5 title, 7 back ID.
                                    if (imageType == 1) { // 身份证正面
                                        id_card_positive = result;
                                    }
                                    if (imageType == 2) { // 执业证
                                        licensed_two = result;
                                    }
                                    if (imageType == 3) { // 执业证
                                        licensed_three = result;
                                    }
                                    if (imageType == 5) { // 职称
                                        title_two = result;
                                    }
                                    if (imageType == 7) { // 身份证反面
                                        id_card_reverse = result;
                                    }
                                    // Draws the new URL on whichever view was tapped last, so
                                    // starting a second upload before the first returns would send
                                    // the first result to the second view.
                                    ImageLoaderUtils.display(CertificateActivity.this,currentImage,result);
                                }
                                ToastUitl.showCenter("上传成功");
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.body().respMsg)) {
                                ToastUitl.showShort(data.body().respMsg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ProgressUtils.close();
                    }
                });
    }
    /**
     * Image view the next upload response will update; set only in onView.
     */
    private ImageView currentImage;// 正在操作的那个图片的标注
    /**
     * 提交信息
     */
    private void editPicInfo() {
        // Checks run in order and stop at the first missing URL; both ID sides share one message
        // and both certificate pages share another. title_two is optional.
        if (TextUtils.isEmpty(id_card_positive)) {
            ToastUitl.showShort("请上传身份证");
            return;
        }
        if (TextUtils.isEmpty(id_card_reverse)) {
            ToastUitl.showShort("请上传身份证");
            return;
        }
        if (TextUtils.isEmpty(licensed_two)) {
            ToastUitl.showShort("请上传医师执业证");
            return;
        }
        if (TextUtils.isEmpty(licensed_three)) {
            ToastUitl.showShort("请上传医师执业证");
            return;
        }
        Map<String, String> infoParams = new HashMap<>();
        // doctorId and applyId both carry the same stored id, and type is fixed to "2".
        infoParams.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        infoParams.put("applyId", SPUtils.getSharedStringData(this, "id"));
        infoParams.put("type", "2");
        infoParams.put("idCardFaceUrl", id_card_positive); //正面身份证
        infoParams.put("idCardBackUrl", id_card_reverse); //     反面身份证
        infoParams.put("pracEoSUrl", licensed_two); //      执业证
        infoParams.put("docPhyUrl", licensed_three);

        // The title certificate is sent only when one was uploaded or loaded, so an empty value
        // never reaches the request.
        if(!TextUtils.isEmpty(title_two)){
            infoParams.put("docPhyFourUrl", title_two); //职称证
        }

        Map<String, String> adds = ParamsSignUtils.getParamsSign(infoParams);

        OkGo.<BaseResponse<CommStringBean>>post("https://api.skinclinic.example/dermatologyInterface/appDoctor/updateApplyDoc.action").params(adds).tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> data) {
                        int respCode = data.body().respCode;
                        // On respCode 1001 the success toast shows and the page closes; with type
                        // 1 CertificationActivity is finished through AppManager first.
                        if (respCode == 1001) {
                            ToastUitl.showCenter("提交成功");
                            if (type == 1){
                                AppManager.getAppManager().finishActivity(CertificationActivity.class);
                                finish();
                            }else{
                                finish();
                            }
                        } else {
                            String respMsg = data.body().respMsg;
                            if (!TextUtils.isEmpty(respMsg)) {
                                ToastUitl.showShort(respMsg);
                            }
                        }
                    }
                });

    }

    //    提交完成后提示框
    private void showCompleteDialog() {
        // Full-screen popup anchored at the centre. Its text depends on isClickAssistant, and its
        // confirm button closes the popup and then finishes the pages the same way a successful
        // submit does.
        final CustomPopupWindow show = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.popup_prompt)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(false)
                .builder()
                .showAtLocation(R.layout.activity_new__phone, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) show.getItemView(R.id.tv_content);
        TextView tv_fix = (TextView) show.getItemView(R.id.tv_fix);
        if (isClickAssistant){
            tv_content.setText("助理提交审核中，请耐心等待");
        }else{
            tv_content.setText("审核中，请耐心等待");
        }

        tv_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                if (type == 1){
                    AppManager.getAppManager().finishActivity(CertificationActivity.class);
                    finish();
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Posts only the signed applyId; on respCode 1001 the completion popup opens, otherwise a
     * non-empty respMsg is shown.
     */
    private void assistantSubmitInfo() {
        Map<String, String> paramsAssistant = new HashMap<>();
        paramsAssistant.put("applyId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> adds = ParamsSignUtils.getParamsSign(paramsAssistant);
        OkGo.<BaseResponse<AssistantBean>>post("https://api.skinclinic.example/dermatologyInterface/appDoctor/updateApplyRecordState.action").params(adds).tag(this)
                .execute(new DialogCallback<BaseResponse<AssistantBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<AssistantBean>> data) {
                        int respCode = data.body().respCode;
                        if (respCode == 1001) {
                            showCompleteDialog();
                        } else {
                            String respMsg = data.body().respMsg;
                            if (!TextUtils.isEmpty(respMsg)) {
                                ToastUitl.showShort(respMsg);
                            }
                        }
                    }
                });
    }

    /**
     * Finishes this page and then CertificationActivity through AppManager.
     */
    private void jumpOver() {
        finish();
        AppManager.getAppManager().finishActivity(CertificationActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_id_card_e:
                ShowShiYItuActivity.startActivity(this,R.mipmap.icon_eg_id_card_front);
                break;
            case R.id.iv_id_card_reverse:
                ShowShiYItuActivity.startActivity(this,R.mipmap.icon_eg_id_card_back);
                break;
            case R.id.iv_id_card_e1:
                ShowShiYItuActivity.startActivity(this,R.mipmap.icon_eg_zhiyezheng_first);
                break;
            case R.id.iv_id_card_e2:
                ShowShiYItuActivity.startActivity(this,R.mipmap.icon_eg_zhicheng);
                break;
            case R.id.iv_id_card_reverse1:
                ShowShiYItuActivity.startActivity(this,R.mipmap.icon_eg_zhiyezheng_second);
                break;
        }
    }
}
