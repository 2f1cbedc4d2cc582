/*
 * Shared confirm dialog that subclasses fill through its protected fields before it is shown.
 * onCreateView inflates one layout and applies only the values that were set. A left click runs
 * the left listener, then the cancel callback, then dismisses. A right click runs onRightClick,
 * then the confirm callback, then dismisses. Subclasses hook in through initView, which runs last
 * in onCreateView, and may override onRightClick to change what the right button reports.
 */
package com.cydavio.mylibrary.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

/**
 * 确认框：可选的顶部图标、标题、内容，左（取消）右（确认）两个按钮。
 * 按下按钮先回调监听，再关闭。其它 Builder 式的对话框都在它上面设置文字与样式。
 */
public class BaseConfirmDialogFragment extends AppCompatDialogFragment {

    protected View rootView;
    /**
     * Null or empty values leave their text view as inflated; see setText.
     */
    protected CharSequence title, content;
    protected String leftText, rightText;
    /**
     * False hides the left button and the vertical divider between the buttons.
     */
    protected boolean showLeft = true;
    protected boolean lineShow = true;
    /**
     * Drawable for the top image; only values above 0 show it.
     */
    protected int topResId;
    /**
     * Boxed so that null means the layout's color is kept; any set int, 0 included, is applied.
     */
    protected Integer leftTextColor, rightTextColor, rightBgColor;
    /**
     * Background drawables; 0 means the layout's background is kept.
     */
    protected int leftBgRes, rightBgRes;
    protected OnLeftClickListener onLeftClickListener;
    protected OnRightClickListener onRightClickListener;
    /**
     * Extra callback fired after the left or right action. Unlike the click listeners, it is set
     * through a public setter rather than a builder.
     */
    private BaseConfirmListener baseConfirmListener;

    public interface BaseConfirmListener {
        void onChangeConfirm();

        void onChangeCancel();
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    /**
     * Plain field setter with no redraw, so it only has an effect when called before onCreateView
     * runs.
     */
    public void setBaseData(String title, String content, String leftText, String rightText) {
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setBaseConfirmListener(BaseConfirmListener baseConfirmListener) {
        this.baseConfirmListener = baseConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is set in onCreate, which comes before the dialog is created, so the frameless
        // style applies to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ui_dialog_confirm, container, false);
        ImageView ivTop = rootView.findViewById(R.id.iv_top);
        if (topResId > 0) {
            ivTop.setImageResource(topResId);
            ivTop.setVisibility(View.VISIBLE);
        }
        setText(R.id.tv_title, title);
        setText(R.id.tv_content, content);

        TextView btnLeft = rootView.findViewById(R.id.btn_left);
        TextView btnRight = rootView.findViewById(R.id.btn_right);
        // Null falls back to the default labels. An empty string is not null, so it is kept and
        // shows a blank button.
        btnLeft.setText(leftText == null ? "取消" : leftText);
        btnRight.setText(rightText == null ? "确定" : rightText);
        if (leftTextColor != null) btnLeft.setTextColor(leftTextColor);
        if (rightTextColor != null) btnRight.setTextColor(rightTextColor);
        if (rightBgColor != null) btnRight.setBackgroundColor(rightBgColor);
        if (leftBgRes != 0) btnLeft.setBackgroundResource(leftBgRes);
        if (rightBgRes != 0) btnRight.setBackgroundResource(rightBgRes);
        if (!showLeft) {
            btnLeft.setVisibility(View.GONE);
        }
        // The vertical divider sits between the two buttons, so it goes when either the left
        // button or the dividers are hidden. The horizontal divider is made INVISIBLE, so its
        // space stays.
        if (!showLeft || !lineShow) {
            rootView.findViewById(R.id.line_v).setVisibility(View.GONE);
        }
        if (!lineShow) {
            rootView.findViewById(R.id.line_h).setVisibility(View.INVISIBLE);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on left click: own listener first, then the shared cancel callback, then
                // dismiss.
                if (onLeftClickListener != null) onLeftClickListener.onClick();
                if (baseConfirmListener != null) baseConfirmListener.onChangeCancel();
                dismissAllowingStateLoss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRightClick is overridable, so a subclass can report different data before the
                // shared confirm callback runs.
                onRightClick();
                if (baseConfirmListener != null) baseConfirmListener.onChangeConfirm();
                dismissAllowingStateLoss();
            }
        });
        // Called after all base setup, so changes a subclass makes here override the base
        // settings.
        initView();
        return rootView;
    }

    /**
     * 子类在这里调整自己的控件
     */
    protected void initView() {
    }

    protected void onRightClick() {
        if (onRightClickListener != null) onRightClickListener.onClick();
    }

    /**
     * Only non-empty text is set and made visible; null or "" leaves the view untouched. It reads
     * rootView, so it works only from onCreateView onward.
     */
    protected void setText(int id, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = rootView.findViewById(id);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the dialog under the fixed tag "dialog".
     */
    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }
}
