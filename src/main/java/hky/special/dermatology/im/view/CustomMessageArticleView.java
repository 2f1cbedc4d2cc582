/*
 * Card for an article message that inflates a layout with one image and four text fields, and
 * fills all five in a single setDatas call. The image is loaded through ImageLoaderUtils using the
 * activity that AppManager reports as current, with R.mipmap.icon passed as the default image. No
 * click handling is set up here.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;

/**
 * 消息界面自定义消息
 */
public class CustomMessageArticleView extends FrameLayout {


    ImageView imageIV;
    TextView titleTV;
    TextView authorTV;
    TextView authorInfoTV;
    TextView contentTV;

    public CustomMessageArticleView(Context context) {
        this(context, null);
    }

    public CustomMessageArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageArticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is attached to this frame so initViews can look up its children immediately.
        LayoutInflater.from(context).inflate(R.layout.custom_message_view_article, this);
        initViews();
    }

    void initViews() {
        imageIV = (ImageView) this.findViewById(R.id.custom_message_article_image_iv);
        titleTV = (TextView) this.findViewById(R.id.custom_message_article_title_tv);
        authorTV = (TextView) this.findViewById(R.id.custom_message_article_author_tv);
        authorInfoTV = (TextView) this.findViewById(R.id.custom_message_article_author_info_tv);
        contentTV = (TextView) this.findViewById(R.id.custom_message_article_content_tv);
    }

    public void setDatas(String url, String title, String author, String info, String content){
        // The image load is tied to AppManager's current activity, not to this view's own context.
        ImageLoaderUtils.display(AppManager.getAppManager().currentActivity(), imageIV, url, R.mipmap.icon);
        titleTV.setText(title);
        authorTV.setText(author);
        authorInfoTV.setText(info);
        contentTV.setText(content);
    }

}
