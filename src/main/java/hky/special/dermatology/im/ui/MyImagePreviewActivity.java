/*
 * Shows one image file, scaled to fit the screen and turned by its EXIF orientation, and lets the
 * user confirm it along with an on/off choice labelled with the file size. onCreate reads the
 * "path" extra, binds the checkbox and the title bar's more-text action, then calls showImage.
 * showImage first reads only the image bounds, picks a power-of-two sample size from them, then
 * decodes, scales and rotates the pixels into the ImageView. Confirming returns the path and the
 * checkbox state as RESULT_OK.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.qcloud.ui.TemplateTitle;

import hky.special.dermatology.R;

import java.io.File;
import java.io.IOException;

/**
 * 图片预览界面
 */
public class MyImagePreviewActivity extends Activity {
    /**
     * Its checked state goes back to the caller as the boolean extra "isOri".
     */
    private CheckBox isOri;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview_my);

        path = getIntent().getStringExtra("path");

        isOri = (CheckBox) findViewById(R.id.isOri);

        TemplateTitle titleBar = (TemplateTitle) findViewById(R.id.imagePreviewTitle);
        titleBar.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller reads "path" and "isOri" from this intent; finish() right after
                // delivers it.
                Intent intent = new Intent();//这里是发回传回图片Path的地方
                intent.putExtra("path", path);
                intent.putExtra("isOri", isOri.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        showImage();
    }

    private void showImage() {

        // An empty path returns without finishing, leaving the screen with no image and the
        // checkbox label unchanged.
        if(path.equals("")) {
            return;
        }

        File file = new File(path);
        // A missing file closes the screen before any result is set, so the caller gets the
        // default cancelled result.
        if(!file.exists()){
            finish();
            return;
        }

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(path, options);
        // Only a zero-length file whose bounds pass also found no width is rejected; a non-empty
        // file continues even if it could not be decoded.
        if (file.length() == 0 && options.outWidth == 0) {
            finish();
            return;
        }
        long fileSize = file.length();
        //文件长度为0时按图片尺寸估算大小
        if(fileSize == 0){
            // Example: a 1200x900 image gives 1200*900/3 = 360000, which the label shows as
            // "351K".
            fileSize = options.outWidth * options.outHeight / 3;
        }
        int imageW=options.outWidth;
        int imageH=options.outHeight;
        int screenW;
        int screenH;
        // Landscape images fit the display width and portrait ones the display height, keeping the
        // aspect ratio: a 4000x3000 image on a 1080-wide display gets a 1080x810 target.
        if (imageW > imageH) {
            screenW = this.getWindowManager().getDefaultDisplay().getWidth();
            screenH = screenW * imageH / imageW;
        } else {
            screenH = this.getWindowManager().getDefaultDisplay().getHeight();
            screenW = screenH * imageW / imageH;
        }
        int scale=1;
        if (imageH > screenH || imageW > screenW) {
            int sy = imageH / 2;
            int sx = imageW / 2;
            // Doubling stops as soon as either half-dimension fits; for 4000x3000 into 1080x810,
            // halves 2000x1500 pass at scale 1, 1000x750 fail at scale 2, so the decode uses
            // sample size 2.
            while(sy / scale > screenH && sx / scale > screenW) {
                scale *= 2;
            }
        }

        isOri.setText(getString(R.string.chat_image_preview_ori) + "(" + getFileSize(fileSize)
                + ")");
        try {
            options.inSampleSize = scale;
            options.inJustDecodeBounds=false;

            // The factors stretch the sampled bitmap to the target size: 1080/(4000/2) and
            // 810/(3000/2) both give 0.54.
            float mx = (float)screenW / (float)(imageW / scale);
            float my = (float)screenH / (float)(imageH / scale);
            Matrix matrix = new Matrix();
            matrix.postScale(mx, my);
            Bitmap rawBitmap = BitmapFactory.decodeFile(path, options);
            // Both this constructor and the read below can throw IOException, which is caught
            // below and shown as a toast.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the EXIF 90, 180 and 270 values add a rotation; any other value shows the pixels
            // as decoded.
            switch(orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270f);
                    break;
            }

            // The matrix applies the scale first and then the rotation, so a 90 or 270 turn swaps
            // the output width and height; passing true filters the scaled pixels.
            rawBitmap = Bitmap.createBitmap(rawBitmap,
                    0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);

            ImageView img = (ImageView) findViewById(R.id.image);
            img.setImageBitmap(rawBitmap);
        } catch(IOException error) {
            Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Integer division truncates: 1536 bytes gives "1K" and 5000000 bytes gives "4M".
     */
    private String getFileSize(long size) {
        StringBuilder str = new StringBuilder();
        if(size < 1024) {
            str.append(size).append("B");
        } else if(size < 1024 * 1024) {
            str.append(size / 1024).append("K");
        } else {
            str.append(size / 1024 / 1024).append("M");
        }
        return str.toString();
    }
}
