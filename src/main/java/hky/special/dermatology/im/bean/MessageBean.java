/*
 * Holds one chat message and draws it into a ChatAdapter.MessageViewHolder. showMessage chooses,
 * from msgType, between a centred system line (showSystemMessage) and a side bubble
 * (showUserMessage). showUserMessage picks the doctor or patient side and asks getView for the
 * inner view: text, image, voice, a card, or a custom view with click handlers that open the
 * related screen. Most built views register this bean as their long-click listener, which opens a
 * popup of message actions. Voice playback uses the static MediaUtil fields, so only one voice
 * animation runs at a time across all messages.
 */
package hky.special.dermatology.im.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.login_module.AdwareWebActivity;
import com.example.work_module.activity.AnnouncementDetailsActivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.ClassifyBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.IgLevelDialog;
import com.cydavio.mylibrary.view.ImageIsFinishLevelDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.imsdk.TIMMessage;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.goods.ui.GoodsDetailsActivity;
import hky.special.dermatology.hospital.ui.Hospital_ZuoZhen_Activity;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.ui.AlopeciaLevelActivity;
import hky.special.dermatology.im.ui.ChuFangDetailsActivity;
import hky.special.dermatology.im.ui.ConditionsDescribedActivity;
import hky.special.dermatology.im.ui.FuYaoFanKuiActivity;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.im.ui.IMChatThirtyDaysAgoHistoryActivity;
import hky.special.dermatology.im.ui.IM_MuBan_Details_Activity1;
import hky.special.dermatology.im.ui.SuiFangWenZhenFinishActivity;
import hky.special.dermatology.im.ui.WLActivity;
import hky.special.dermatology.im.utils.LayoutGravity;
import hky.special.dermatology.im.utils.MediaUtil;
import hky.special.dermatology.im.view.CustomMessageAnnouncementStatusView;
import hky.special.dermatology.im.view.CustomMessageArticleView;
import hky.special.dermatology.im.view.CustomMessageFanKuiView;
import hky.special.dermatology.im.view.CustomMessageGoodsView;
import hky.special.dermatology.im.view.CustomMessagePatientComingView;
import hky.special.dermatology.im.view.CustomMessageSystemView;
import hky.special.dermatology.im.view.CustomMessageView;
import hky.special.dermatology.im.view.CustomMessageWenZhenDanView;
import hky.special.dermatology.im.view.CustomMessageZLFAView;
import hky.special.dermatology.im.view.CustomZhuLiMsgBuyServiceView;
import hky.special.dermatology.im.view.CustomZhuLiMsgRenZhengView;
import hky.special.dermatology.im.view.ImageDingJiView;
import hky.special.dermatology.im.view.PicShowDialog;
import hky.special.dermatology.main.bean.IMPatientBean;
import hky.special.dermatology.personal.ui.CertificationActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * im消息对象
 */
public class MessageBean implements View.OnLongClickListener {
    private String id = "";// 消息id
    /**
     * setId writes the same value here and into id. The popup passes msgId to backMessage, but
     * passes id to removeMsg and transferMessage.
     */
    private String msgId = "";// 消息id
    private String from_account = "";// 发送人id
    /**
     * name and diagnostics are read from the Gson-built copy in case 12, not from the bean being
     * shown. name is also used by the type 13 system text, which falls back to the patient name
     * when name is empty.
     */
    private String name;
    private String diagnostics;
    private String orderNo = "";
    private String serverOrderNo = "";
    private String content = "";// 消息内容
    /**
     * Passed with originalUrl to AlopeciaLevelActivity when a level is picked in the type 56
     * dialog.
     */
    private String picId = "";// 当前图片的id
    /**
     * setOriginalUrl stores null as empty. A type 2 image opens this url in the preview but draws
     * shrinkingMapUrl inline. Type 19 passes originalUrl and shrinkingMapUrl joined together as
     * one string.
     */
    private String originalUrl = "";// 原图url
    private String bigPictureUrl = "";// 中图url
    private String shrinkingMapUrl = "";// 缩略图
    /**
     * width and height are strings. Type 2 parses them to size the image, with 200 as the
     * fallback. Type 19 hands them unparsed to the article view.
     */
    private String width = "";// 宽度
    private String height = "";// 高度
    private String size = "";
    /**
     * Shown as the voice label followed by a closing quote mark. For example, "12" is shown as
     * 12”.
     */
    private String second = "";// 录音秒数
    /**
     * Compared in setHasTime, formatted by TimeUtil.getChatTimeStr for the time label, and passed
     * to the history screen by type 20000.
     */
    private long msgTime;// 消息发出时间
    /**
     * For type 12, read from the Gson-built copy and shown as the time on the prescription view.
     */
    private String time = "";// 服务消息单独字段
    boolean hasTime;// 与上一条消息间隔超过300时显示时间
    private String syZxCount = "";// 剩余咨询数
    private String gender = "";// 性别
    private String avatar = "";// 头像地址
    /**
     * Business id. Types 8, 9, 10, 11 and 41 open their form by it, type 20 passes it as goodsIds
     * and type 19 passes it as articlid.
     */
    private String dataId = "";// 业务id
    private String noticeId;// 公告id
    private int msgType;// 消息类型  1==文字；2==图片；3==语音；6==问诊简报；7==问诊单；8、9==问诊单；10、11==复诊单；12==开方；13==购药通知；
    // 14==赠予免费咨询；15==支付挂号费；16==挂号费已支付；17==问诊结束；18==语音带秒数；19==文章；20==商品；21==线下坐诊信息；22==认证；
    // 34==资料补全；
    // 35==资料补全完成；
    // 36==病例；
    // 41==随访复诊单完成
    // 50==服药反馈
    // 52==公告类型
    // 56==图片识别
    // 57==疙瘩识别图片样式
    // 666==撤回的消息；
    private PicMap picMap;
    /**
     * Read only for msgType 56. The value 1 fills the tuka views of the holder; any other value
     * shows content as plain system text.
     */
    private int type;
    /**
     * Read only for msgType 23. The value 1 or 2 draws the message as a bubble through getView;
     * any other value draws it as a centred system line.
     */
    private int modelNum;

    public int getModelNum() {
        return modelNum;
    }

    public void setModelNum(int modelNum) {
        this.modelNum = modelNum;
    }

    /**
     * The click handlers of types 6, 34, 35, 36 and 57 read this field, and so do the 666, 13 and
     * 20000 system lines. It must therefore be set before those run. setImPatientBean ignores
     * null, so an earlier value stays in place.
     */
    private IMPatientBean imPatientBean;
    private int msgSeq;
    private int serverId;
    /**
     * The popup reads isSelf from it to decide whether backMessage is offered for text. It is also
     * passed to backMessage and removeMsg. Type 666 uses isSelf to pick the recall wording.
     */
    private TIMMessage timMessage;
    /**
     * Updated from the row checkbox on every click. It is separate from isChecked, which the
     * binding does not take from the checkbox.
     */
    private boolean hasCheck = false;
    /**
     * Used only by the type 57 dialog, which is shown through it. It must be set before that image
     * is tapped.
     */
    private FragmentManager fragmentManager;
    /**
     * Raw JSON payload. For types 12 and 50 its key order is scanned, and for detailed type 12 it
     * is parsed by Gson. It is handed whole to the views of types 7, 23, 46 and 47.
     */
    private String MsgDataJson;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    //type==57  疙瘩取值
    public PicMap getPicMap() {
        return picMap;
    }

