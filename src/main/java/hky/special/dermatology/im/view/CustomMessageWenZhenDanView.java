/*
 * Card for a consultation form message. The constructor parses the whole JSON string into a
 * WenZhenDanMsgDataBean, inflates the layout and shows the first symptom entry's description, its
 * other-illness text and up to three of its pictures. Tapping the card opens that entry's patient
 * case detail. Tapping a picture opens PhotoPreViewActivity over all kept pictures, starting at
 * the one tapped. Only the first element of the symptom list is ever read.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module_case_history.activity.PatientCaseDetailActivity;
import com.example.module_case_history.activity.PhotoPreViewActivity;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.lzy.imagepicker.bean.ImageItem;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.WenZhenDanMsgDataBean;

import java.util.ArrayList;
import java.util.List;

public class CustomMessageWenZhenDanView extends LinearLayout implements View.OnClickListener {


    private TextView tv_zhengzhuang;
    private TextView tv_zhongdajibing;
    private ImageView mIvImage1;
    private ImageView mIvImage2;
    private ImageView mIvImage3;
    /**
     * Starts empty and is replaced by the first symptom's picture list. Its order maps index 0 to
     * 2 onto iv_image_1 to iv_image_3.
     */
    List<WenZhenDanMsgDataBean.SymptomBean.SyPicBean> images = new ArrayList<>();
    private WenZhenDanMsgDataBean wenZhenDanMsgDataBean;
    /**
     * Kept so the picture click handler can start the preview activity after construction.
     */
    private Context context;


    public CustomMessageWenZhenDanView(final Context context, String jsonStr) {
        this(context, jsonStr, null);
    }

    public CustomMessageWenZhenDanView(final Context context, String jsonStr, @Nullable AttributeSet attrs) {
        this(context, jsonStr, attrs, 0);
    }

    public CustomMessageWenZhenDanView(final Context context, String jsonStr, @Nullable AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        this.context = context;
        // Unlike the patient visit card, the whole string is parsed with no characters trimmed.
        wenZhenDanMsgDataBean = GsonUtils.parseData(jsonStr, WenZhenDanMsgDataBean.class);
        initView(context);
        // 跳转到病例详情
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as in initView: with no parsed data or an empty symptom list, a tap
                // on the card does nothing.
                if (wenZhenDanMsgDataBean == null || wenZhenDanMsgDataBean.getSymptom() == null || wenZhenDanMsgDataBean.getSymptom().size() <= 0) {
                    return;
                }
                PatientCaseDetailActivity.startActivity(context, wenZhenDanMsgDataBean.getSymptom().get(0).getPatientId());
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_message_wen_zhendan_view, this);
        tv_zhengzhuang = (TextView) findViewById(R.id.tv_zhengzhuang);
        tv_zhongdajibing = (TextView) findViewById(R.id.tv_zhongdajibing);
        mIvImage1 = (ImageView) findViewById(R.id.iv_image_1);
        mIvImage1.setOnClickListener(this);
        mIvImage2 = (ImageView) findViewById(R.id.iv_image_2);
        mIvImage2.setOnClickListener(this);
        mIvImage3 = (ImageView) findViewById(R.id.iv_image_3);
        mIvImage3.setOnClickListener(this);
        if (wenZhenDanMsgDataBean == null || wenZhenDanMsgDataBean.getSymptom() == null || wenZhenDanMsgDataBean.getSymptom().size() <= 0) {
            return;
        }
        tv_zhengzhuang.setText(wenZhenDanMsgDataBean.getSymptom().get(0).getSymptomDescribe());
        // An empty or null other-illness description shows 无, meaning "none", instead.
        tv_zhongdajibing.setText(TextUtils.isEmpty(wenZhenDanMsgDataBean.getSymptom().get(0).getOtherDescribe())?"无":wenZhenDanMsgDataBean.getSymptom().get(0).getOtherDescribe());
        images = wenZhenDanMsgDataBean.getSymptom().get(0).getSyPic();
        if (images.size() > 3) {
            // Keeps the first three pictures. For example, five pictures leave indexes 0 to 2, one
            // for each image view.
            images = images.subList(0, 3);
        }
        // The cases fall through until case 1. Three pictures fill all three views, two fill the
        // first two, and one fills only the first; an empty list makes no view visible.
        switch (images.size()) {
            case 3:
                mIvImage3.setVisibility(VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage3, images.get(2).getPicPathUrl(), 3);
            case 2:
                mIvImage2.setVisibility(VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage2, images.get(1).getPicPathUrl(), 3);
            case 1:
                mIvImage1.setVisibility(VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage1, images.get(0).getPicPathUrl(), 3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int currentPosition = 0;
        List<ImageItem> list = new ArrayList<>();
        // Unlike the patient visit card, the preview gets every kept picture, and the tapped view
        // only picks the start index; for example, tapping iv_image_2 starts at index 1.
        for (WenZhenDanMsgDataBean.SymptomBean.SyPicBean s : images) {
            ImageItem imageItem = new ImageItem();
            imageItem.setPath(s.getPicPathUrl());
            list.add(imageItem);
        }
        switch (v.getId()) {
            case R.id.iv_image_1:
                currentPosition = 0;
                break;
            case R.id.iv_image_2:
                currentPosition = 1;
                break;
            case R.id.iv_image_3:
                currentPosition = 2;
                break;
        }
        PhotoPreViewActivity.startActivity(context, list, currentPosition, true, true, false);
    }
}
