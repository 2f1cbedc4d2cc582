/*
 * Renders each chat message row of the transcript. convert fills the avatar, name, text and time
 * from a GenerateImagesBean, picks a right or left bubble by comparing the sender with the id
 * stored in shared preferences, and replaces the bubble's content with the view built by getView.
 * getView turns the wrapped MessageBean into a text view, a sized image view, a card, or an
 * article or goods view according to msgType. For types it doesn't draw, it returns an empty
 * TextView.
 */
package hky.special.dermatology.club.photo;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.view.CustomMessageArticleView;
import hky.special.dermatology.im.view.CustomMessageGoodsView;
import hky.special.dermatology.im.view.CustomMessageView;

import java.util.List;

/**
 * 医患对话
 */

public class GenerateImagesAdapter extends CommonAdaper<GenerateImagesBean> {
    /**
     * Forwards the context, data list and row layout id to CommonAdaper unchanged.
     */
    public GenerateImagesAdapter(Context t, List<GenerateImagesBean> mDatas, int layouItmId) {
        super(t, mDatas, layouItmId);
    }

    @Override
    public void convert(ViewHolder viewHolder, GenerateImagesBean bean) {
        ImageView imageView = viewHolder.getView(R.id.generate_img_item_heard_img) ;
        // The avatar is drawn as a circle, with head_doctor_default as the placeholder image.
        ImageLoaderUtils.displayCircle(context, imageView, bean.getHeadImgUrl(), R.drawable.head_doctor_default);

        TextView title = viewHolder.getView(R.id.generate_img_item_name_tv) ;
        title.setText(bean.getName());
        TextView content = viewHolder.getView(R.id.generate_img_item_content_tv) ;
        content.setText(bean.getContent());
        TextView times = viewHolder.getView(R.id.generate_img_item_times_tv) ;
        times.setText(bean.getTime());

        LinearLayout linearLayout = viewHolder.getView(R.id.generate_img_item_content_ll) ;
        // Messages whose from_account equals the stored user id get the right-hand bubble and
        // every other sender gets the left one. bean.getBean() and its from_account are
        // dereferenced directly, so each row needs both set.
        if (bean.getBean().getFrom_account().equals(SPUtils.getSharedStringData(context,"id"))){
            linearLayout.setBackgroundResource(R.drawable.im_chat_pop_bg_right);
        }else{
            linearLayout.setBackgroundResource(R.drawable.im_chat_pop_bg_left);
        }
        // Clearing first keeps exactly one content view in the bubble even if this layout was
        // already filled for an earlier message.
        linearLayout.removeAllViews();
        linearLayout.addView(getView(bean.getBean()));
    }