    public void setPicMap(PicMap picMap) {
        this.picMap = picMap;
    }

    //type==57  疙瘩识别
    public static class PicMap {
        private String picId = "";// 当前图片的id
        private String trId = "";
        private String originalUrl = "";// 原图url
        private String bigPictureUrl = "";// 中图url
        private String shrinkingMapUrl = "";// 缩略图
        private String labelName = "";// 标签名称
        private String picScoreId = "";// 图片检测评分id
        private String labelX = "";// 标签x坐标
        private String labelY = "";// 标签y坐标
        private String pId = "";// 一级标签id
        private String sId = "";// 二级分类Id
        private String superName = "";

        public String getLabelX() {
            return labelX;
        }

        public void setLabelX(String labelX) {
            this.labelX = labelX;
        }

        public String getLabelY() {
            return labelY;
        }

        public void setLabelY(String labelY) {
            this.labelY = labelY;
        }

        public String getSuperName() {
            return superName;
        }

        public void setSuperName(String superName) {
            this.superName = superName;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public String getBigPictureUrl() {
            return bigPictureUrl;
        }

        public void setBigPictureUrl(String bigPictureUrl) {
            this.bigPictureUrl = bigPictureUrl;
        }

        public String getShrinkingMapUrl() {
            return shrinkingMapUrl;
        }

        public void setShrinkingMapUrl(String shrinkingMapUrl) {
            this.shrinkingMapUrl = shrinkingMapUrl;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getTrId() {
            return trId;
        }

        public void setTrId(String trId) {
            this.trId = trId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getPicScoreId() {
            return picScoreId;
        }

        public void setPicScoreId(String picScoreId) {
            this.picScoreId = picScoreId;
        }
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public String getName() {
        return name;
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiagnostics(String diagnostics) {
        this.diagnostics = diagnostics;
    }

    //type ==12

    private List<ConditionsBean> conditions;

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }


    /**
     * One drug line of a type 12 prescription, filled by Gson. Several getters replace a missing
     * field with a default so the view gets text: drugTime and outOrIn fall back to fixed labels,
     * customUseAmount to "1", dose and oneTimeDose to empty, and useCount to a value that depends
     * on agentType.
     */
    public static class ConditionsBean {

        private String agentName;
        private String useCount;
        private String oneTimeDose;
        private String drugTime;// 服用时间
        private String customUseAmount;

        private String jgServerType;
        private String agentType;
        private String outOrIn;
        private String dose;
        private String agentTypeName;
        private String useDay;
        private String drugTaboos;
        private String taboo;

        public String getTaboo() {
            return taboo;
        }

        public void setTaboo(String taboo) {
            this.taboo = taboo;
        }

        public String getDrugTaboos() {
            return drugTaboos;
        }

        public void setDrugTaboos(String drugTaboos) {
            this.drugTaboos = drugTaboos;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getAgentTypeName() {
            return agentTypeName;
        }

        public void setAgentTypeName(String agentTypeName) {
            this.agentTypeName = agentTypeName;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getDrugTime() {
            // Only null is replaced by the default. An empty string from the JSON is returned as
            // empty.
            return drugTime == null ? "饭后服用" : drugTime;
        }

        public void setDrugTime(String drugTime) {
            this.drugTime = drugTime;
        }

        public String getCustomUseAmount() {
            // Null reads as "1", but an empty string is returned unchanged, so "" stays "".
            if (customUseAmount == null) {
                return "1";
            } else {
                return customUseAmount;
            }
        }

        public void setCustomUseAmount(String customUseAmount) {
            this.customUseAmount = customUseAmount;
        }

        public String getJgServerType() {
            return jgServerType;
        }

        public void setJgServerType(String jgServerType) {
            this.jgServerType = jgServerType;
        }

        public String getAgentType() {
            return agentType;
        }

        public void setAgentType(String agentType) {
            this.agentType = agentType;
        }

        public String getOutOrIn() {
            return outOrIn == null ? "口服" : outOrIn;
        }

        public void setOutOrIn(String outOrIn) {
            this.outOrIn = outOrIn;
        }

        public String getDose() {
            return dose == null ? "" : dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public String getUseCount() {
            // agentType must be non-null because equals is called on it. For agentType "3", "10"
            // or "11", a missing useCount reads as "2". For any other type, such as "1", a missing
            // useCount reads as empty.
            if (agentType.equals("3") || agentType.equals("10") || agentType.equals("11")) {
                return useCount == null ? "2" : useCount;
            } else {
                return useCount == null ? "" : useCount;
            }
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public String getOneTimeDose() {
            return oneTimeDose == null ? "" : oneTimeDose;
        }

        public void setOneTimeDose(String oneTimeDose) {
            this.oneTimeDose = oneTimeDose;
        }
    }

    //type ==56
    List<ClassifyBean> list;

    public List<ClassifyBean> getList() {
        return list;
    }

    public void setList(List<ClassifyBean> list) {
        this.list = list;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    /**
     * Local path of a voice file. When it is non-empty, a tap plays the file through playVoice.
     * Otherwise content is played as a network source through playAudio.
     */
    private String uuid;
    private boolean isChecked;

    /**
     * Gson uses this no-arg constructor for the copy built in case 12. The field initializers
     * therefore run, and keys missing from the JSON keep their empty-string defaults.
     */
    public MessageBean() {
    }

    public void showMessage(ChatAdapter.MessageViewHolder holder, Context context) {
        // When routed through showMessage, the types in this list never reach getView. A type not
        // in the list goes to showUserMessage. If getView has no case for it, the bubble shows the
        // unsupported-message text.
        if (msgType == 14
                || msgType == 17
                || msgType == 26
                || msgType == 28
                || msgType == 29
                || msgType == 30
                || msgType == 27
                || msgType == 24
                || msgType == 666
                || msgType == 31
                || msgType == 20000
                || msgType == 13
                || msgType == 56) {// 系统消息
            showSystemMessage(holder, context);
        } else if (msgType == 23) {
            // The bubble path hides systemMessageTime itself, because showUserMessage reuses
            // systemMessage as its time label and never touches systemMessageTime.
            if (modelNum == 1 || modelNum == 2) {
                holder.systemMessageTime.setVisibility(View.GONE);
                showUserMessage(holder, context);
            } else {
                showSystemMessage(holder, context);
            }
        } else {// 用户信息
            holder.systemMessageTime.setVisibility(View.GONE);
            showUserMessage(holder, context);
        }
    }

    /**
     * Builds the inner view of a bubble. isSelft is the showSend flag from showUserMessage, and
     * true selects the right-side style. The shared CustomMessageView gets its top background by
     * side, and on the other side it also gets white title and content colours before any case
     * runs. Cases that build their own view ignore this card. The method returns null only for
     * type 7, which showUserMessage draws in the card container instead.
     */
    public View getView(boolean isSelft, final ChatAdapter.MessageViewHolder viewHolder, Context context) {
        CustomMessageView customView = new CustomMessageView(MyApplication.getContext());
        if (isSelft) {
            customView.setTopBackground((R.drawable.im_chat_pop_custom_bg_right));
        } else {
            customView.setTopBackground((R.drawable.im_chat_pop_custom_bg_left));
            customView.setTitleColor(R.color.white);
            customView.setContentColor(R.color.white);
        }
        switch (msgType) {
            case 1://文字
                TextView textView = new TextView(MyApplication.getContext());
                // Plain text at 16sp: white on the own side, dark grey on the other. This is the
                // only type whose popup offers copy and forward.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (isSelft) {
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTextColor(Color.parseColor("#32333C"));
                }
                textView.setText(content);
                textView.setOnLongClickListener(this);
                return textView;
            case 2://图片
                final ImageView imageView = new ImageView(MyApplication.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Starts at 200 by 200. If width parses but height does not, the catch resets
                // width to 200 and height keeps its initial 200. So any parse failure gives 200 by
                // 200 before capping.
                int width = 200;
                int height = 200;
                try {
                    width = Integer.parseInt(getWidth());
                    height = Integer.parseInt(getHeight());
                } catch (Exception e) {
                    width = 200;
                }
                // The aspect ratio is taken before capping so it can be kept. Example: 900 by 600
                // gives 0.6667. On a 1080 px screen the cap is 1080 / 3 = 360, so the image is
                // drawn at 360 by round(360 × 0.6667) = 240. Images at or below the cap keep their
                // parsed size.
                float value = (height + 0f) / width;
                if (width > Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3)) {
                    width = Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3);
                    height = Math.round(width * value);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                imageView.setLayoutParams(params);
                imageView.setOnLongClickListener(this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives only this one image, opened at index 0, with the
                        // original url as its path and the thumbnail as its thumbnail. Its size is
                        // fixed at 400 by 400 whatever the real dimensions are.
                        List<ImageItem> mImageItems = new ArrayList<>();
                        ImageItem image = new ImageItem();
                        image.setPath(getOriginalUrl());
                        image.setThumbnailPath(getShrinkingMapUrl());
                        image.height = 400;
                        image.width = 400;
                        mImageItems.add(image);
                        PicShowDialog picShowDialog = new PicShowDialog(AppManager.getAppManager().currentActivity(),
                                mImageItems, 0);
                        picShowDialog.show();
                    }
                });
                // The inline view loads the thumbnail url, never the original.
                ImageLoaderUtils.display(MyApplication.getContext(), imageView, getShrinkingMapUrl());
                return imageView;
            case 3: //语音
                return generateVoiceView(isSelft);
            // Types 4, 5, 14, 17 and 26 get an empty TextView. The bubble is still added, but it
            // shows nothing.
            case 4:
            case 5:
            case 14:
            case 17:
            case 26:
                return new TextView(MyApplication.getContext());
            case 6://问诊简报
                // On tap, opens the conditions screen with orderNo and the patient's name, sex,
                // age and phone. These are read from imPatientBean at click time, not at bind
                // time.
                customView.setImageView(R.drawable.im_message_zhengzhuang_red);
                customView.setTitleTV("问诊简报");
                customView.setContentTV("认真填写便于辨证");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(), getOrderNo(),
                                imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), imPatientBean.getPhone());
                    }
                });
                return customView;
            case 8://问诊单
                // Cases 8 to 11 open the same template details screen by dataId. The title
                // argument picks the form kind. The last argument is "2" for 8, 9 and 10, and "1"
                // for the completed follow-up form in 11.
                customView.setImageView(R.drawable.im_message_doctor_wenzhen);
                customView.setTitleTV("问诊单");
                customView.setContentTV("认真填写便于辨证");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(), "问诊单", getDataId(), "2");
                    }
                });
                return customView;
            case 9://问诊单完成
                customView.setImageView(R.drawable.im_message_patient_wenzhen);
                customView.setTitleTV("问诊单");
                customView.setContentTV("已完成");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(), "问诊单", getDataId(), "2");
                    }
                });
                return customView;
            case 10://复诊单
                customView.setImageView(R.drawable.im_message_doctor_fuzhen);
                customView.setTitleTV("复诊单");
                customView.setContentTV("认真填写便于辨证");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                // 跳界面
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(), "复诊单", getDataId(), "2");
                    }
                });
                return customView;
            case 11://复诊单完成
                customView.setImageView(R.drawable.im_message_patient_fuzhen);
                customView.setTitleTV("复诊单");
                customView.setContentTV("已完成");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                // 跳界面
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IM_MuBan_Details_Activity1.startActivity(AppManager.getAppManager().currentActivity(), "复诊单", getDataId(), "1");
                    }
                });
                return customView;
            case 41: // 随访复诊单完成
                customView.setImageView(R.drawable.im_message_patient_fuzhen);
                customView.setTitleTV("随访复诊单");
                customView.setContentTV("已完成");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                // 跳界面
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started for a result with request code 7899, so the result goes to the
                        // activity current at tap time.
                        SuiFangWenZhenFinishActivity.startActivityForResult(AppManager.getAppManager().currentActivity(),
                                getDataId(),7899);
                    }
                });
                return customView;
            case 12://开方
                try {
                    // This does not read the "conditions" value. keyAfterConditions becomes the
                    // name of the key that follows "conditions", and Android's JSONObject keeps
                    // keys in parse order. Example: keys name, conditions, time give "time". If
                    // "conditions" is absent, keyAfterConditions stays empty.
                    Iterator<String> iterator = new JSONObject(MsgDataJson).keys();
                    String keyAfterConditions = "";
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next.equals("conditions")) {
                            keyAfterConditions = iterator.hasNext() ? iterator.next() : "";
                            break;
                        }
                    }
                    // An empty keyAfterConditions selects the plain "开方" card. Any key after
                    // "conditions" selects the detailed prescription view below. The bubble
                    // background in showUserMessage is chosen by the same test, so the two loops
                    // must stay in step.
                    if (TextUtils.isEmpty(keyAfterConditions)) {
                        customView.setBottomBackground(R.drawable.shape_acc8e4_conver_10dp);
                        customView.setBottomTextColor(R.color.white);
                        customView.setImageView(R.drawable.im_message_kaifang_red);
                        customView.setTitleTV("开方");
                        customView.setContentTV("已开药方");
                        customView.setBottomTV("查看");
                        customView.setOnLongClickListener(this);
                        // 跳界面
                        customView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//orderNo
                                // A tap does nothing while orderNo is empty.
                                if (!TextUtils.isEmpty(getOrderNo())) {
                                    Intent intent = new Intent(context, ChuFangDetailsActivity.class);
                                    intent.putExtra("orderNo", getOrderNo());
                                    context.startActivity(intent);
                                }
                            }
                        });
                        return customView;
                    } else {
                        CustomMessageZLFAView customMessageZLFAView = new CustomMessageZLFAView(MyApplication.getContext());
                        // Parses the whole payload again into a new MessageBean so Gson fills
                        // name, diagnostics, time and conditions. The bean being shown keeps its
                        // own fields, and its orderNo is still the one used on tap.
                        MessageBean bean = new Gson().fromJson(MsgDataJson, MessageBean.class);
                        customMessageZLFAView.setZlfa_time(bean.getTime());
                        // Splits at the first '|' only, and then drops the first character of the
                        // right part. Example: "acne|,eczema" gives "acne" and "eczema".
                        String[] split = bean.getDiagnostics().split("\\|", 2);
                        String substring = split.length > 1 ? split[1].substring(1) : "";
                        // Joins the two parts with a comma unless there is no '|' or the left part
                        // already ends in an ASCII or full-width comma. "acne|,eczema" shows
                        // acne,eczema. "acne,|,eczema" shows acne,eczema without a second comma.
                        // "acne" shows acne alone.
                        if (split.length < 2 || split[0].charAt((split[0]).length() - 1) == ',' || split[0].charAt((split[0]).length() - 1) == '，') {
                            customMessageZLFAView.setXm_zd_tv("姓名:" + bean.getName() + "\n" + "诊断:" + split[0] + substring);
                        } else {
                            customMessageZLFAView.setXm_zd_tv("姓名:" + bean.getName() + "\n" + "诊断:" + split[0] + "," + substring);
                        }
                        customMessageZLFAView.setList(bean.getConditions());
                        customMessageZLFAView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//orderNo
                                if (!TextUtils.isEmpty(getOrderNo())) {
                                    Intent intent = new Intent(context, ChuFangDetailsActivity.class);
                                    intent.putExtra("orderNo", getOrderNo());
                                    context.startActivity(intent);
                                }
                            }
                        });
                        customMessageZLFAView.setOnLongClickListener(this);
                        return customMessageZLFAView;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 解析失败时按反馈消息显示
            case 50:// 服药反馈
                // On tap, passes this message's id, not dataId, as the testId extra.
                CustomMessageFanKuiView customMessageFanKuiView = new CustomMessageFanKuiView(MyApplication.getContext());
                customMessageFanKuiView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FuYaoFanKuiActivity.class);
                        intent.putExtra("testId", id);
                        context.startActivity(intent);
                    }
                });
                customMessageFanKuiView.setOnLongClickListener(this);
                return customMessageFanKuiView;
            case 7://问诊单在卡片容器中单独显示
                return null;
            case 22://认证
                // On tap, opens CertificationActivity with type 3 from the activity current at
                // that moment.
                customView.setImageView(R.drawable.renzhengred);
                customView.setTitleTV("认证");
                customView.setContentTV("帮助认证");
                customView.setBottomTV("查看");
                customView.setOnLongClickListener(this);
                // 跳界面
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), CertificationActivity.class);
                        intent.putExtra("type", 3);
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                return customView;
            case 15://支付挂号费
                customView.setImageView(R.drawable.im_message_guahao_red);
                customView.setTitleTV("支付挂号费");
                // content holds the amount and is shown after a currency sign. Types 15 and 16 set
                // no click listener, so their bottom label only displays text.
                customView.setContentTV("￥ " + getContent());
                customView.setContentColor(R.color.btn_red);
                customView.setBottomTV("立即支付");
                customView.setOnLongClickListener(this);
                return customView;
            case 16:// 挂号费已支付
                customView.setImageView(R.drawable.im_message_guahao_gray);
                customView.setTitleTV("已支付挂号费");
                customView.setContentTV("￥ " + getContent());
                customView.setBottomTV("已付款");
                customView.setOnLongClickListener(this);
                return customView;
            case 34: // 资料补全
                // Types 34, 35 and 36 share the type 6 tap action and differ only in icon and
                // labels. Type 34 also gets a warm-coloured bubble in showUserMessage.
                CustomMessageView zhengzhuang = customView;
                zhengzhuang.setImageView(R.mipmap.im_message_zhengzhuang_red_w);
                zhengzhuang.setTitleTV("资料补全");
                zhengzhuang.setContentTV("请上传图片资料");
                zhengzhuang.setBottomTV("查看");
                zhengzhuang.setBottomTextColor(R.color.white);
                zhengzhuang.setOnLongClickListener(this);
                zhengzhuang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(), getOrderNo(),
                                imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), imPatientBean.getPhone());
                    }
                });
                return zhengzhuang;
            case 35: // 资料补全完成
                CustomMessageView zhengzhuang1 = customView;
                zhengzhuang1.setImageView(R.mipmap.im_message_zhengzhuang_red_w);
                zhengzhuang1.setTitleTV("资料补全");
                zhengzhuang1.setContentTV("已完成");
                zhengzhuang1.setBottomTV("查看");
                zhengzhuang1.setOnLongClickListener(this);
                zhengzhuang1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(), getOrderNo(),
                                imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), imPatientBean.getPhone());
                    }
                });
                return zhengzhuang1;
            case 36:// 病例
                CustomMessageView bingli = customView;
                bingli.setImageView(R.mipmap.im_message_zhengzhuang_red_w);
                bingli.setTitleTV("病例");
                bingli.setContentTV("");
                bingli.setBottomTV("查看");
                bingli.setOnLongClickListener(this);
                bingli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConditionsDescribedActivity.startActivity(AppManager.getAppManager().currentActivity(), getOrderNo(),
                                imPatientBean.getName(), imPatientBean.getSex(), imPatientBean.getAge(), imPatientBean.getPhone());
                    }
                });
                return bingli;
            case 21: // 展示线下坐诊信息
                customView.setImageView(R.drawable.im_message_zuozhen_red);
                // The title is the doctor name stored under "userName" plus a suffix. The tap
                // opens the sitting-schedule screen with no extras.
                customView.setTitleTV(SPUtils.getSharedStringData(MyApplication.getContext(), "userName") + "医生");
                customView.setContentTV("线下坐诊信息");
                customView.setBottomTV("点击查看");
                customView.setOnLongClickListener(this);
                // 跳界面
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), Hospital_ZuoZhen_Activity.class);
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                return customView;
            case 20: // 商品信息
                CustomMessageGoodsView customMessageGoodsView = new CustomMessageGoodsView(MyApplication.getContext());
                // setDatas receives the big picture url, the content text and the thumbnail url,
                // in that order.
                customMessageGoodsView.setDatas(getBigPictureUrl(), getContent(), getShrinkingMapUrl());
                customMessageGoodsView.setOnLongClickListener(this);
                // 跳界面
                customMessageGoodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("goodsIds", getDataId());
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                return customMessageGoodsView;
            case 19: // 文章
                CustomMessageArticleView customMessageArticleView = new CustomMessageArticleView(MyApplication.getContext());
                // The fourth argument joins originalUrl and shrinkingMapUrl into one string, so if
                // one of them is empty the other is passed alone.
                customMessageArticleView.setDatas(getHeight(), getBigPictureUrl(), getWidth(), getOriginalUrl() + getShrinkingMapUrl(), getContent());
                customMessageArticleView.setOnLongClickListener(this);
                customMessageArticleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null articleChannel opens the in-app article by dataId. Any
                        // other value opens saleArticleUrl in AdwareWebActivity.
                        if (TextUtils.isEmpty(articleChannel)) {
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ClubArticleActivity.class);
                            intent.putExtra("articlid", getDataId());
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), AdwareWebActivity.class);
                            intent.putExtra("url", saleArticleUrl);
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        }
                    }
                });
                return customMessageArticleView;

            case 18:// 语音+秒数
                return generateVoiceView(isSelft);
            case 57:// 疙瘩识别图片
                // picMap must be non-null here, since its label and thumbnail are read at bind
                // time. showUserMessage forces type 57 onto the right side and makes its bubble
                // transparent.
                ImageDingJiView imageDingJiView = new ImageDingJiView(MyApplication.getContext());
                imageDingJiView.setJishu_tv(getPicMap().getLabelName());
                imageDingJiView.setJishu_tvShow();
                imageDingJiView.setDingji_ig(getPicMap().getShrinkingMapUrl());
                imageDingJiView.setDingji_system_contentShow();
                imageDingJiView.setDingji_system_content(content);
                imageDingJiView.setOnImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown through getFragmentManager, so fragmentManager must
                        // be set. imPatientBean must be set before the right button is pressed,
                        // because its patient id is passed on.
                        new ImageIsFinishLevelDialog.Builder().setUrl(getPicMap().getOriginalUrl(), getPicMap().getShrinkingMapUrl())
                                .setLambName(getPicMap().getLabelName())
                                .rightClickListener(new ImageIsFinishLevelDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        AlopeciaLevelActivity.startActivity(AppManager.getAppManager().currentActivity(), getPicMap().getsId(), getPicMap().getpId(),
                                                getPicMap().getPicScoreId(), getPicMap().getLabelName(), getPicMap().getSuperName(), getImPatientBean().getPatientId(),getPicMap().getOriginalUrl(),getPicMap().getPicId());
                                    }
                                })
                                .build().show(getFragmentManager());
                    }
                });
                imageDingJiView.setOnLongClickListener(this);
                return imageDingJiView;


            case 53:
                // Types 53 and 54 show content as bare text with no long-click popup. Type 55
                // shows content the same way but does register the popup.
                TextView textcdss = new TextView(MyApplication.getContext());
                textcdss.setText(getContent());
                return textcdss;
            case 52: // 公告
                CustomMessageAnnouncementStatusView customMessageAnnouncementStatusView = new CustomMessageAnnouncementStatusView(MyApplication.getContext());
                customMessageAnnouncementStatusView.setAnn_status_tv(getContent());
                customMessageAnnouncementStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AnnouncementDetailsActivity.class);
                        intent.putExtra("id", getNoticeId());
                        context.startActivity(intent);
                    }
                });
                customMessageAnnouncementStatusView.setOnLongClickListener(this);
                return customMessageAnnouncementStatusView;
            case 54:
                TextView zxAnswerAskPatient = new TextView(MyApplication.getContext());
                zxAnswerAskPatient.setText(getContent());
                return zxAnswerAskPatient;
            case 55:
                TextView mLivingHabitsSubmitSuccessful = new TextView(MyApplication.getContext());
                mLivingHabitsSubmitSuccessful.setText(getContent());
                mLivingHabitsSubmitSuccessful.setOnLongClickListener(this);
                return mLivingHabitsSubmitSuccessful;
            case 23:
                // Reached only when modelNum is 1 or 2, because showMessage routes other type 23
                // messages to the system line. The view receives the raw payload.
                return new CustomZhuLiMsgBuyServiceView(MyApplication.getContext(), MsgDataJson);
            case 33:// 系统提示：患者无回复权限
                CustomMessageSystemView customMessageSystemView = new CustomMessageSystemView(MyApplication.getContext());
                customMessageSystemView.setTitle("系统提示");
                customMessageSystemView.setContent("患者当前无回复权限，仅可查看信息。");
                customMessageSystemView.setBlow("点此赠送患者提问");
                // The tap calls showZengSongTiWen on the holder passed to getView. That call is
                // the only reason getView takes the holder.
                customMessageSystemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.showZengSongTiWen();
                    }
                });
                return customMessageSystemView;
            case 46:
            case 47:
                // Types 46 and 47 share one view built from the raw payload.
                return new CustomZhuLiMsgRenZhengView(MyApplication.getContext(), MsgDataJson);
            default:
                // Any msgType without a case, for example one newly added on the server, shows
                // this fixed notice instead of failing.
                TextView textView1 = new TextView(MyApplication.getContext());
                textView1.setText("【暂不支持查看此条消息】");
                return textView1;
        }
    }

    /**
     * 播放语音
     */
    private void playAudio(final AnimationDrawable frameAnimatio) {
        try {
            // This bare getInstance() call, and those in the voice click handler, discard their
            // result. The static playingAnimation and voice fields are read through the class.
            MediaUtil.getInstance();
            MediaUtil.playingAnimation = frameAnimatio;
            MediaUtil.getInstance().stop();
            // The animation and its listener are set before playing, so a voice that cannot be
            // played stops its own animation.
            frameAnimatio.start();
            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {
                    frameAnimatio.stop();
                    frameAnimatio.selectDrawable(0);
                }
            });
            MediaUtil.getInstance().playNetSource(MyApplication.getContext(), getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音消息独有的layout
     *
     * @return 最终的语音消息的布局
     */
    @SuppressLint("RtlHardcoded")
    private LinearLayout generateVoiceView(boolean isSelft) {
        LinearLayout linearLayout = new LinearLayout(MyApplication.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView iv_voice = new ImageView(MyApplication.getContext());
        iv_voice.setBackgroundResource(isSelft ? R.drawable.right_voice : R.drawable.left_voice);
        if (isSelft) {
            // The colour filter tints the animation frames: white on the own side, dark grey on
            // the other.
            iv_voice.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        } else {
            iv_voice.getBackground().setColorFilter(Color.parseColor("#454A55"), PorterDuff.Mode.SRC_ATOP);
        }
        // The cast requires right_voice and left_voice to be animation drawables. The same object
        // is started and stopped by the click handler and by the MediaUtil stop listener.
        final AnimationDrawable frameAnimatio = (AnimationDrawable) iv_voice.getBackground();
        TextView tv_second = new TextView(MyApplication.getContext());
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (isSelft) {
            tv_second.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        } else {
            tv_second.setTextColor(Color.parseColor("#454A55"));
        }
        tv_second.setText(second + "”");
        // The icon is 14 by 18 dp converted to pixels. Example: at density 3 this gives 42 by 54
        // px. The 80 margins below are raw pixels, so they are not scaled.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, MyApplication.getContext().getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, MyApplication.getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);
        if (isSelft) {
            linearLayout.addView(tv_second);
            params2.setMargins(80, 0, 0, 0);
            iv_voice.setLayoutParams(params2);
            linearLayout.addView(iv_voice);

        } else {
            iv_voice.setLayoutParams(params2);
            linearLayout.addView(iv_voice);
            params.setMargins(80, 0, 0, 0);
            tv_second.setLayoutParams(params);
            linearLayout.addView(tv_second);
        }
        // A tap first resets the previous animation. If this message's content is the current
        // voice and the player is still playing, the tap stops playback. Otherwise it records
        // content as the current voice and starts playback from the local file or the network.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtil.getInstance();
                // Only one voice animation runs at a time. The shared playingAnimation from the
                // last played message is stopped and reset to its first frame before anything else.
                if (MediaUtil.playingAnimation != null) {
                    MediaUtil.getInstance();
                    MediaUtil.playingAnimation.stop();
                    MediaUtil.getInstance();
                    MediaUtil.playingAnimation.selectDrawable(0);
                }
                MediaUtil.getInstance();
                // Example: tapping a playing bubble a second time stops it. Tapping a different
                // bubble replaces MediaUtil.voice and starts that bubble's voice, after stopping
                // the old one.
                if (MediaUtil.voice.equals(getContent()) && MediaUtil.getInstance().getPlayer().isPlaying()) {
                    MediaUtil.getInstance().stop();
                } else {
                    MediaUtil.getInstance();
                    MediaUtil.voice = getContent();
                    // A local file is used when uuid is non-empty. playVoice runs before the
                    // animation starts and before the stop listener is set. An IOException from
                    // playVoice skips both and is swallowed by the empty catch.
                    if (getUuid() != null && getUuid().length() > 0) {
                        try {
                            MediaUtil.getInstance();
                            MediaUtil.playingAnimation = frameAnimatio;
                            MediaUtil.getInstance().stop();
                            playVoice();
                            frameAnimatio.start();
                            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                @Override
                                public void onStop() {
                                    frameAnimatio.stop();
                                    frameAnimatio.selectDrawable(0);
                                }
                            });
                        } catch (Exception e) {

                        }
                    } else {
                        playAudio(frameAnimatio);
                    }
                }
            }
        });
        iv_voice.setOnLongClickListener(this);
        linearLayout.setOnLongClickListener(this);
        return linearLayout;
    }

    /**
     * uuid must name a readable local file. A missing file throws FileNotFoundException before
     * playback starts. The player keeps its own copy of the descriptor, so the file is closed here.
     */
    protected void playVoice() throws IOException {
        File f = new File(getUuid());
        FileInputStream file = new FileInputStream(f);
        try {
            MediaUtil.getInstance().play(file);
        } finally {
            file.close();
        }
    }

    // 显示用户头像
    void showPatientHeadImage(Context context, ImageView leftAvatar) {
        if (getAvatar() == null || getAvatar().equals("")) {
            leftAvatar.setImageResource(R.mipmap.icon_default_patient);
        } else {
            ImageLoaderUtils.displayCircle(context, leftAvatar, getAvatar(), R.mipmap.icon_default_patient);
        }
    }

    // 显示医生头像
    void showDoctorHeadImage(Context context, ImageView rightAvatar) {
        // Overwrites this bean's avatar with the doctor image stored under "headicon" on every
        // call. After a right-side bind, avatar no longer holds the patient image.
        setAvatar(SPUtils.getSharedStringData(context, "headicon"));
        if (getAvatar() == null || getAvatar().equals("")) {
            rightAvatar.setImageResource(R.mipmap.icon_default_doctor);
        } else {
            ImageLoaderUtils.displayCircle(context, rightAvatar, getAvatar(), R.mipmap.icon_default_doctor);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Acts only while the current activity is an IMChatActivity, whose copy, recall, delete,
        // forward and long-image methods the buttons call. Otherwise it returns false, so the
        // press is not consumed.
        if (!(AppManager.getAppManager().currentActivity() instanceof IMChatActivity)) {
            return false;
        }
        final IMChatActivity _activity = (IMChatActivity) AppManager.getAppManager().currentActivity();

        // 弹窗添加
        int align = LayoutGravity.CENTER_HORI | LayoutGravity.TO_ABOVE;
        LayoutGravity layoutGravity = new LayoutGravity(align);
        View contentView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.view_im_popup, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // With a non-null background and outside touches enabled, the focusable popup closes when
        // the user touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] offset = layoutGravity.getOffset(v, popupWindow);
        popupWindow.showAsDropDown(v, offset[0], offset[1] - 100);

        Button copyBtn = (Button) contentView.findViewById(R.id.view_im_popup_copy_btn);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.copyMessage(getContent());
                popupWindow.dismiss();
            }
        });

        Button backBtn = (Button) contentView.findViewById(R.id.view_im_popup_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recall uses msgId, while delete and forward below use id. setId keeps the two
                // equal unless setMsgId is called afterwards.
                _activity.backMessage(getTimMessage(), msgId);
                popupWindow.dismiss();
            }
        });

        Button deleteBtn = (Button) contentView.findViewById(R.id.view_im_popup_delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.removeMsg(getTimMessage(), getId());
                popupWindow.dismiss();
            }
        });


        Button transferBtn = (Button) contentView.findViewById(R.id.view_im_popup_transfer_btn);
        transferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.transferMessage(getId());
                popupWindow.dismiss();
            }
        });
        Button longImageBtn = (Button) contentView.findViewById(R.id.view_im_popup_long_image_btn);
        longImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long image takes no message argument. The activity decides what to include.
                _activity.longImageMessage();
                popupWindow.dismiss();
            }
        });


        // Text shows copy, forward and delete with all three separators. Recall is shown only for
        // the user's own messages, so timMessage must be non-null for text.
        if (msgType == 1) {        // 文字
            contentView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            copyBtn.setVisibility(View.VISIBLE);
            transferBtn.setVisibility(View.VISIBLE);
            longImageBtn.setVisibility(View.GONE);
            if (!getTimMessage().isSelf()) {
                backBtn.setVisibility(View.GONE);
            } else {
                backBtn.setVisibility(View.VISIBLE);
            }
        } else if (msgType == 2 || msgType == 6 || msgType == 7
                || msgType == 8 || msgType == 9 || msgType == 10
                || msgType == 11 || msgType == 12 || msgType == 13
                || msgType == 15 || msgType == 16 || msgType == 21
                || msgType == 22) {
            // 图片及卡片消息只可删除
            contentView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            copyBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            transferBtn.setVisibility(View.GONE);
            longImageBtn.setVisibility(View.GONE);

        } else {
            // Every other type, voice included, also offers only delete, but with all three
            // separators hidden.
            contentView.findViewById(R.id.view_im_popup_line_1).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_im_popup_line_2).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_im_popup_line_3).setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            copyBtn.setVisibility(View.GONE);
            transferBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            longImageBtn.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Draws the centred system line. Time visibility follows hasTime, and the click listener,
     * colours and background are reset first because the holder may still carry settings from an
     * earlier bind. At the end every bubble part is hidden so only the system line shows.
     */
    private void showSystemMessage(final ChatAdapter.MessageViewHolder holder, Context context) {
        // 系统提示
        holder.systemMessageTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.systemMessageTime.setText(TimeUtil.getChatTimeStr(msgTime));
        holder.systemMessageTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_gray2));
        holder.systemMessageTime.setBackgroundResource(R.color.transparent);

        holder.systemMessage.setVisibility(View.VISIBLE);
        holder.systemMessage.setOnClickListener(null);
        holder.systemMessage.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
        holder.systemMessage.setBackgroundResource(R.drawable.im_system_message_bg);

        if (msgType == 14) { // 赠予免费咨询
            holder.systemMessage.setText("您已赠予就诊人" + getContent() + "次免费咨询");
        } else if (msgType == 17) { // 问诊结束
            // Empty content falls back to the fixed end-of-consultation text.
            holder.systemMessage.setText(TextUtils.isEmpty(getContent()) ? "您的问诊已结束" : getContent());
        } else if (msgType == 23) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 26) {
            holder.systemMessage.setText(getContent());
        } else if (msgType == 28) {
            holder.systemMessage.setText(getContent());
        }else if (msgType == 29) {
            holder.systemMessage.setText(getContent());
        }else if (msgType == 30) {
            holder.systemMessage.setText(getContent());
        }else if (msgType == 27) {
            // Types 27 and 31, and any type without a branch here, hide both the line and its
            // time, leaving the row empty.
            holder.systemMessage.setVisibility(View.GONE);
            holder.systemMessageTime.setVisibility(View.GONE);
        }else if (msgType == 31) {
            holder.systemMessage.setVisibility(View.GONE);
            holder.systemMessageTime.setVisibility(View.GONE);
        }else if (msgType == 666) {//撤回消息
            // Reads isSelf from timMessage and the patient name from imPatientBean, so both must
            // be set for a 666 message.
            holder.systemMessage.setText(getTimMessage().isSelf() ? "你撤回了一条消息" : (getImPatientBean().getName() + "撤回了一条消息"));
        }else if (msgType == 20000) {//查看更早的聊天记录
            if(!TextUtils.isEmpty(content)){
                holder.systemMessage.setText(content);
            }
            holder.systemMessage.setBackgroundResource(R.drawable.bottom_line_72aed0_1px);
            holder.systemMessage.setTextColor(Color.parseColor("#6898B9"));
            // Tapping opens the older-history screen with the patient and this message's msgTime.
            holder.systemMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMChatThirtyDaysAgoHistoryActivity.startActivity(AppManager.getAppManager().currentActivity(), imPatientBean, msgTime);
                }
            });
        } else if (msgType == 13) {//物流
            // The sender name falls back to the patient name when name is empty. Html.fromHtml
            // turns the br tag into a line break and colours the logistics link text.
            String s = "您的患者" + (TextUtils.isEmpty(getName()) ? imPatientBean.getPatientName() : getName()) + "，根据您提供的治疗方案<br/>已购药成功，点此查看<font color='#73A0F8'>药品物流信息</font>";
            holder.systemMessage.setText(Html.fromHtml(s));
            holder.systemMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WLActivity.class);
                    // Uses the orderNo field of this message as the logistics lookup key.
                    intent.putExtra("orderNo", orderNo);
                    context.startActivity(intent);
                }
            });
        }else if(msgType == 56){//图片识别
            // Type 1 puts content into tuka_system_tv. Tapping tukdingji_tv opens a level dialog
            // over list. The chosen ids, the patient id, originalUrl and picId are passed to
            // AlopeciaLevelActivity.
            if(getType()== 1){
                holder.tuka_system_tv.setText(getContent());
                holder.tukdingji_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IgLevelDialog levelDialog = new IgLevelDialog(context, list);
                        levelDialog.setCallBackPidAddSid(new IgLevelDialog.CallBackPidAddSid() {

                            @Override
                            public void setOnClickItemListener(String sId, String pId, String levelId, String levelName, String picName) {
                                AlopeciaLevelActivity.startActivity(AppManager.getAppManager().currentActivity(),sId,
                                        pId,levelId,picName,getImPatientBean().getPatientId(),getOriginalUrl(),getPicId());
                            }
                        });
                        levelDialog.show();
                    }
                });
            }else {
                holder.systemMessage.setText(getContent());
            }
        } else {
            holder.systemMessage.setVisibility(View.GONE);
            holder.systemMessageTime.setVisibility(View.GONE);
        }

        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.sender.setVisibility(View.GONE);
        holder.error.setVisibility(View.GONE);
        holder.sending.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);

    }

    /**
     * 普通消息
     *
     * @param viewHolder
     * @param context
     */
    private void showUserMessage(final ChatAdapter.MessageViewHolder viewHolder, Context context) {
        // In bubble mode systemMessage acts as the time label, so its colour, background and click
        // listener are reset here from any earlier system-line bind.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(msgTime));
        viewHolder.systemMessage.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_gray2));
        viewHolder.systemMessage.setBackgroundResource(R.color.transparent);
        viewHolder.systemMessage.setOnClickListener(null);
        // 正常信息
        boolean showSend = from_account.equals(SPUtils.getSharedStringData(context, "id"));
        if (msgType == 57) {
            showSend = true;
        }
        if (showSend) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            showDoctorHeadImage(context, viewHolder.rightAvatar);
            RelativeLayout contentPanel = viewHolder.rightMessage;
            if (msgType == 34) {
                // Type 34 tints the right bubble. This branch does not call mutate before setting
                // the filter, unlike the alpha changes below.
                contentPanel.getBackground().setColorFilter(Color.parseColor("#D5A78B"), PorterDuff.Mode.SRC_ATOP);// 设置背景颜色
            } else if (msgType == 12 || msgType == 50) {
                // Uses the same key-after-conditions test as case 12 in getView, here for types 12
                // and 50. An empty result makes the bubble fully transparent, and any key after
                // conditions tints it white.
                try {
                    Iterator<String> iterator = new JSONObject(MsgDataJson).keys();
                    String keyAfterConditions = "";
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next.equals("conditions")) {
                            keyAfterConditions = iterator.hasNext() ? iterator.next() : "";
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(keyAfterConditions)) {
                        contentPanel.getBackground().mutate().setAlpha(0);// 背景透明
                    } else {
                        contentPanel.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);// 设置背景颜色
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msgType == 57) {
                contentPanel.getBackground().mutate().setAlpha(0);// 背景透明
            } else {
                // Other types restore full opacity and clear any tint, because the holder's bubble
                // may still carry an earlier type's change. mutate keeps the alpha change on this
                // drawable instead of other users of the same resource.
                contentPanel.getBackground().mutate().setAlpha(255);
                contentPanel.getBackground().clearColorFilter();// 恢复默认背景颜色
            }
            // Clears the previous content view and click listener, so content and taps from an
            // earlier message on this holder do not stay.
            contentPanel.removeAllViews();
            contentPanel.setOnClickListener(null);
            View customView = getView(showSend, viewHolder, context);
            // Card-style views get zero padding so they fill the bubble. Other views keep the
            // padding the panel already has.
            if (customView instanceof CustomMessageView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessageArticleView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessageGoodsView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessageSystemView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessagePatientComingView) {
                contentPanel.setPadding(0, 0, 0, 0);
            }
            // A CustomMessageSystemView hides both avatars. Every other view shows both avatars,
            // and the panel that is gone hides the unused side.
            if (customView instanceof CustomMessageSystemView) {
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
            } else {
                viewHolder.rightAvatar.setVisibility(View.VISIBLE);
                viewHolder.leftAvatar.setVisibility(View.VISIBLE);
            }
            viewHolder.rl_card_container.removeAllViews();
            // Type 7 has no bubble content, since getView returns null. Its form card is built
            // from the raw payload into the full-width card container, and the avatars are hidden.
            if (msgType == 7) {
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                viewHolder.rl_card_container.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setLayoutDirection(Gravity.CENTER);
                CustomMessageWenZhenDanView customMessageWenZhenDanView = new CustomMessageWenZhenDanView(context, MsgDataJson);
                customMessageWenZhenDanView.setLayoutParams(params);

                viewHolder.rl_card_container.addView(customMessageWenZhenDanView);
            } else {
                viewHolder.rl_card_container.setVisibility(View.GONE);
            }

            // A null view from getView, which happens only for type 7, hides the bubble itself.
            if (customView != null) {
                contentPanel.addView(customView);
                contentPanel.setVisibility(View.VISIBLE);
            } else {
                contentPanel.setVisibility(View.GONE);
            }
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.sending.setVisibility(View.GONE);
        } else {
            // The left (patient) side changes no bubble background, so any tint or alpha set on
            // leftMessage elsewhere is kept.
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.sender.setVisibility(View.GONE);

            RelativeLayout contentPanel = viewHolder.leftMessage;
            contentPanel.removeAllViews();
            contentPanel.setOnClickListener(null);
            View customView = getView(showSend, viewHolder, context);

            if (customView instanceof CustomMessageView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessageSystemView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessageArticleView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessageGoodsView) {
                contentPanel.setPadding(0, 0, 0, 0);
            } else if (customView instanceof CustomMessagePatientComingView) {
                contentPanel.setPadding(0, 0, 0, 0);
            }
            // The patient avatar is loaded even for system views. The avatar is then hidden for
            // those views below.
            showPatientHeadImage(context, viewHolder.leftAvatar);
            if (customView instanceof CustomMessageSystemView) {
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
            } else {
                viewHolder.rightAvatar.setVisibility(View.VISIBLE);
                viewHolder.leftAvatar.setVisibility(View.VISIBLE);
            }
            viewHolder.rl_card_container.removeAllViews();
            if (msgType == 7) {
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                viewHolder.rl_card_container.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setLayoutDirection(Gravity.CENTER);
                CustomMessageWenZhenDanView customMessageWenZhenDanView = new CustomMessageWenZhenDanView(context, MsgDataJson);
                customMessageWenZhenDanView.setLayoutParams(params);

                viewHolder.rl_card_container.addView(customMessageWenZhenDanView);
            } else {
                viewHolder.rl_card_container.setVisibility(View.GONE);
            }

            if (customView != null) {
                contentPanel.addView(customView);
                contentPanel.setVisibility(View.VISIBLE);
            } else {
                contentPanel.setVisibility(View.GONE);
            }
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.sending.setVisibility(View.GONE);
        }
        // The checkbox only updates hasCheck on click. Its checked state is not set from this bean
        // during the bind.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasCheck(viewHolder.checkBox.isChecked());
            }
        });
        setChecked(isChecked);
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }


    public String getId() {
        return id;
    }

    /**
     * 赋值消息id
     *
     * @param id
     */
    public void setId(String id) {
        // Keeps msgId equal to id. A later setMsgId call can make them differ, and the popup uses
        // both.
        this.id = id;
        this.msgId = id;
    }

    public String getFrom_account() {
        return from_account;
    }

    public void setFrom_account(String from_account) {
        this.from_account = from_account;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        // Null is stored as empty, so getOriginalUrl never returns null after this setter.
        this.originalUrl = originalUrl == null ? "" : originalUrl;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    public String getShrinkingMapUrl() {
        return shrinkingMapUrl;
    }

    public void setShrinkingMapUrl(String shrinkingMapUrl) {
        this.shrinkingMapUrl = shrinkingMapUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A missing previous message always shows the time. Otherwise the time shows only when the gap
     * is greater than 300 in msgTime's units. Example: 1000 after 700 gives 300, so no time is
     * shown. 1000 after 600 gives 400, so the time is shown.
     */
    public void setHasTime(MessageBean oldMessage) {
        if (oldMessage == null) {
            hasTime = true;
            return;
        }
        this.hasTime = (msgTime - oldMessage.msgTime) > 300;
    }

    public String getSyZxCount() {
        return syZxCount;
    }

    public void setSyZxCount(String syZxCount) {
        this.syZxCount = syZxCount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(int msgSeq) {
        this.msgSeq = msgSeq;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public IMPatientBean getImPatientBean() {
        return imPatientBean;
    }

    /**
     * Null is ignored and the previous patient kept. Otherwise the patient's sex and image url are
     * copied into gender and avatar, which the left-side avatar uses.
     */
    public void setImPatientBean(IMPatientBean imPatientBean) {
        if (imPatientBean == null) {
            return;
        }
        this.imPatientBean = imPatientBean;
        this.setGender(imPatientBean.getSex());
        this.setAvatar(imPatientBean.getImgUrl());

    }


    public void setArticleChannel(String articleChannel) {
        this.articleChannel = articleChannel;
    }

    public void setSaleArticleUrl(String saleArticleUrl) {
        this.saleArticleUrl = saleArticleUrl;
    }

    public String getArticleChannel() {
        return articleChannel;
    }

    public String getSaleArticleUrl() {
        return saleArticleUrl;
    }

    /**
     * Used only by the type 19 tap. An empty or null articleChannel opens the in-app article;
     * otherwise saleArticleUrl opens in the web screen.
     */
    private String saleArticleUrl;
    private String articleChannel;

    /**
     * This setter has no getter. The payload is read directly by getView and showUserMessage, so
     * it must be set before binding for types 7, 12, 23, 46, 47 and 50.
     */
    public void setMsgDataJson(String msgDataJson) {
        MsgDataJson = msgDataJson;
    }
}
