/*
 * A confirmation dialog fragment whose two buttons each run their optional listener and then
 * dismiss it. Listeners reach it only through Builder and the private constructor, so they are
 * held in fields and are missing when the framework re-creates the fragment through the public
 * constructor; onCreate closes such a restored dialog. show and dismiss each wrap their fragment
 * call and, when it throws, fall back to another way of adding or removing the fragment.
 */
package com.example.work_module.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.work_module.R;

/**
 * 服务设置中停止在线诊断前的确认框：左边取消，右边确定，点后都关闭
 */
@SuppressLint("ValidFragment")
public class ServiceSetDialog extends AppCompatDialogFragment {
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    /**
     * The framework re-creates fragments through this constructor; an instance made this way has
     * no listeners.
     */
    public ServiceSetDialog() {
    }

    private ServiceSetDialog(Builder builder) {
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
        // A restored instance has both listeners null, so it is closed rather than left with
        // buttons that only close it. One built with no listeners still shows, because
        // savedInstanceState is null on first creation.
        if (savedInstanceState != null && onLeftClickListener == null && onRightClickListener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.service_set_dialog, null);
        rootView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    // The listener runs before dismiss, while the fragment is still attached.
                    onLeftClickListener.onClick();
                }
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 只能点按钮关闭，取消时页面要据此恢复开关
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss is tried first, so dismissing after the host has saved its
            // state does not throw; plain dismiss runs only if it fails.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        try {
            // Uses the fixed tag "dialog". If show throws, for example after the state is saved,
            // the fragment is added in a transaction committed with state loss allowed.
            super.show(manager, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, "dialog");
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public static class Builder {
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;

        public Builder leftClickListener(OnLeftClickListener leftClickListener) {
            this.onLeftClickListener = leftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener rightClickListener) {
            this.onRightClickListener = rightClickListener;
            return this;
        }

        public ServiceSetDialog build() {
            // Copies the builder's current listeners into a new dialog, so one builder can make
            // several dialogs.
            return new ServiceSetDialog(this);
        }
    }
}