    /**
     * Builds a fresh view for one message on each call. The card is prepared first with its
     * sender-dependent background and, for other senders, white title and content text, but only
     * the card cases return it.
     */
    public View getView(MessageBean bean) {
        CustomMessageView customMessageView = null;
        customMessageView = new CustomMessageView(MyApplication.getContext());
        if (bean.getFrom_account().equals(SPUtils.getSharedStringData(context,"id"))){
            customMessageView.setTopBackground(R.drawable.im_chat_pop_custom_bg_right);
        }else{
            customMessageView.setTopBackground(R.drawable.im_chat_pop_custom_bg_left);
            customMessageView.setTitleColor(R.color.white);
            customMessageView.setContentColor(R.color.white);
        }
        // Types 4, 5, 14, 17, 23 and 26, and any value not listed, return an empty TextView, so
        // the bubble shows no content for them.
        switch (bean.getMsgType()) {
            case 1:  //  文字
                TextView textView = new TextView(MyApplication.getContext());
                // Text messages are shown as 16sp black text.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
                textView.setText(bean.getContent());
                return textView;
            case 2:   //  图片
                ImageView imageView = new ImageView(MyApplication.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // 200 by 200 is the box used when the message's width or height strings don't
                // parse.
                int width = 200;
                int hight = 200;
                try {
                    // the width is only taken when both sizes parse
                    int parsedWidth = Integer.parseInt(bean.getWidth());
                    hight = Integer.parseInt(bean.getHeight());
                    width = parsedWidth;
                } catch (Exception e) {
                    hight = 200;
                }
                LogUtils.e("imageloaderutils", width + "---" + hight);
                // The box is capped at a third of the screen width while keeping its aspect ratio.
                // For example, with getScreenWidth returning 1080 and an image of 1200x900, the
                // cap is 360 and the scale is 0.75, giving a 360x270 view. A 300x400 image stays
                // 300x400 because it is under the cap.
                float scale = (float) hight / width;
                if (width > Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3)) {
                    width = Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3);
                    hight = Math.round(width * scale);
                }

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, hight);
                imageView.setLayoutParams(layoutParams);
                // The loader receives the message's original width and height strings, not the
                // capped box computed above.
                ImageLoaderUtils.display2(MyApplication.getContext(), imageView, bean.getOriginalUrl(), bean.getWidth(), bean.getHeight());
                return imageView;
            case 4:
                return new TextView(MyApplication.getContext());
            case 5:
                return new TextView(MyApplication.getContext());
            case 6:   //  快速填写（问诊简报）
                customMessageView.setImageView(R.drawable.im_message_zhengzhuang_red);
                customMessageView.setTitleTV("问诊简报");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 7:  //  症状描述
                customMessageView.setImageView(R.drawable.im_message_zhengzhuang_white);
                customMessageView.setTitleTV("症状描述");
                // The content is shown as a count out of 3; for example, content 2 displays
                // 完成度：2/3.
                customMessageView.setContentTV("完成度：" + bean.getContent() + "/3");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 8: //  医生问诊
                customMessageView.setImageView(R.drawable.im_message_doctor_wenzhen);
                customMessageView.setTitleTV("问诊单");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 9:   //  患者问诊
                customMessageView.setImageView(R.drawable.im_message_patient_wenzhen);
                customMessageView.setTitleTV("问诊单");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 10:  //  医生复诊
                customMessageView.setImageView(R.drawable.im_message_doctor_fuzhen);
                customMessageView.setTitleTV("复诊单");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 11:  //  患者复诊
                customMessageView.setImageView(R.drawable.im_message_patient_fuzhen);
                customMessageView.setTitleTV("复诊单");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 12: //  开方
                customMessageView.setImageView(R.drawable.im_message_kaifang_red);
                customMessageView.setTitleTV("开方");
                customMessageView.setContentTV("已开药方");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 13: //  开方已付款
                customMessageView.setImageView(R.drawable.im_message_kaifang_white);
                customMessageView.setTitleTV("开方");
                customMessageView.setContentTV("￥ " + bean.getContent());
                // Sets white content text for every sender here, whereas the coloring before the
                // switch whitened it only for other senders.
                customMessageView.setContentColor(R.color.white);
                customMessageView.setBottomTV("已付款");
                return customMessageView;
            case 14:
                return new TextView(MyApplication.getContext());
            case 15:   //  支付挂号费
                customMessageView.setImageView(R.drawable.im_message_guahao_red);
                customMessageView.setTitleTV("支付挂号费");
                customMessageView.setContentTV("￥ " + bean.getContent());
                // Red replaces the sender-dependent content color for the fee amount.
                customMessageView.setContentColor(R.color.btn_red);
                customMessageView.setBottomTV("立即支付");
                return customMessageView;
            case 16:   //  已支付挂号费
                customMessageView.setImageView(R.drawable.im_message_guahao_gray);
                customMessageView.setTitleTV("已支付挂号费");
                customMessageView.setContentTV("￥ " + bean.getContent());
                customMessageView.setBottomTV("已付款");
                return customMessageView;
            case 17:
                return new TextView(MyApplication.getContext());
            case 19: //  图文咨询
                CustomMessageArticleView customMessageArticleView = new CustomMessageArticleView(MyApplication.getContext());
                // The fourth argument joins the original URL and the thumbnail URL into one string
                // before it is passed on.
                customMessageArticleView.setDatas(bean.getHeight(), bean.getBigPictureUrl(), bean.getWidth(), bean.getOriginalUrl() + bean.getShrinkingMapUrl(), bean.getContent());
                return customMessageArticleView;
            case 20:  //   自定义商品消息
                CustomMessageGoodsView customMessageGoodsView = new CustomMessageGoodsView(MyApplication.getContext());
                customMessageGoodsView.setDatas(bean.getBigPictureUrl(), bean.getContent(), bean.getShrinkingMapUrl());
                return customMessageGoodsView;
            case 21:   //  坐诊卡片
                customMessageView.setImageView(R.drawable.im_message_zuozhen_red);
                // The title is the stored userName followed by 医生, so a stored name X shows as
                // X医生.
                customMessageView.setTitleTV(SPUtils.getSharedStringData(MyApplication.getContext(), "userName")+ "医生");
                customMessageView.setContentTV("线下坐诊信息");
                customMessageView.setBottomTV("点击查看");
                return customMessageView;
            case 22: //  认证
                customMessageView.setImageView(R.drawable.renzhengred);
                customMessageView.setTitleTV("认证");
                customMessageView.setContentTV("帮助认证");
                customMessageView.setBottomTV("查看");
                return customMessageView;

            case 23:
                return new TextView(MyApplication.getContext());

            case 26:
                return new TextView(MyApplication.getContext());
            default:  //  未知
                return new TextView(MyApplication.getContext());
        }


    }
}
