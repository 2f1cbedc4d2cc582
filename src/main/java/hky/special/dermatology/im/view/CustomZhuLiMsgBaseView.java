/*
 * Base for message cards built from a JSON string. The constructor parses the string into
 * ZhuLiImMessageData and then calls initView, which inflates the shared layout and fills the
 * content text with colored spans. Subclasses override initView, call super first, and then use
 * tv_action and zhuLiImMessageData to set the action label and the click behavior.
 * setClipViewCornerRadius rounds the card's corners on API 21 and above.
 */
package hky.special.dermatology.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.GsonUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.ZhuLiImMessageData;

public class CustomZhuLiMsgBaseView extends LinearLayout {

    protected ZhuLiImMessageData zhuLiImMessageData;

    protected TextView tv_content;

    protected TextView tv_action;

    public CustomZhuLiMsgBaseView(Context context, String data) {
        this(context, data, null);
    }

    public CustomZhuLiMsgBaseView(Context context, String data, @Nullable AttributeSet attrs) {
        this(context, data, attrs, 0);
    }

    public CustomZhuLiMsgBaseView(Context context, String data, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With empty data nothing is parsed and initView never runs, so the card stays blank and
        // the protected fields stay null.
        if (TextUtils.isEmpty(data)) return;
        // initView is called from this constructor, so a subclass override runs before that
        // subclass's own constructor body and field initializers. It can rely only on what this
        // constructor has set.
        zhuLiImMessageData = GsonUtils.parseData(data, ZhuLiImMessageData.class);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_zhu_li_bug_view, this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_action = (TextView) findViewById(R.id.tv_action);

        String content = zhuLiImMessageData.getContent();
        // Each listed text is wrapped in a font tag with its color before the content is rendered
        // as HTML. The text is matched literally, and every occurrence is wrapped.
        if (!TextUtils.isEmpty(content) && zhuLiImMessageData.getFontColorList() != null && zhuLiImMessageData.getFontColorList().size() > 0) {
            for (ZhuLiImMessageData.FontColorListBean fontColorListBean : zhuLiImMessageData.getFontColorList()) {
                if (content.contains(fontColorListBean.getTextContent())) {
                    content = content.replace(fontColorListBean.getTextContent(), "<font color='" + fontColorListBean.getColor() + "'>" + fontColorListBean.getTextContent() + "</font>");
                }
            }
        }
        // Null or empty content gives an empty text instead of parsed HTML.
        tv_content.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }

    /**
     * 设置裁剪圆角大小
     */
    @TargetApi(21)
    public void setClipViewCornerRadius(final int radius) {
        // Outlines need API 21. Below that the method returns and the corners stay square.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        // The outline is built from the view's current width and height, so it follows later size
        // changes. For example, radius 8 on a 200x100 view gives a rounded rectangle from (0,0) to
        // (200,100).
        setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(),
                        view.getHeight(), radius);
            }

        });
        setClipToOutline(true);
    }
}
