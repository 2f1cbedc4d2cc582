/*
 * Provides a vertical container that inflates a reload placeholder with an image, a message and a
 * button. All three constructors inflate and attach the same layout. Callers change the image and
 * message through setters and switch visibility with setShow and setNotShow. A press of the button
 * is passed to CallBackReloadClick when one is registered, and is otherwise ignored.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

public class ReloadBaseView extends LinearLayout implements View.OnClickListener {

    private ImageView reload_ig;
    private TextView reload_content;

    public ReloadBaseView(Context context) {
        super(context);
        // The layout is inflated without a parent and then added as this view's only child.
        // initView runs first so the setters have their targets.
        View view = View.inflate(context, R.layout.reload_base_view, null);
        initView(view);
        this.setOrientation(VERTICAL);
        addView(view);
    }

    public ReloadBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.reload_base_view, null);
        initView(view);
        this.setOrientation(VERTICAL);
        addView(view);
    }

    public ReloadBaseView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.reload_base_view, null);
        initView(view);
        this.setOrientation(VERTICAL);
        addView(view);
    }

    private void initView(View view) {
        reload_ig = (ImageView) view.findViewById(R.id.reload_ig);
        reload_content = (TextView) view.findViewById(R.id.reload_content);
        // Only the button is wired. Taps on the image or the text do not trigger a reload.
        view.findViewById(R.id.reload_bt).setOnClickListener(this);
    }

    public void setReload_content(String content){
        reload_content.setText(content);
    }

    /**
     * id must be a drawable resource id.
     */
    public void setReload_ig(int id){
        reload_ig.setImageResource(id);
    }
    public void setShow(){
        setVisibility(View.VISIBLE);
    }
    public void setNotShow(){
        setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        // With no callback registered, a button press does nothing.
        if (callBackReloadClick != null) {
            callBackReloadClick.onReload();
        }
    }
    CallBackReloadClick callBackReloadClick;
    public void setCallBackReloadClick(CallBackReloadClick callBackReloadClick) {
        this.callBackReloadClick = callBackReloadClick;
    }

    public interface CallBackReloadClick {
        void onReload();
    }
}
