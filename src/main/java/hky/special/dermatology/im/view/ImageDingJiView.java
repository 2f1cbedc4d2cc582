/*
 * A frame holding an image, a counter text, a bottom text and a content text, all inflated from
 * one layout. setDingji_ig loads the image as a bitmap first to learn its size, sizes the image
 * view from that, and then loads the same address into the view through ImageLoaderUtils. The show
 * methods only switch views to VISIBLE; nothing here hides them again. Listeners go to particular
 * children: clicks to the bottom text or the image, and long clicks to the inner LinearLayout.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;

public class ImageDingJiView extends FrameLayout {

    private ImageView dingji_ig;         //图片

    private LinearLayout ll;

    private TextView jishu_tv;         //计数

    private TextView dingji_tv;    //底部文字

    private TextView dingji_system_content; //文案

    public ImageDingJiView(Context context) {
        this(context, null);
    }

    public ImageDingJiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDingJiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.image_dingji_view, this);
        initViews();
    }

    void initViews() {
        ll = (LinearLayout) findViewById(R.id.view_custom_message_ll);
        dingji_ig = (ImageView) findViewById(R.id.dingji_ig);
        jishu_tv = (TextView) findViewById(R.id.jishu_tv);
        dingji_tv = (TextView) findViewById(R.id.dingji_tv);
        dingji_system_content = (TextView) findViewById(R.id.dingji_system_content);
    }

    /*
     * 设置底部文案
     * */
    public void setDingji_system_content(String dingji_system_content) {
        this.dingji_system_content.setText(dingji_system_content);
    }

    public void setDingji_system_contentShow() {
        this.dingji_system_content.setVisibility(VISIBLE);
    }

    /*
     * 按图片尺寸设置控件大小并加载图片
     * */
    public void setDingji_ig(final String dingji_ig) {


        // The view is sized only when this callback fires. A load that never delivers a bitmap
        // leaves the image view with its earlier size and content.
        Glide.with(ImageDingJiView.this).asBitmap().load(dingji_ig).apply(new RequestOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The view starts at twice the bitmap size. For example, a 300x200 bitmap gives
                // 600x400 and a height-to-width ratio of about 0.667.
                int outimgW = resource.getWidth() * 2;
                int outimgH = resource.getHeight() * 2;
                float ratio = (float) outimgH / outimgW;
                // Only the width is capped, at a third of the screen width, and the height is then
                // recomputed from the ratio. On a 1080-pixel screen, 600x400 becomes 360x240. A
                // tall, narrow image keeps its doubled height.
                if (outimgW > Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3)) {
                    outimgW = Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3);
                    outimgH = Math.round(outimgW * ratio);
                }
                // RelativeLayout params require the image's parent to be a RelativeLayout. The
                // rule lines up the image's right edge with the content text.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(outimgW, outimgH);
                relativeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dingji_system_content);
                ImageDingJiView.this.dingji_ig.setLayoutParams(relativeParams);
                // The bitmap fetched above is used only to measure. The view itself is filled by a
                // second load of the same address.
                ImageLoaderUtils.display(MyApplication.getContext(), ImageDingJiView.this.dingji_ig, dingji_ig);

            }
        });



    }


    /**
     * 设置计数显示
     */
    public void setJishu_tvShow() {
        this.jishu_tv.setVisibility(VISIBLE);
    }

    public void setJishu_tv(String jishu_tv) {
        this.jishu_tv.setText(jishu_tv);
    }

    /**
     * 设置底部信息显示
     */

    public void setDingji_tvShow() {
        this.dingji_tv.setVisibility(VISIBLE);
    }

    /**
     * 底部文字点击监听
     */

    public void setOnClickTuKaListener(OnClickListener listener) {
        dingji_tv.setOnClickListener(listener);
    }


    /**
     * 设置图片点击监听
     */
    public void setOnImageClickListener(OnClickListener listener) {
        dingji_ig.setOnClickListener(listener);
    }

    /**
     * 设置长按监听
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        ll.setOnLongClickListener(listener);
    }

}
