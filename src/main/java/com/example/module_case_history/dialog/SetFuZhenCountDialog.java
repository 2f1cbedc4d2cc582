/*
 * Shows a wheel picker for counts 1 to 15, set up through its Builder with button texts, two
 * callbacks and an initial count. The Builder clamps that count into a zero-based wheel index,
 * initView fills the wheel with "1" to "15" and starts it at that index, and the right button
 * reads the selected index back, adds one and passes it on as a String. show and dismiss retry
 * through state-loss transactions the same way InputDataDialog does.
 */
package com.example.module_case_history.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 复诊次数选择 dialog
 */
@SuppressLint("ValidFragment")
public class SetFuZhenCountDialog extends AppCompatDialogFragment {

    private View rootView;
    private LoopView lv_loopview;
    private TextView tv_left;
    private TextView tv_right;
    /**
     * A zero-based wheel index, not the count; it stays 0 when setInitData is never called, so the
     * wheel opens on "1".
     */
    private int position = 0;
    private String leftText;
    private String rightText;

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick(String inputStr);
    }

    public SetFuZhenCountDialog(Builder builder) {
        this.position = builder.position;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
    }

    public SetFuZhenCountDialog() {
    }

    public static class Builder {

        private int position;
        private String leftText;
        private String rightText;

        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;

        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder leftBtnText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * Clamps a count to an index in 0..14: 0 or less gives 0, 3 gives 2, 20 gives 14. These
         * bounds must stay in step with the 1..15 items built in initView.
         */
        public Builder setInitData(int initData) {
            if (initData < 1) {
                position = 0;
            } else if (initData > 15) {
                position = 14;
            } else {
                position = initData - 1;
            }
            return this;
        }

        public SetFuZhenCountDialog build() {
            return new SetFuZhenCountDialog(this);
        }

    }

    /**
     * No dismiss on recreation here: the no-arg constructor leaves both listeners null and
     * position 0, so a recreated dialog opens on "1" and its buttons only close it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.set_fu_zhen_count_dialog_layout, null);
        initView();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {

        tv_left = rootView.findViewById(R.id.btn_left);
        if (!TextUtils.isEmpty(leftText)) tv_left.setText(leftText);

        tv_right = rootView.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(rightText)) tv_right.setText(rightText);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) onLeftClickListener.onClick();
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lv_loopview is looked up further down but is set before any click can arrive;
                // selected index 2 is item "3", so the callback receives "3".
                if (onRightClickListener != null)
                    onRightClickListener.onClick((lv_loopview.getSelectedItem() + 1) + "");
                dismiss();
            }
        });

        lv_loopview = rootView.findViewById(R.id.lv_loopview);
        final ArrayList<String> dataSetList = new ArrayList<>();
        // The item at index i holds the text of i + 1, which lets the confirm handler turn the
        // selected index back into a count.
        for (int i = 1; i <= 15; i++) {
            dataSetList.add(i + "");
        }

        lv_loopview.setItems(dataSetList);
        // Selection changes are ignored; the choice is read only when the right button is pressed.
        lv_loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        lv_loopview.setInitPosition(position);
        lv_loopview.setTextSize(21f);
        lv_loopview.setCenterTextColor(0xff454A55);
        // Display settings only; they change neither the items nor the returned value.
        lv_loopview.setItemsVisibleCount(5);
        lv_loopview.setOuterTextColor(0xff9A999C);
        lv_loopview.setDividerColor(0xffE8E9EB);
        // 设置不循环
        lv_loopview.setNotLoop();
    }

    /**
     * Tries the state-loss variant first and falls back to plain dismiss only if it throws.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    /**
     * If the normal commit throws, typically because the host already saved its state, the
     * fragment is added with commitAllowingStateLoss instead.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

}
