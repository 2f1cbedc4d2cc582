/*
 * Shrinks a photo on a background thread, overwrites the original file with the smaller JPEG, then
 * reports the path on the UI thread. Each compress method starts its own Thread, picks a
 * subsampling factor from the image bounds, decodes at that factor and writes the result through
 * saveBitmapAsFile. Only when that write succeeds is tempFilePath set and
 * OnCompressSuccessListener called through MyApplication.runOnUiThread. A failed decode or write
 * produces no callback, so the caller cannot tell failure from work still running. The listener is
 * read when the result is delivered, so it must be set before the thread finishes.
 */
package hky.special.dermatology.order.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydavio.mylibrary.commonutils.LogUtils;

import hky.special.dermatology.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description:压缩图片
 */
public class BitmapCompress {
    /**
     * Written on the worker thread and read inside the posted UI runnable; it always equals the
     * input path, because the compressed image replaces the source file.
     */
    private String tempFilePath;//压缩后的图片path

    public void setOnCompressSuccessListener(OnCompressSuccessListener onCompressSuccessListener) {
        this.onCompressSuccessListener = onCompressSuccessListener;
    }

    private OnCompressSuccessListener onCompressSuccessListener;

    /**
     * 压缩图片
     *
     * @param filePath 图片路径
     */
    public void compressFile(final String filePath) {
        // Returns immediately; the result arrives only through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("size", "+++0.0++" + new File(filePath).length());

                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the dimensions, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                // The factor comes from the shorter side. Above 500 px it is that side divided by
                // 500, truncated: a 3000x4000 photo gives 3000/500 = 6, while 800 px gives 1.6,
                // truncated to 1, so no subsampling. At 500 px or less the factor stays 2, so
                // small images are still halved.
                int max = Math.min(options.outHeight, options.outWidth);
                LogUtils.e("size", "++----++" + max);
                int scale = 2;
                if (max > 500) {
                    float tem = max / 500.0f;
                    scale = (int) tem;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;//设置缩放比例
                Bitmap bm = BitmapFactory.decodeFile(filePath, options);
                // A null bitmap from an unreadable file, or a failed write, skips the callback.
                if (bm != null && saveBitmapAsFile(filePath, bm)) {
                    tempFilePath = filePath;
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onCompressSuccessListener != null) {
                                onCompressSuccessListener.successListener(tempFilePath);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 压缩图片
     *
     * @param filePath 图片路径
     */
    public void compressFile1(final String filePath) {

        // Caps the output near 720x1280 instead of scaling from the shorter side.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap originBitmap = null;
                try {
                    FileInputStream inputStream = new FileInputStream(filePath);
                    try {
                        // decodeStream yields null for data it cannot decode, and the method then
                        // returns without a callback.
                        originBitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (originBitmap == null) {
                        return;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encodes the full bitmap in memory at quality 100 and, if that exceeds
                    // 1024 KB, again at 80; the bounds pass and the final decode read these bytes,
                    // not the file.
                    originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩
                        baos.reset();//重置baos即清空baos
                        originBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//按80%质量压缩，把压缩后的数据存放到baos中
                    }
                    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                    BitmapFactory.Options newOpts = new BitmapFactory.Options();
                    //开始读入图片，此时把options.inJustDecodeBounds 设回true了
                    newOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(isBm, null, newOpts);
                    newOpts.inJustDecodeBounds = false;
                    int w = newOpts.outWidth;
                    int h = newOpts.outHeight;
                    float hh = 1280f;//这里设置高度为1280f
                    float ww = 720f;//这里设置宽度为720f
                    //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
                    int be = 1; //be=1表示不缩放
                    // Landscape images scale by width/720 and portrait ones by height/1280,
                    // truncated: 4000x3000 gives 4000/720 = 5, and 3000x4000 gives 4000/1280 = 3.
                    // A square image matches neither branch and keeps be = 1.
                    if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                        be = (int) (newOpts.outWidth / ww);
                    } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
                        be = (int) (newOpts.outHeight / hh);
                    }
                    if (be <= 0) be = 1;
                    newOpts.inSampleSize = be;//设置缩放比例
                    //重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false
                    isBm = new ByteArrayInputStream(baos.toByteArray());
                    Bitmap bm = BitmapFactory.decodeStream(isBm, null, newOpts);
                    //保存回原文件
                    if (saveBitmapAsFile(filePath, bm)) {
                        tempFilePath = filePath;
                        MyApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onCompressSuccessListener != null) {
                                    onCompressSuccessListener.successListener(tempFilePath);
                                }
                            }
                        });
                    }
                } catch (FileNotFoundException e) {
                    // Only a missing source file is caught here, and that path produces no
                    // callback.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 保存图片到文件
     *
     * @param strFileName
     * @param bitmap
     * @return
     */
    private boolean saveBitmapAsFile(String strFileName, Bitmap bitmap) {
        // Writes a JPEG at quality 80, as the .JPG photo names say. Returns true only when
        // open, compress, flush and close all complete; an IOException yields false.
        boolean isSuccess = false;
        File file = new File(strFileName);
        FileOutputStream outputStream;
        // Opening the stream truncates whatever is at that path, so the source photo is replaced
        // by the compressed one.
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Called on the UI thread with the path once the compressed file has been written.
     */
    public interface OnCompressSuccessListener {
        void successListener(String path);
    }
}
