/*
 * Shows the signed-in doctor's business card and lets the doctor save it as an image. initView
 * binds the views and the title-bar actions, and initData posts the stored doctor id, signed by
 * ParamsSignUtils; the response fills the name, position, department text and the QR code image.
 * Pressing the right title text snapshots the card container, draws a centred line built from
 * docName and positionName near its bottom, and inserts the result into the system image store.
 * docName and positionName are shared between the network callback and that click, so the drawn
 * text depends on the request having finished first. saveImageToGallery is a separate static route
 * that writes a JPEG file and then registers it with the media store and the media scanner.
 */
package com.example.work_module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.work_module.bean.BusinessCardBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码名片页面
 */
@Route(path = "/work/Business_CardActivity")
public class Business_CardActivity extends BaseActivity {
    private NormalTitleBar titleBar;
    private ConstraintLayout rl_content_container;
    private TextView business_card_name;
    /**
     * Set from the profile response and also reused in the text drawn onto the saved card image.
     */
    private String docName;
    private TextView business_card_zhiwei;
    private String positionName;
    private TextView business_card_jianjie;
    private ImageView business_card_erweima;
    @Override
    public int getLayoutId() {
        return R.layout.activity_business_card;
    }

    @Override
    public void initView() {
        initId();
        initTitle();


    }

    private void initTitle() {
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache must be on to get a rendered bitmap of the container. The copy
                // is a mutable ARGB_8888 bitmap, so the Canvas in drawTextToBitmap can draw on it.
                // The cache is switched off afterwards, and the copy is what is kept.
                rl_content_container.setDrawingCacheEnabled(true);
                Bitmap bitmap = rl_content_container.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                rl_content_container.setDrawingCacheEnabled(false);
                //保存部分不变，文字图片变
                bitmap = drawTextToBitmap(bitmap, "添加" + docName + positionName);

                // 卡片保存进图库
                String savedUrl = MediaStore.Images.Media.insertImage
                        (getContentResolver(), bitmap, "IMG" + Calendar.getInstance().getTime(), "皮科");
                // insertImage returns the new image's content URI as a string, or null when the
                // insert fails. Null is the only failure signal checked here.
                if (savedUrl == null) {
                    ToastUitl.showCenter("保存失败");
                    return;
                }
                ToastUitl.showCenter("保存成功");
            }
        });
    }

    private void initId() {
        rl_content_container = (ConstraintLayout) findViewById(R.id.rl_content_container);
        titleBar = (NormalTitleBar) findViewById(R.id.business_card_title_bar);
        business_card_name = (TextView) findViewById(R.id.business_card_name);
        business_card_zhiwei = (TextView) findViewById(R.id.business_card_zhiwei);
        business_card_jianjie = (TextView) findViewById(R.id.business_card_jianjie);
        business_card_erweima = (ImageView) findViewById(R.id.business_card_erweima);


    }


    /**
     * Both are filled from the profile response. Only the QR code URL is used, and it is loaded
     * into business_card_erweima.
     */
    private String docUrl;
    private String qrCodeUrl;



    @Override
    public void initData() {
        getDocInfo();
    }

    // 个人信息
    private void getDocInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<BusinessCardBean>>post("https://api.skin-clinic.example/dermatologyInterface/appDoctor/queryOneDoctor.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<BusinessCardBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<BusinessCardBean>> response) {
                        // Only respCode 1001 is handled. Any other code leaves every view with its
                        // layout default.
                        if (response.body().respCode == 1001) {
                            BusinessCardBean data = response.body().data;

                            // Appending "" turns a null getter result into the text "null", which
                            // is why the checks below also compare against "null". departNames is
                            // not concatenated, so it can stay a real null.
                            docName = data.getDocName() + "";
                            docUrl = data.getDocUrl() + "";
                            positionName = data.getPositionName() + "";
                            String departNames = data.getDepartNames();
                            qrCodeUrl = data.getQrCodeUrl() + "";
                            data.getIllClassNames();
                            String infirmaryName = (String) data.getInfirmaryName();

                            if (docName != null && docName.length() != 0 && !"null".equals(docName)) {
                                if (business_card_name != null) {
                                    business_card_name.setText(docName);
                                }
                            }

                            if (positionName != null && positionName.length() != 0 && !"null".equals(positionName)) {
                                if (business_card_zhiwei != null) {
                                    business_card_zhiwei.setText(positionName);
                                }
                            }
                            if (departNames != null && departNames.length() != 0 && !"null".equals(departNames)) {
                                if (business_card_jianjie != null) {
                                    business_card_jianjie.setText(departNames);
                                }
                            }
                            if (!TextUtils.isEmpty(qrCodeUrl) && !qrCodeUrl.equals("null")) {
                                if (business_card_erweima != null) {
                                    ImageLoaderUtils.display(Business_CardActivity.this, business_card_erweima, qrCodeUrl, R.drawable.default_png);
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Draws str onto the given bitmap in place and returns that same bitmap, so the bitmap must be
     * mutable. The x value centres the text: for a 1080 px wide bitmap and a 300 px wide string, x
     * = 540 - 150 = 390. The y value is the text baseline, set 83 dp above the bottom edge, so
     * descenders extend below it.
     */
    public Bitmap drawTextToBitmap(Bitmap bitmap, String str) {

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // text size in pixels
        paint.setTextSize(Utils.sp2px(this, 15));
        // text color - #5E616B
        paint.setColor(Color.parseColor("#5E616B"));

        int marginBottom = Utils.dp2px(this, 83);

        canvas.drawText(str, bitmap.getWidth() / 2 - paint.measureText(str) / 2, bitmap.getHeight() - marginBottom, paint);

        return bitmap;
    }

    /**
     * Writes bmp as a quality-100 JPEG, named by the current time in milliseconds, into a QRCode
     * folder at the external storage root. It then inserts that file into the media store and asks
     * the media scanner to index it. Failures while writing or inserting are only printed, and the
     * later steps still run.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "QRCode");
        if (!appDir.exists()) {
            // mkdir creates only this last folder level, and its parent is the external storage
            // root.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 这里就是其次保存到 系统图库
        try {
            // Inserts the written file by its path, using the file name as the title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //最后通知图库更新 显示最新的在最上端
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            Intent intent;
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            context.sendBroadcast(intent);
        }
    }

}
