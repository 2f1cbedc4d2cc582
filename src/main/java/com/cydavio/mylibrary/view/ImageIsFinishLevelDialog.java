/*
 * Shows one image full-screen in a frameless dialog fragment that can be zoomed with PhotoView.
 * The image is loaded through ImagePicker's loader from url, with skUrl passed alongside as the
 * thumbnail source. Builder collects the options and the constructor copies them. initView then
 * turns them into visibility, text and click handling. A tap on the background or on the photo
 * closes it. The optional save button downloads the full-size image on a worker thread and inserts
 * it into the media store. The optional right-hand text runs its listener and then closes the
 * dialog.
 */
package com.cydavio.mylibrary.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Instances come from Builder.build(). The no-argument constructor exists only so the framework can
 * recreate the fragment; the lint check for non-default constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class ImageIsFinishLevelDialog extends AppCompatDialogFragment {

    private View rootView;
    private ImageView iv_back;
    private TextView tv_save_image;
    private TextView dingji_text;

    private LinearLayout left_classify_lay;
    private TextView left_level_classify_tv;
    private PhotoView level_image;

    private String rightText;
    private String lambName, url;
    private boolean isShowClassify, isShowSaveImage;
    private OnRightClickListener onRightClickListener;

    private int screenWidth, screenHeight;


    private ImagePicker imagePicker;

    public ImageIsFinishLevelDialog() {
    }

    public ImageIsFinishLevelDialog(Builder builder) {
        this.rightText = builder.rightText;
        this.onRightClickListener = builder.onRightClickListener;
        this.isShowClassify = builder.isShowClassify;

        this.lambName = builder.lambName;
        this.url = builder.url;
        this.skUrl = builder.skUrl;
        this.isShowSaveImage = builder.isShowSaveImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        setStyle(STYLE_NO_FRAME, R.style.Level_Pic_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root keeps no layout params from the container.
        rootView = inflater.inflate(R.layout.image_isfinish_level_dialog, null);

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The screen size is captured here and passed to the image loader as the display bounds in
        // initView.
        screenHeight = dm.heightPixels;

        // Must be assigned before initView, which calls its image loader.
        imagePicker = ImagePicker.getInstance();

        initView();

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    private void initView() {
        //取消
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageIsFinishLevelDialog.this.dismiss();
            }
        });

        //保存图片
        tv_save_image = (TextView) rootView.findViewById(R.id.tv_save_image);
        tv_save_image.setVisibility(isShowSaveImage?View.VISIBLE : View.GONE);
        tv_save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // get() blocks until Glide has downloaded the file at its original
                            // size, which is why this runs through runOnWorkerThread rather than
                            // on the click thread.
                            File file = Glide.with(getContext()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            // The toast appears only when decoding gave a bitmap and insertImage
                            // returned a non-null location. The image is stored with an empty
                            // title and a fixed description.
                            String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "", "皮科");
                            if (saved != null) {
                                ToastUitl.showCenter("保存图片到相册");
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        //点击文本
        dingji_text = (TextView) rootView.findViewById(R.id.dingji_text);
        // When rightText is empty, the text from the layout stays in place.
        if (!TextUtils.isEmpty(rightText)) {
            dingji_text.setText(rightText);
        }
        dingji_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                // The dialog closes after the listener runs, even when no listener was set.
                ImageIsFinishLevelDialog.this.dismiss();
            }
        });

        //显示分类
        left_classify_lay = (LinearLayout) rootView.findViewById(R.id.left_classify_lay);
        left_level_classify_tv = (TextView) rootView.findViewById(R.id.left_level_classify_tv);
        // The classification row shows only for a non-empty lambName. isShowClassify plays no part
        // here.
        if (!TextUtils.isEmpty(lambName)) {
            left_level_classify_tv.setText(lambName);
            left_classify_lay.setVisibility(View.VISIBLE);
        }else{
            left_classify_lay.setVisibility(View.GONE);
        }

        level_image = (PhotoView) rootView.findViewById(R.id.level_image);

        ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.pb);
        // With an empty url, nothing is loaded and the photo-tap listener is not attached, so only
        // the background tap closes the dialog.
        if (!TextUtils.isEmpty(url)) {
            // Lets the user zoom in up to 6 times the base scale.
            level_image.setMaximumScale(6);
            imagePicker.getImageLoader().displayImagePreviewAutoShowThumbnail(AppManager.getAppManager().currentActivity(), url, skUrl,  level_image, pb, screenWidth, screenHeight);
            level_image.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    ImageIsFinishLevelDialog.this.dismiss();
                }
            });
        }

        // A tap anywhere on the root that is not taken by a child view closes the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageIsFinishLevelDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing while allowing state loss avoids the exception that a normal dismiss
            // throws after the activity has saved its state. If it still fails, the plain dismiss
            // is tried.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the fixed tag "dialog", so repeated calls put fragments with the same tag into the
        // same manager.
        this.show(fragmentManager, "dialog");
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the normal show throws, for example once state has been saved, the fragment is
            // added again with a transaction committed while allowing state loss.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    /**
     * Thumbnail address, sent to the image loader along with url.
     */
    private String skUrl;
    public static class Builder {
        private OnRightClickListener onRightClickListener;

        private String rightText;
        private String lambName, url, skUrl;

        private boolean isShowClassify;
        private boolean isShowSaveImage;

        public Builder() {
        }


        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setIsShowClassify(boolean isShowClassify) {
            this.isShowClassify = isShowClassify;
            return this;
        }

        public Builder setIsShowSaveImage(boolean isShowSaveImage) {
            this.isShowSaveImage = isShowSaveImage;
            return this;
        }

        public Builder setLambName(String lambName) {
            this.lambName = lambName;
            return this;
        }


        /**
         * Both addresses are set together. skUrl goes to the loader as the thumbnail for url.
         */
        public Builder setUrl(String url, String skUrl) {
            this.url = url;
            this.skUrl = skUrl;

            return this;
        }


        /**
         * Each call creates a new fragment from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public ImageIsFinishLevelDialog build() {
            return new ImageIsFinishLevelDialog(this);
        }
    }
}
