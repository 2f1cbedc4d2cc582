/*
 * Bottom panel with camera, gallery and cancel entries. Every click closes the panel first; camera
 * and gallery then call the matching listener method, and cancel only closes.
 */
package com.cydavio.mylibrary.dialog;

import android.content.Context;
import android.view.View;

import com.cydavio.mylibrary.R;

/**
 * 选择头像来源：拍照 / 从相册选择 / 取消
 */
public class PickImageDialog extends BaseChooseDialog implements View.OnClickListener {

    /**
     * Called without a null check, so it must not be null.
     */
    private final PickImageListener pickImageListener;

    public interface PickImageListener {
        void onClickCamera();

        void onClickGallery();
    }

    public PickImageDialog(Context context, PickImageListener pickImageListener) {
        super(context, R.style.style_dialog1);
        this.pickImageListener = pickImageListener;
        setContentView(R.layout.ui_dialog_pick_image);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_gallery).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the listener can open a camera or gallery screen with
        // the panel already closed.
        dismiss();
        if (v.getId() == R.id.tv_camera) {
            pickImageListener.onClickCamera();
        } else if (v.getId() == R.id.tv_gallery) {
            pickImageListener.onClickGallery();
        }
    }
}
