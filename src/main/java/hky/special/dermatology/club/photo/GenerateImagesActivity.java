/*
 * Shows a chat transcript passed in as JSON together with the signed-in doctor's QR code. It lets
 * the user save a screenshot of that content to the gallery or share it as an image to WeChat
 * friends or Moments. initData starts the QR code request and fills the list from the intent
 * extra, and the scroll view holding both is what either button captures. Saving needs
 * write-storage permission. Without it, the captured bitmap waits in a field until
 * onRequestPermissionsResult saves it on a grant or shows a settings dialog on a denial.
 */
package hky.special.dermatology.club.photo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ScreenShot;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.bean.BusinessCardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenerateImagesActivity extends BaseActivity {

    @BindView(R.id.generate_img_title_bar)
    NormalTitleBar normalTitleBar;               //标题
    @BindView(R.id.generate_img_bootm_img)
    ImageView bootmImg;                           //底部显示
    @BindView(R.id.generate_img_listview)
    FillListView listView;                       //医患消息
    @BindView(R.id.generate_img_scrollview)
    ScrollView scrollView;                       //底部滑动视图
    @BindView(R.id.generate_img_qrcode_img)
    ImageView qrCodeImg ;                      //二维码
    @BindView(R.id.generate_img_save_local_btn)
    Button saveLocalBtn ;                       //保存本地
    @BindView(R.id.generate_img_share_btn)
    Button shareBtn ;                            // 分享到微信
    private GenerateImagesAdapter adapter ;
    private List<GenerateImagesBean> listdata = new ArrayList<>();
    /**
     * Screenshot kept between the save click and the permission result, so a later grant saves the
     * image captured at click time rather than taking a new one.
     */
    private Bitmap bitmap ;

    @Override
    public void initView() {
        normalTitleBar.setTitleText("查看图片") ;
        // The left title-bar image closes the screen.
        normalTitleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish() ;
            }
        });
    }

    @Override
    public void initData() {

        // The QR code request is asynchronous, so its result reaches qrCodeImg whenever the
        // response arrives, independent of the list setup below.
        getQRcode() ;
        // Without the messageList extra the list stays the empty one from the field initializer,
        // so the adapter shows no rows.
        if (getIntent().hasExtra("messageList")){
            // The extra must be a JSON array whose elements Gson can map onto GenerateImagesBean;
            // the TypeToken supplies the generic list type that a plain class literal cannot
            // carry.
            listdata = new Gson().fromJson(getIntent().getStringExtra("messageList"), new TypeToken<List<GenerateImagesBean>>() {
            }.getType()) ;
        }
        // The adapter is handed this list and the generate_images_items row layout, which its
        // convert method fills per message.
        adapter = new GenerateImagesAdapter(this, listdata, R.layout.generate_images_items) ;
        listView.setAdapter(adapter);
    }


    /**
     * 获取医生二维码
     */
    private void getQRcode(){
        // The doctorId comes from shared preferences under key id, and the map returned by
        // ParamsSignUtils.getParamsSign, not the raw map, is what gets posted.
        Map<String ,String> map = new HashMap<>() ;
        map.put("doctorId", SPUtils.getSharedStringData(mContext,"id")) ;
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<BusinessCardBean>>post("https://dermatology.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                        // The data object is read straight from the body, and its QR code URL is
                        // loaded into qrCodeImg with default_png as the placeholder image.
                        BusinessCardBean bean = response.body().data;
                        ImageLoaderUtils.display(GenerateImagesActivity.this, qrCodeImg, ""+bean.getQrCodeUrl(), R.drawable.default_png);

                    }
                });
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_generate_images;
    }

    /**
     * Held in a field so the share dialog's listener, which runs later, reads the capture taken
     * when the share button was pressed.
     */
    private Bitmap bitmapShare ;               //获取分享的部分截图

    @OnClick({R.id.generate_img_save_local_btn,  R.id.generate_img_share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.generate_img_save_local_btn:         //保存到本地
                // Captured before the permission check so the direct save and a save after a grant
                // both use the same image.
                bitmap = ScreenShot.getBitmapByView(scrollView);

                if (ContextCompat.checkSelfPermission(GenerateImagesActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The success toast appears only on this direct path; a save made after a
                    // grant in onRequestPermissionsResult shows none.
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "clinicshare");
                    ToastUitl.show("保存成功",Toast.LENGTH_SHORT);
                } else {
                    // A denial, including one after "don't ask again", arrives in
                    // onRequestPermissionsResult, which then shows the settings dialog.
                    // 140 must match a case in onRequestPermissionsResult, or a grant saves
                    // nothing.
                    ActivityCompat.requestPermissions(GenerateImagesActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            140);
                }
                break;
            case R.id.generate_img_share_btn:           //分享到微信
                bitmapShare = ScreenShot.getBitmapByView(scrollView);
                    // These fields are copied into the share params in share(), alongside the
                    // captured bitmap that is sent as image data.
                    final ShareBean beans = new ShareBean();
                    beans.setTitle("示例诊所");
                    beans.setContent("聊天记录分享");
                    beans.setUrl("");
                    beans.setImageUrl("");
                    final ShareDialog dialog = new ShareDialog(GenerateImagesActivity.this,true);
                    dialog.show();
                    // Choice 0 shares to WeChat friends and 1 to Moments; any other index does
                    // nothing.
                    dialog.setOnClickListener(new ShareDialog.OnClickMode() {
                        @Override
                        public void click(int i) {
                            switch (i){
                                case 0:
                                    share(beans, Wechat.NAME,bitmapShare);
                                    break;
                                case 1:
                                    share(beans, WechatMoments.NAME,bitmapShare);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 110: {
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "clinicshare");

                }else{
                    showPermissionDialog();
                }
                break;
            }
            case 140: {
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "clinicshare");

                }else{
                    showPermissionDialog();
                }
                break;
            }
            case 120:{
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    ScreenShot.saveImageToGallery(GenerateImagesActivity.this, bitmap, "clinicshare");

                }else{
                    showPermissionDialog();
                }
            }


        }
    }

    /**
     * Prefix for the URI that points the app-details settings screen at this app, formed as
     * package: followed by getPackageName().
     */
    private static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * Because setCancelable(false) is set, back presses and outside taps can't dismiss it. The
     * user must pick Cancel, which only closes it, or Settings, which opens this app's details
     * page where storage can be allowed.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("请打开存储权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();

    }

    /**
     *  分享的处理方法
     */
    private void share(ShareBean bean, String name, Bitmap bitmap){
        // The platform is looked up by the name constant passed in, Wechat.NAME or
        // WechatMoments.NAME from the dialog choice.
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The "" prefix turns each getter result into a String, so a null value is sent as the
        // text null.
        sp.setTitle(""+bean.getTitle());
        sp.setUrl(""+bean.getUrl());
        sp.setText(""+bean.getContent());
        sp.setImageUrl(""+bean.getImageUrl());
        sp.setImageData(bitmap);
        // Shares as an image, using the bitmap set just above as its data.
        sp.setShareType(Platform.SHARE_IMAGE);
        // The listener is registered before share() so each outcome, error, completion or cancel,
        // is logged and reported to the user with a toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share","9999onError"+throwable.toString());
                throwable.printStackTrace();
                ToastUitl.show("分享失败",Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share","onComplete");
                ToastUitl.show("分享成功",Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("share","onCancel");
                ToastUitl.show("取消分享",Toast.LENGTH_SHORT);
            }
        });
        platform.share(sp);

    }
}
