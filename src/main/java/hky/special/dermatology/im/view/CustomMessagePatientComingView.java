/*
 * Builds a patient visit card from a JSON string. The constructor trims the outer characters and
 * parses the rest into a QueryVisitDataBean, then initView inflates the layout and fills the text
 * fields. Image URLs come from two comma-separated fields, conditioning first and exam second;
 * blank entries are dropped and the first three are kept. Tapping an image opens a PicShowDialog
 * with just that image, and on API 21 and later the card is clipped to rounded corners.
 */
package hky.special.dermatology.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.lzy.imagepicker.bean.ImageItem;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.QueryVisitDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Card for a patient's visit record. It is built from a JSON string passed as jsonStr, not from XML
 * attributes, and shows up to three images.
 */
public class CustomMessagePatientComingView extends LinearLayout implements View.OnClickListener {
    private TextView mTvNoteMsg;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvGender;
    private TextView mTvIllnessNames;
    private TextView mTv3;
    private ImageView mIvImage1;
    private ImageView mIvImage2;
    private ImageView mIvImage3;
    /**
     * Holds image URLs in display order, and onClick relies on indexes 0 to 2 matching iv_image_1
     * to iv_image_3.
     */
    List<String> images=new ArrayList<>();
    private QueryVisitDataBean queryVisitDataBean;


    public CustomMessagePatientComingView(Context context, String jsonStr) {
        this(context, jsonStr, null);
    }

    public CustomMessagePatientComingView(Context context, String jsonStr, @Nullable AttributeSet attrs) {
        this(context, jsonStr, attrs, 0);
    }

    public CustomMessagePatientComingView(Context context, String jsonStr, @Nullable AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        // The first and last characters are dropped before parsing, so jsonStr must be at least two
        // characters long. A 10-character string has its middle 8 parsed.
        String substring = jsonStr.substring(1, jsonStr.length() - 1);
        // If parsing yields null, initView still inflates the layout but leaves every text and
        // image at its layout default.
        queryVisitDataBean = GsonUtils.parseData(substring, QueryVisitDataBean.class);

        // Must run after parsing, because initView reads queryVisitDataBean.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_message_patient_coming_view,this);
        mTvNoteMsg = (TextView) findViewById(R.id.tv_note_msg);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvIllnessNames = (TextView) findViewById(R.id.tv_illness_names);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mIvImage1 = (ImageView) findViewById(R.id.iv_image_1);
        mIvImage1.setOnClickListener(this);
        mIvImage2 = (ImageView) findViewById(R.id.iv_image_2);
        mIvImage2.setOnClickListener(this);
        mIvImage3 = (ImageView) findViewById(R.id.iv_image_3);
        mIvImage3.setOnClickListener(this);
        if(queryVisitDataBean==null){
            return;
        }
        // The visit date goes inside a fixed Chinese greeting sentence addressed to the doctor,
        // and the age below gets the 岁 suffix.
        mTvNoteMsg.setText("医生您好，以下是我"+queryVisitDataBean.getDate()+"的门诊信息。");
        mTvName.setText(queryVisitDataBean.getName());
        mTvAge.setText(queryVisitDataBean.getAge()+"岁");
        mTvGender.setText(queryVisitDataBean.getSex());
        mTvIllnessNames.setText(queryVisitDataBean.getIllClassName());
        // Example: conditioning "a.jpg,b.jpg" and exam "c.jpg" give [a.jpg, b.jpg, c.jpg].
        // String.split drops trailing empty strings but keeps leading and middle ones, so ",a.jpg"
        // gives ["", "a.jpg"], and the loop below removes the blank.
        String[] split = queryVisitDataBean.getConditioningUrl().split(",");
        String[] split1 = queryVisitDataBean.getExamineUrl().split(",");
        images.addAll(Arrays.asList(split));
        images.addAll(Arrays.asList(split1));
        // An Iterator is used so entries can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<String> iterator = images.iterator();
        while (iterator.hasNext()){
            String next = iterator.next();
            if(TextUtils.isEmpty(next)){
                iterator.remove();
            }
        }
        if (images.size()>3){
            // Keeps the first three URLs in order, so conditioning images win over exam images
            // when there are more than three.
            images=images.subList(0,3);
        }
        // The cases have no break until case 1. Three images run all three blocks, two run the
        // last two, and one shows only the first image plus mTv3; an empty list makes nothing
        // visible.
        switch (images.size()){
            case 3:
                mIvImage3.setVisibility(VISIBLE);
                ImageLoaderUtils.displayRound(context,mIvImage3,images.get(2),3);
            case 2:
                mIvImage2.setVisibility(VISIBLE);
                ImageLoaderUtils.displayRound(context,mIvImage2,images.get(1),3);
            case 1:
                mTv3.setVisibility(VISIBLE);
                mIvImage1.setVisibility(VISIBLE);
                ImageLoaderUtils.displayRound(context,mIvImage1,images.get(0),3);
                break;
        }
        // The corner radius is 3dp converted to pixels for the device's density.
        setClipViewCornerRadius(Utils.dp2px(getContext(),3));
    }

    @Override
    public void onClick(View v) {
        // The dialog gets a one-element list holding only the tapped image's path, which is why
        // currentPosition stays 0.
        List<ImageItem> list=new ArrayList<>();
        ImageItem imageItem=new ImageItem();
        int currentPosition=0;
        switch (v.getId()) {
            case R.id.iv_image_1:
                imageItem.setPath(images.get(0));
                list.add(imageItem);
                break;
            case R.id.iv_image_2:
                imageItem.setPath(images.get(1));
                list.add(imageItem);
                break;
            case R.id.iv_image_3:
                imageItem.setPath(images.get(2));
                list.add(imageItem);
                break;
        }

        PicShowDialog picShowDialog = new PicShowDialog(AppManager.getAppManager().currentActivity(), list, currentPosition);
        picShowDialog.show();
    }

    @TargetApi(21)
    public void setClipViewCornerRadius(final int radius) {//设置圆角半径
        // Outline clipping needs API 21, so on older versions the card keeps square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rounded rectangle uses the view's size at the time the outline is built,
                // covering the whole card.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
