/*
 * Single photo tile inflated from pic_item, with an image, a delete icon and a label. A tile
 * marked default by setDefault acts as the add button: its label shows, and once setOnClick is
 * called a tap opens a take-photo / album sheet. Other tiles hide the label and route the delete
 * icon to StartCameraListener.deletePic. Every listener call passes the parent LinearLayout, so
 * the tile must sit directly inside a LinearLayout for the casts in showDialog and writeSd to
 * hold.
 */
package hky.special.dermatology.order.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import hky.special.dermatology.R;
import hky.special.dermatology.order.bean.PhotoBean;

import java.io.File;

public class PicItemView extends FrameLayout {

    private ImageView imageView;

    public PhotoBean getPhotoBean() {
        return photoBean;
    }

    public void setPhotoBean(PhotoBean photoBean) {
        this.photoBean = photoBean;
    }

    private PhotoBean photoBean;
    private Context context;
    private TextView tv;
    private ImageView deleteView;

    /**
     * An empty path shows the camera placeholder; otherwise the file itself is loaded.
     */
    public void setImageViewUrl(File file) {
        if (TextUtils.isEmpty(file.getPath()))
            ImageLoaderUtils.display(context, imageView, "", R.drawable.camare_default);//加载图片
        else {
            ImageLoaderUtils.display(context, imageView, file);
        }
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * true hides the delete icon and shows the label; false makes the label INVISIBLE, keeping its
     * space, and wires the delete icon to deletePic. photoBean is read at tap time, so a later
     * setPhotoBean is honored.
     */
    public void setDefault(boolean aDefault, final LinearLayout linearLayout) {
        isDefault = aDefault;
        if (isDefault) {
            deleteView.setVisibility(GONE);
            tv.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(INVISIBLE);
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startCameraListener != null) {
                        startCameraListener.deletePic(photoBean, linearLayout);
                    }
                }
            });
        }
    }

    private boolean isDefault;

    public PicItemView(Context context) {
        this(context, null);
    }

    public PicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pic_item, this);
        imageView = (ImageView) view.findViewById(R.id.pic_item);
        deleteView = (ImageView) view.findViewById(R.id.pic_item_delete);
        tv = (TextView) view.findViewById(R.id.tianjiazhaopian);


    }

    /**
     * 此处默认监听为拍照功能，外面设置监听将会被覆盖掉
     */
    public void setOnClick() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-default tiles ignore taps here.
                if (isDefault)
                    showDialog();
            }
        });
    }

    public void showDialog() {
        String[] items = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, items, null);
        dialog.isTitleShow(false).show();
        dialog
                .setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0://拍照
                                photo();
                                break;
                            case 1://相册
                                if (startCameraListener != null) {
                                    startCameraListener.onSelectPhotoAlbum((LinearLayout) getParent());
                                }
                                break;
                        }
                        dialog.dismiss();

                    }
                });
    }

    public void photo() {
        try {
            // From API 23 on, the storage permission is checked at run time; if it is missing it
            // is requested with code 10086 and no file is created by this call, the answer going
            // to the hosting Activity's onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // context must be an Activity; any other context makes the cast throw, and the
                    // catch turns that into the toast.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
                } else {
                    writeSd();
                }
            } else {
                writeSd();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort("创建照片文件失败");
        }
    }

    /**
     * Throws to photo(), whose catch shows the toast; when storage is not mounted it returns with
     * no file and no message.
     */
    private void writeSd() throws Exception {
        File file = null;
        String pathName = Environment.getExternalStorageState();
        String piclocalpath = AppConstant.SAVE_MEDAR.PIC_PATH;
        if (Environment.MEDIA_MOUNTED.equals(pathName)) {
            File path = new File(piclocalpath);
            if (!path.exists()) {
                path.mkdirs();
            }
            // The millisecond timestamp keeps names distinct, and the exists check below skips a
            // name that is already taken.
            file = new File(piclocalpath, System.currentTimeMillis() + ".JPG");
        }
        if (file != null && !file.exists()) {
            file.createNewFile();
            if (startCameraListener != null) {
                startCameraListener.onCameraListener(file, (LinearLayout) getParent());
            }
        }
    }

    /**
     * Single listener for this tile; every call is skipped while it is null.
     */
    private StartCameraListener startCameraListener;

    public void setStartCameraListener(StartCameraListener startCameraListener, LinearLayout linearLayout) {
        this.startCameraListener = startCameraListener;
    }

    /**
     * Host callbacks for a new empty file to shoot into, an album request or a deletion, each
     * passing the tile's LinearLayout.
     */
    public interface StartCameraListener {
        void onCameraListener(File file, LinearLayout linearLayout);

        void onSelectPhotoAlbum(LinearLayout linearLayout);

        void deletePic(PhotoBean photoBean, LinearLayout linearLayout);
    }
}
