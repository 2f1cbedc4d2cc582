/*
 * Shows the signed-in doctor's personal information screen: the avatar, the review status of the
 * basic-information and certificate-photo submissions, and an optional insurance link. The avatar
 * comes from shared preferences. The two status labels are fetched from the server in initView and
 * again on every onResume. Replacing the avatar runs showDialog, then photo or chooseImg, then any
 * runtime permission request, which resumes in onRequestPermissionsResult. The chosen image
 * returns through onActivityResult, is compressed by BitmapCompress, arrives in successListener
 * and is uploaded by upLoadHeadImg, which stores the returned address under "headicon".
 * initImagePicker sets the shared ImagePicker instance to a single-select circular crop, and
 * onDestroy turns cropping off again.
 */
package hky.special.dermatology.personal.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.example.login_module.AdwareWebActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.order.PermissionManager;
import hky.special.dermatology.order.view.BitmapCompress;
import hky.special.dermatology.personal.bean.DoctorTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the compress listener so that BitmapCompress hands the compressed file's path back to
 * successListener.
 */
public class InformationActivity extends BaseActivity implements BitmapCompress.OnCompressSuccessListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    private NormalTitleBar titleBar;
    private ImageView information_image;
    private TextView tvBasicType,tvPicType;
    /**
     * Created in initView; photo passes it the new photo file after requesting the camera
     * permission.
     */
    PermissionManager permissionManager;
    private TextView tv_doctorInsurance;
    /**
     * Relative path taken from the launching intent and appended to the service base address when
     * the insurance link is clicked; it is null when the extra is absent.
     */
    private String doctorInsuranceUrl;

    @Override
    public void initView() {
        // Views must be looked up before getApplyDate runs, because its callback writes into
        // tvBasicType and tvPicType.
        initId();
        initTitle();
        initImagePicker();
        permissionManager = new PermissionManager(InformationActivity.this);
        getApplyDate();
    }

    private void initId() {
        titleBar = (NormalTitleBar) findViewById(R.id.information_title_bar);
        information_image = (ImageView) findViewById(R.id.information_image);
        tvBasicType = (TextView) findViewById(R.id.tv_basic_type);
        tvPicType = (TextView) findViewById(R.id.tv_pic_type);
        tv_doctorInsurance=  findViewById(R.id.tv_doctorInsurance);
    }

    private void initTitle() {
        titleBar.setTitleText("个人信息");
        // A click anywhere on the title bar, not only on a back icon, closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both focus dimensions equal the screen width, so the crop frame is a square inscribed by the
     * circle, e.g. 1080 by 1080 on a 1080-pixel-wide screen.
     */
    private void initImagePicker() {
        int width = DisplayUtil.getScreenWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        //设置图片加载器
        imagePicker.setImageLoader(new GlideImageLoader());
        //不显示拍照按钮
        imagePicker.setShowCamera(false);
        //允许裁剪（单选才有效）
        imagePicker.setCrop(true);
        //不允许多选
        imagePicker.setMultiMode(false);
        //设置裁剪框的形状
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // The cropped image is saved as a rectangle even though the crop frame is drawn as a
        // circle.
        imagePicker.setSaveRectangle(true);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width);
    }

    /**
     * Posts the doctor id read from preferences, signed by ParamsSignUtils, and maps each status
     * code to a label: "-1" not certified, "0" under review, "1" certified, "2" rejected.
     */
    private void getApplyDate() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<DoctorTypeBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorApplyData.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<DoctorTypeBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
                        // Labels change only when respCode is 1001 and data is present; otherwise
                        // they keep their previous text.
                        if (response.body().respCode == 1001 && response.body().data != null) {
                            String basicType = response.body().data.getBasicIsOn();
                            String picType = response.body().data.getPicIsOn();

                            // Any status value outside -1 to 2, including null, leaves the label
                            // unchanged.
                            if ("-1".equals(basicType)) {
                                tvBasicType.setText("未认证");
                            } else if ("0".equals(basicType)) {
                                tvBasicType.setText("审核中");
                            } else if ("1".equals(basicType)) {
                                tvBasicType.setText("已认证");
                            } else if ("2".equals(basicType)) {
                                tvBasicType.setText("认证不通过");
                            }

                            // The certificate-photo status uses the same mapping as the
                            // basic-information status.
                            if ("-1".equals(picType)) {
                                tvPicType.setText("未认证");
                            } else if ("0".equals(picType)) {
                                tvPicType.setText("审核中");
                            } else if ("1".equals(picType)) {
                                tvPicType.setText("已认证");
                            } else if ("2".equals(picType)) {
                                tvPicType.setText("认证不通过");
                            }
                        }


                    }
                });
    }

    @Override
    public void initData() {
        String headicon = SPUtils.getSharedStringData(this, "headicon");
        if (SPUtils.getSharedIntData(mContext, "typedoc") == 1) {
            ImageLoaderUtils.displayCircle(InformationActivity.this, information_image, headicon, R.drawable.head_doctor_default);
        } else {
            if (headicon.contains("img/defaultPhoto.png")) {
                ImageLoaderUtils.displayCircle(InformationActivity.this, information_image, "", R.mipmap.ic_wrz_doc_head);
            } else {
                ImageLoaderUtils.displayCircle(InformationActivity.this, information_image, headicon, R.mipmap.ic_wrz_doc_head);
            }

        }
        // A missing extra reads as 0, and in that case the insurance link keeps whatever
        // visibility the layout gives it.
        int doctorInsurance = getIntent().getIntExtra("doctorInsurance", 0);
        doctorInsuranceUrl = getIntent().getStringExtra("doctorInsuranceUrl");
        if (doctorInsurance != 0) {
            tv_doctorInsurance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to these five views by InformationActivity_ViewBinding. Both certification screens
     * receive "type" set to 2.
     */
    @OnClick({R.id.personl_fragment_relati_profile, R.id.personl_fragment_relative_information, R.id.rl_base_info, R.id.rl_pic_info, R.id.tv_doctorInsurance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personl_fragment_relati_profile:
                startActivity(Per_CenterActivity.class);
                break;
            case R.id.personl_fragment_relative_information:
                showDialog();
                break;
            case R.id.rl_base_info:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(CertificationActivity.class, bundle);
                break;
            case R.id.rl_pic_info:
                Bundle bundlePic = new Bundle();
                bundlePic.putInt("type", 2);
                startActivity(CertificateActivity.class, bundlePic);
                break;
            case R.id.tv_doctorInsurance:
                Bundle bundle2 = new Bundle();
                // The link address is the service base path plus doctorInsuranceUrl; if the extra
                // was absent, the text "null" is appended.
                bundle2.putString("url","https://api.clinic.example/dermatologyInterface/"+doctorInsuranceUrl);
                startActivity(AdwareWebActivity.class,bundle2);
                break;
        }
    }

    /**
     * Item 0 (camera) calls photo and item 1 (album) calls chooseImg; the sheet is dismissed after
     * either choice.
     */
    public void showDialog() {
        final String[] stringItems = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    photo();
                } else if (position == 1) {
                    chooseImg();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Request code for the storage permission asked for by photo; onRequestPermissionsResult uses
     * it to restart photo once access is granted.
     */
    private static final int REQUEST_WRITE = 10001;

    /**
     * Request code for the storage permission asked for by chooseImg; once access is granted, the
     * picker opens directly from onRequestPermissionsResult.
     */
    private static final int CHOOSE_IMG = 10002;

    /*选择图片*/
    private void chooseImg() {
        // This check runs on every API level, unlike the check in photo.
        int permission = ContextCompat.checkSelfPermission(InformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(InformationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_IMG);
        } else {
            Intent intent = new Intent(InformationActivity.this, ImageGridActivity.class);
            // Request code 1 sends the picker result to case 1 of onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Works only when external storage is mounted; otherwise file stays null and nothing happens.
     * On API 23 and later, a missing storage permission triggers a request and an early return,
     * and photo is called again from onRequestPermissionsResult if access is granted.
     */
    public void photo() {
        try {
            String status = Environment.getExternalStorageState();
            File file = null;
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(InformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InformationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                        return;
                    } else {
                        file = writeToSdCard();
                    }
                } else {
                    file = writeToSdCard();
                }

            }
            // The file is created empty here, because writeToSdCard only builds the path, and the
            // camera permission step then gets a real target file.
            if (file != null) {
                if (!file.exists()) {
                    file.createNewFile();
                    permissionManager.getCameraPermission(file, InformationActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort("创建照片文件失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Each request asks for a single permission, so only the first result is checked.
        if (requestCode == REQUEST_WRITE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photo();
        } else if (requestCode == REQUEST_WRITE && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(InformationActivity.this);
            builder.setTitle("提示");
            builder.setMessage("没有相机访问权限，请在设置中开启.");
            builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The positive button opens this app's settings page so the permission
                    // can be enabled there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        // On approval, the picker opens with request code 1, as in chooseImg, so the result
        // follows the same path.
        if (requestCode == CHOOSE_IMG && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(InformationActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 1);
        } else if (requestCode == CHOOSE_IMG && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // On denial, the same settings-or-dismiss dialog appears, worded for album access.
            AlertDialog.Builder builder = new AlertDialog.Builder(InformationActivity.this);
            builder.setTitle("提示");
            builder.setMessage("没有相册访问权限，请在设置中开启");
            builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Makes sure the picture directory exists and returns a path named from the current time in
     * milliseconds, such as "<millis>.JPG". A new name is built on every call, so a photo does not
     * normally overwrite an earlier one.
     */
    private File writeToSdCard() {
        File file = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == 1004 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // An empty selection does nothing; a missing "extra_result_items" extra would
                    // make images null.
                    if (images.size() > 0) {
                        BitmapCompress bitmapCompress = new BitmapCompress();
                        bitmapCompress.setOnCompressSuccessListener(InformationActivity.this);
                        bitmapCompress.compressFile(images.get(0).getPath());

                    }
                }
                break;
            case 1:
                if (resultCode == 1004 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images.size() > 0) {
                        BitmapCompress bitmapCompress = new BitmapCompress();
                        bitmapCompress.setOnCompressSuccessListener(InformationActivity.this);
                        bitmapCompress.compressFile(images.get(0).getPath());

                    }
                }
                break;
        }
    }

    @Override
    public void successListener(String result) {
        upLoadHeadImg(new File(result));

    }

    /**
     * 上传头像
     */
    private void upLoadHeadImg(File file) {

        // The progress dialog cannot be dismissed while the upload runs; onFinish closes it.
        ProgressUtils.show(this, "上传头像中...");
        ProgressUtils.setCancelable(false);

        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> params = new HashMap<>();
        // The upload is signed like the status query; the file goes in the multipart field
        // "multipartFiles", and dirName is fixed to "docUrl".
        params.put("doctorId", SPUtils.getSharedStringData(InformationActivity.this, "id"));
        params.put("dirName", "docUrl");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<CommStringBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/uploadImgs.action")
                .params(paramsSign)
                .addFileParams("multipartFiles", files)
                .tag(InformationActivity.this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // The server's result string becomes the new "headicon", so initData shows
                        // the new avatar the next time the screen opens. The preference
                        // "to_obtain" is also set to "4".
                        CommStringBean commStringBean = response.body().data;
                        SPUtils.setSharedStringData(InformationActivity.this, "headicon", commStringBean.getResult());
                        ImageLoaderUtils.displayCircle(InformationActivity.this, information_image, commStringBean.getResult(), R.drawable.head_doctor_default);
                        SPUtils.setSharedStringData(InformationActivity.this, "to_obtain", "4");
                        ToastUitl.showShort("保存成功");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the non-cancellable
                        // progress dialog is always closed.
                        ProgressUtils.close();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Refreshes the status labels each time the screen returns to the foreground, such as
        // after one of the certification screens is closed.
        super.onResume();
        getApplyDate();
    }

    @Override
    protected void onDestroy() {
        // Turns cropping back off on the shared picker; the crop style and focus sizes set in
        // initImagePicker are left as they were.
        super.onDestroy();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        //不显示拍照按钮
        imagePicker.setShowCamera(false);
        //不允许裁剪
        imagePicker.setCrop(false);
        //不允许多选
        imagePicker.setMultiMode(false);
    }
}
