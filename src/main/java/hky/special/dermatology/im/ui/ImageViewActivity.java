/*
 * Shows a cached image file full screen and closes on any tap on the root layout. onCreate takes a
 * file name from the "filename" extra, resolves it with FileUtil.getCacheFilePath and passes the
 * path to getImage. getImage decodes a downsampled bitmap and rotates it upright from its EXIF
 * orientation tag. When getImage returns null the image view is left empty.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import hky.special.dermatology.R;
import hky.special.dermatology.im.utils.FileUtil;

import java.io.IOException;

/**
 * 显示图片界面
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.root);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewActivity.this.finish();
            }
        });
        String fileName=getIntent().getStringExtra("filename");
        //加载图片
        ImageView imageView=(ImageView) findViewById(R.id.image);
        // When decoding failed, getImage has already shown a toast; an EXIF read error returns
        // null without one.
        Bitmap bitmap=getImage(FileUtil.getCacheFilePath(fileName));
        if(bitmap!=null){
            imageView.setImageBitmap(bitmap);
        }


    }


    /**
     * Decodes in two passes. The first pass reads only the image size. The second decodes pixels
     * with a power-of-two inSampleSize chosen against a target of about half the screen.
     */
    private Bitmap getImage(String path){
        BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,opts); //此时返回bm为空
        //计算缩放比
        int realWidth=opts.outWidth;
        int realHeight=opts.outHeight;
        int dispWidth;
        int dispHeight;
        // Landscape images are fitted to half the screen width, and all others, square ones
        // included, to half the screen height; the other side is scaled to keep the aspect ratio.
        if(realWidth>realHeight){
            dispWidth=getWindowManager().getDefaultDisplay().getWidth()/2;
            dispHeight=dispWidth*realHeight/realWidth;
        }else{
            dispHeight=getWindowManager().getDefaultDisplay().getHeight()/2;
            dispWidth=dispHeight*realWidth/realHeight;
        }
        int scale=1;
        // scale doubles only while both half dimensions divided by it still exceed the targets.
        // Example: a 4000x3000 image on a 1080-wide screen gives targets of 540x405. The halves,
        // 2000x1500, pass the test at scale 1 and 2 but fail at 4, since 500 is not above 540. So
        // scale is 4 and the bitmap decodes at 1000x750.
        if(realHeight>dispHeight||realWidth>dispWidth){
            int halfWidth=realWidth/2;
            int halfHeight=realHeight/2;
            while((halfWidth/scale)>dispWidth&&(halfHeight/scale)>dispHeight){
                scale*=2;
            }
        }
        try{
            opts.inSampleSize=scale;
            opts.inJustDecodeBounds=false;

            Matrix m=new Matrix();

            Bitmap bitmap= BitmapFactory.decodeFile(path,opts);
            // A failed decode, such as a missing or unreadable file, shows a file-not-found toast
            // and returns null.
            if(bitmap==null){
                Toast.makeText(this, this.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                return null;
            }
            // 检测图片旋转角度，并且进行纠正
            ExifInterface exif=new ExifInterface(path);
            int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

            // Only the 90, 180 and 270 degree tags rotate the image. Any other orientation value leaves
            // the matrix as identity.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.postRotate(270);
                    break;
            }
            //执行旋转
            bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
            return bitmap;
        }catch (IOException e) {
            return null;
        }
    }
}
