/*
 * Binds each platform-assistant notice to a list row, rendering its HTML content and a chat-style
 * time, then choosing the label and visibility of the action button from the notice type and its
 * JSON data. The click listener set on each row routes by the same type to a chat, certification,
 * notice, club, prescription or earnings screen. Some routes first make a signed OkGo POST and
 * start the screen from the success callback. The patientId field, set through setPatientId, is
 * compared with the data's nowAssistantId both when binding and when clicking. The row view's tag
 * carries the parsed PlatformMessegeBean from binding to the click.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.login_module.AdwareWebActivity;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.work_module.Hospital_service_set;
import com.example.work_module.activity.AnnouncementDetailsActivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.JpushBean;
import hky.special.dermatology.club.ui.ClubArticleActivity;
import hky.special.dermatology.club.ui.ClubMessageActivity;
import hky.special.dermatology.hospital.bean.BuZhiDao;
import hky.special.dermatology.hospital.bean.PlatformAssistantMessageBean;
import hky.special.dermatology.hospital.bean.QueryPatientByOrderNo;
import hky.special.dermatology.hospital.ui.Hospital_Evaluate_activity;
import hky.special.dermatology.hospital.ui.Hospital_Notice_Activity;
import hky.special.dermatology.im.bean.ZhuLiImMessageData;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.personal.bean.SettingsBean;
import hky.special.dermatology.personal.ui.CertificationActivity;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.Per_CenterActivity;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row's layout must hold the views item_plass_content, tv_time and item_plass_look_more,
 * because convert writes to all three. The adapter uses mContext both to start activities and to
 * read the stored doctor id.
 */
public class PlatformAssistanAdapter extends BaseQuickAdapter<PlatformAssistantMessageBean> {

    /**
     * Compared against nowAssistantId for the two assistant types. While it is still null,
     * equalsIgnoreCase(null) returns false, so those rows hide their button and ignore taps.
     */
    private String patientId;

    /**
     * The item list goes straight to BaseQuickAdapter, and convert receives its elements one at a
     * time.
     */
    public PlatformAssistanAdapter(int layoutResId, List<PlatformAssistantMessageBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so each call must set every view it touches for this item alone. The
     * button is made visible first, and only the branches below hide it again.
     */
    @Override
    protected void convert(BaseViewHolder helper, PlatformAssistantMessageBean item) {
        // This sets the plain HTML render for every type. The docauthfail, docauthsuc and
        // pkPaySuccess branches then overwrite it with a colour-highlighted version.
        helper.setText(R.id.item_plass_content, Html.fromHtml(item.getContent()));
        // getDatelongMills parses the date string with dateFormatYMDHMS into milliseconds, and
        // dividing by 1000 turns it into the seconds getChatTimeStr takes. For example,
        // 1500000000000 ms becomes 1500000000.
        helper.setText(R.id.tv_time, TimeUtil.getChatTimeStr(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, item.getDate()) / 1000));
        helper.getView(R.id.item_plass_look_more).setVisibility(View.VISIBLE);

        // Type matching in convert ignores case. The switch and the TextUtils.equals checks in
        // onClick are case-sensitive, so a type that differs only in case gets a label here but no
        // action on tap.
        if (item.getType().equalsIgnoreCase("editAssistant_ys") || item.getType().equalsIgnoreCase("addAssistant_ys")) {
            // The data field is JSON holding assistantId and nowAssistantId. It is parsed again on
            // click instead of being stored in the row.
            ChangeAssistantData changeAssistantData = new Gson().fromJson(item.getData(), ChangeAssistantData.class);

            // The emptiness check comes first, so an absent nowAssistantId hides the button
            // instead of being compared. The button shows only when nowAssistantId equals
            // patientId, ignoring case.
            if (!TextUtils.isEmpty(changeAssistantData.nowAssistantId) && changeAssistantData.nowAssistantId.equalsIgnoreCase(patientId)) {
                helper.setText(R.id.item_plass_look_more, "联系助理");
            } else {
                // INVISIBLE keeps the button's space in the layout, so the row height does not
                // change between types.
                helper.getView(R.id.item_plass_look_more).setVisibility(View.INVISIBLE);
            }
        } else {
            if (item.getType().equalsIgnoreCase("docauthfail")) {
                // GsonUtils.parseData may give null here, and the highlight loop below checks for
                // that before reading fontColorList.
                ZhuLiImMessageData zhuLiImMessageData = GsonUtils.parseData(item.getData(), ZhuLiImMessageData.class);
                String content = item.getContent();
                // With empty content the highlight pass is skipped, and the row shows an empty
                // string instead of calling Html.fromHtml.
                if (!TextUtils.isEmpty(content)) {
                    if (zhuLiImMessageData != null && zhuLiImMessageData.getFontColorList() != null && zhuLiImMessageData.getFontColorList().size() > 0) {
                        List<ZhuLiImMessageData.FontColorListBean> fontColorList = zhuLiImMessageData.getFontColorList();
                        for (int i = 0; i < fontColorList.size(); i++) {
                            if (content.contains(fontColorList.get(i).getTextContent())) {
                                // replace reads textContent literally, just as contains checks it.
                                // Each entry wraps every match, for
                                // example "Card ABC failed" with "ABC" and "#FF0000" becomes "Card
                                // <font color='#FF0000'>ABC</font> failed". Later entries run on
                                // the already wrapped text, so they can match inside tags added
                                // earlier, and list order matters.
                                content = content.replace(fontColorList.get(i).getTextContent(), "<font color='" + fontColorList.get(i).getColor() + "'>" + fontColorList.get(i).getTextContent() + "</font>");
                            }
                        }
                    }
                }

                // This replaces the plain render from the top of convert with the highlighted
                // text.
                helper.setText(R.id.item_plass_content, TextUtils.isEmpty(content) ? ("") : (Html.fromHtml(content)));
                helper.setText(R.id.item_plass_look_more, "请重新认证");
            } else if (item.getType().equalsIgnoreCase("docauthsuc")) {
                ZhuLiImMessageData zhuLiImMessageData = GsonUtils.parseData(item.getData(), ZhuLiImMessageData.class);
                String content = item.getContent();
                if (!TextUtils.isEmpty(content)) {
                    if (zhuLiImMessageData != null && zhuLiImMessageData.getFontColorList() != null && zhuLiImMessageData.getFontColorList().size() > 0) {
                        List<ZhuLiImMessageData.FontColorListBean> fontColorList = zhuLiImMessageData.getFontColorList();
                        for (int i = 0; i < fontColorList.size(); i++) {
                            if (content.contains(fontColorList.get(i).getTextContent())) {
                                content = content.replace(fontColorList.get(i).getTextContent(), "<font color='" + fontColorList.get(i).getColor() + "'>" + fontColorList.get(i).getTextContent() + "</font>");
                            }
                        }
                    }
                }

                helper.setText(R.id.item_plass_content, TextUtils.isEmpty(content) ? ("") : (Html.fromHtml(content)));
                helper.setText(R.id.item_plass_look_more, "去绑定");
            } else if (item.getType().equalsIgnoreCase("pkPaySuccess")) {
                ZhuLiImMessageData zhuLiImMessageData = GsonUtils.parseData(item.getData(), ZhuLiImMessageData.class);
                String content = item.getContent();
                if (!TextUtils.isEmpty(content)) {
                    if (zhuLiImMessageData != null && zhuLiImMessageData.getFontColorList() != null && zhuLiImMessageData.getFontColorList().size() > 0) {
                        List<ZhuLiImMessageData.FontColorListBean> fontColorList = zhuLiImMessageData.getFontColorList();
                        for (int i = 0; i < fontColorList.size(); i++) {
                            if (content.contains(fontColorList.get(i).getTextContent())) {
                                content = content.replace(fontColorList.get(i).getTextContent(), "<font color='" + fontColorList.get(i).getColor() + "'>" + fontColorList.get(i).getTextContent() + "</font>");
                            }
                        }
                    }
                }
                helper.setText(R.id.item_plass_content, TextUtils.isEmpty(content) ? ("") : (Html.fromHtml(content)));

                // A modelNum of exactly 1 selects the reply label. Any other value, or data that
                // fails to parse, selects the contact-patient label.
                if (zhuLiImMessageData != null && 1 == zhuLiImMessageData.getModelNum()) {
                    helper.setText(R.id.item_plass_look_more, "立即回复");
                } else {
                    helper.setText(R.id.item_plass_look_more, "立即联系患者");
                }
            } else if (item.getType().equalsIgnoreCase("pkDrugPaySuccess") || item.getType().equalsIgnoreCase("orderFullrefund")) {
                helper.setVisible(R.id.item_plass_look_more, false);
                PlatformMessegeBean platformMessegeBean = new Gson().fromJson(item.getData(), PlatformMessegeBean.class);
                // The tag is set on the recycled row view, so it must be written on every bind
                // that can lead to a tag read. Rows of other types keep whatever tag the view held
                // before.
                helper.getConvertView().setTag(platformMessegeBean);
            } else {
                // Every type not handled above lands here, including platformMessege and all the
                // types that onClick routes, so they share the view-more label.
                helper.setText(R.id.item_plass_look_more, "查看更多");

                // Every type reaching this branch has its data parsed as PlatformMessegeBean, even
                // those whose click later re-parses it as JpushBean. Only id and url are kept.
                PlatformMessegeBean platformMessegeBean = new Gson().fromJson(item.getData(), PlatformMessegeBean.class);
                // platformMessege always passes through this line, so when its click casts the tag
                // it finds this row's bean, not one left over from a recycled view.
                helper.getConvertView().setTag(platformMessegeBean);

                // A platformMessege with no url has nothing to open, so its button is hidden. A
                // tap on the row then does nothing either, because onClick checks the same url.
                if (item.getType().equalsIgnoreCase("platformMessege") && TextUtils.isEmpty(platformMessegeBean.url)) {
                    helper.getView(R.id.item_plass_look_more).setVisibility(View.INVISIBLE);
                }
            }
        }

        // A new listener replaces the previous one on each bind, so a recycled view always acts on
        // its current item. The switch handles the assistant and platform types. The independent
        // if blocks below handle the rest, and at most one of them matches because the type
        // strings differ.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch compares strings exactly, the same as the TextUtils.equals checks
                // that follow.
                switch (item.getType()) {
                    case "addAssistant_ys":
                    case "editAssistant_ys":
                        // The data is parsed again rather than taken from the tag, because
                        // assistant rows never set a tag.
                        ChangeAssistantData changeAssistantData = new Gson().fromJson(item.getData(), ChangeAssistantData.class);
                        // This repeats the visibility rule from convert, so a hidden button also
                        // means an inert row. The return leaves onClick before any of the if
                        // blocks.
                        if (TextUtils.isEmpty(changeAssistantData.nowAssistantId) || !changeAssistantData.nowAssistantId.equalsIgnoreCase(patientId)) {
                            return;
                        }

                        // The chat opens with assistantId, not with nowAssistantId, which was only
                        // used for the match.
                        Intent intentY = new Intent(mContext, IMChatActivity.class);
                        intentY.putExtra("patientId", changeAssistantData.assistantId);
                        mContext.startActivity(intentY);
                        break;
                    case "platformMessege":
                        // The tag was set in convert's final else branch, the one every
                        // platformMessege row reaches.
                        PlatformMessegeBean platformMessegeBean = (PlatformMessegeBean) v.getTag();
                        if (!TextUtils.isEmpty(platformMessegeBean.url)) {
                            // Only the id goes into the request. The page that opens uses the url
                            // returned by the server.
                            qingqiujiekou(platformMessegeBean.id, platformMessegeBean.url);
                        }
                        break;
                    default:
                        break;
                }

                // The data is JSON in JpushBean form. srId, when present, is the chat target, and
                // patientId is used only when srId is null. For example, data with srId "s1" and
                // patientId "p1" opens the chat with "s1".
                if (TextUtils.equals("pkPaySuccess", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    // NEW_TASK lets the adapter's context start the activity, and CLEAR_TOP brings
                    // an existing IMChatActivity forward instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // This is parsed with GsonUtils into BuZhiDao, and only noticeId is read. Unlike
                // most routes here, it sets no intent flags.
                if (TextUtils.equals("docNotice", item.getType())) {
                    BuZhiDao jpushBean = GsonUtils.parseData(item.getData(), BuZhiDao.class);
                    Intent intent = new Intent(mContext, AnnouncementDetailsActivity.class);
                    intent.putExtra("id", jpushBean.getNoticeId());
                    mContext.startActivity(intent);
                }


                // This opens certification with no type extra. docassistantfail uses the same
                // screen with type 3.
                if (TextUtils.equals("docauthfail", item.getType())) {
                    Intent intent = new Intent(mContext, CertificationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // The target page's address carries the doctor id read from shared preferences
                // under the key "id". It goes to the ARouter route in a Bundle under "url", not
                // through an Intent.
                if (TextUtils.equals("docauthsuc", item.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://api.derma-clinic.example/dermatologyInterface/weixin/pkPages/binding_card.html?doctorId=" + SPUtils.getSharedStringData(mContext, "id"));
                    ARouter.getInstance().build("/mine/BindBandCardActivity").with(bundle).navigation();
                }

                // Same chat routing as pkPaySuccess: srId if present, otherwise patientId.
                if (TextUtils.equals("docpaysuczxtl", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docpaysuczxtl");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // The same chat routing is used again.
                if (TextUtils.equals("docpaysucdhtl", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // The same chat routing is used again. The log tag text is the one from the
                // docpaysucdhtl block.
                if (TextUtils.equals("docCf", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docpaysucdhtl");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // Only orderNo from the data is used. The prescription screen opens after the
                // lookup in openPrescribeForOrder returns.
                if (TextUtils.equals("docreciperecord", item.getType())) {
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    PlatformAssistanAdapter.this.openPrescribeForOrder(jpushBean);
                }

                // The same chat routing is used for this payment type.
                if (TextUtils.equals("docpaysuctwzx", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docpaysuctwzx");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // The same chat routing is used again.
                if (TextUtils.equals("docpaysucdhzx", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docpaysucdhzx");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // The same chat routing is used again.
                if (TextUtils.equals("doctlservice", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++doctlservice");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // This route goes to the earnings page, behind the password checks in
                // entryEarningsWeb.
                if (TextUtils.equals("docpaytlsuc", item.getType())) {
                    entryEarningsWeb();
                }
                // This route also goes to the earnings page through the same checks.
                if (TextUtils.equals("docpayspsuc", item.getType())) {
                    entryEarningsWeb();
                }
                // The same chat routing is used for a refund request.
                if (TextUtils.equals("docapplyrefund", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docapplyrefund");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                // The same chat routing is used after a refund.
                if (TextUtils.equals("docrefundsuc", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docrefundsuc");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // The same chat routing is used again.
                if (TextUtils.equals("docmtodmsg", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docmtodmsg");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                // The same chat routing is used again.
                if (TextUtils.equals("docfinishzzms", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docfinishzzms");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                // The same chat routing is used again.
                if (TextUtils.equals("docfinishwzd", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docfinishwzd");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                // The same chat routing is used again.
                if (TextUtils.equals("docfzalert", item.getType())) {
                    LogUtils.e("TAG", "医患交流页++++docfzalert");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                // This opens the evaluation screen with no extras, so the data field is not read.
                if (TextUtils.equals("docreceivepj", item.getType())) {
                    Intent intent = new Intent(mContext, Hospital_Evaluate_activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // This opens the notice screen with no extras.
                if (TextUtils.equals("docnoticefail", item.getType())) {
                    Intent intent = new Intent(mContext, Hospital_Notice_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // Per_CenterActivity receives the docUrl and personal_profile keys, both set to
                // empty strings.
                if (TextUtils.equals("docintrofail", item.getType())) {
                    Intent intent = new Intent(mContext, Per_CenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("docUrl", "");
                    bundle.putString("personal_profile", "");
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // The JpushBean id is passed under the key "articlid", spelled as the club article
                // screen reads it.
                if (TextUtils.equals("docarticlefail", item.getType())) {
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, ClubArticleActivity.class);
                    intent.putExtra("articlid", jpushBean.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                // The same chat routing is used for an assistant message.
                if (TextUtils.equals("docassistantmsg", item.getType())) {
                    LogUtils.e("TAG", "医助交流页++++docassistantmsg");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // This opens the service settings screen with no extras.
                if (TextUtils.equals("docassistantsuc", item.getType())) {
                    Intent intent = new Intent(mContext, Hospital_service_set.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // This is the same certification screen as docauthfail, with an int type extra of
                // 3.
                if (TextUtils.equals("docassistantfail", item.getType())) {
                    Intent intent = new Intent(mContext, CertificationActivity.class);
                    intent.putExtra("type", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // The same chat routing is used after binding.
                if (TextUtils.equals("docbindsuc", item.getType())) {
                    LogUtils.e("TAG", "医助交流页++++docbindsuc");
                    LogUtils.d("TAG", item.getData());
                    JpushBean jpushBean = new Gson().fromJson(item.getData(), JpushBean.class);
                    Intent intent = new Intent(mContext, IMChatActivity.class);
                    if (jpushBean.getSrId() == null) {
                        intent.putExtra("patientId", jpushBean.getPatientId());
                    } else {
                        intent.putExtra("patientId", jpushBean.getSrId());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                // This opens the club message list with no extras.
                if (TextUtils.equals("docmcomment", item.getType())) {
                    Intent intent = new Intent(mContext, ClubMessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
                // This is the third earnings route, sharing the same checks.
                if (TextUtils.equals("docmonthbill", item.getType())) {
                    entryEarningsWeb();
                }
            }
        });
    }


    /**
     * The id is put in a map and signed by ParamsSignUtils, and the signed map is posted. On
     * success the page opens with the url from the response and the title "details". Nothing
     * happens on failure, because only onSuccess is overridden.
     */
    private void qingqiujiekou(String id, String url) {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The signed map, not the raw one, becomes the POST parameters.
        Map params_sign = ParamsSignUtils.getParamsSign(map);

        // Tagging the request with the adapter lets OkGo cancel all of its requests by that tag.
        OkGo.<BaseResponse<QueryPlatformMessegeById>>post("https://api.derma-clinic.example/dermatologyInterface/app/queryPlatformMessegeById.action").params(params_sign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPlatformMessegeById>>() {
                             @Override
                             public void onSuccess(Response<BaseResponse<QueryPlatformMessegeById>> response) {
                                 // This reads data with no respCode check; the screen opens on any
                                 // successful HTTP response that carries data.
                                 QueryPlatformMessegeById queryBean = response.body().data;
                                 // An empty payload opens nothing, so the tap has no visible
                                 // effect.
                                 if (queryBean == null) {
                                     return;
                                 }
                                 Intent intent = new Intent(mContext, AdwareWebActivity.class);
                                 // This url comes from the server reply.
                                 intent.putExtra("url", queryBean.getUrl());
                                 intent.putExtra("title", "详情");
                                 mContext.startActivity(intent);
                             }
                         }
                );
    }


    /**
     * This looks up the doctor's settings by the stored id, then opens the earnings page directly
     * or after a password screen. It is public, so code outside the adapter can start the same
     * flow.
     */
    public void entryEarningsWeb() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map params_sign = ParamsSignUtils.getParamsSign(map);
        // The response body is parsed into BaseResponse holding SettingsBean.
        OkGo.<BaseResponse<SettingsBean>>post("https://api.derma-clinic.example/dermatologyInterface/appDoctor/queryDoctorSetById.action").params(params_sign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<SettingsBean>>() {
                             @Override
                             public void onSuccess(Response<BaseResponse<SettingsBean>> response) {
                                 // The flow continues only when respCode equals 1001. Any other
                                 // code ends the tap with no screen and no message.
                                 if (response.body().respCode == 1001) {
                                     Intent intent = new Intent(mContext, EarningsWebActivity.class);
                                     // The flags set here belong to the direct earnings intent.
                                     // The password-screen intents built below are started without
                                     // them.
                                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                     // Missing settings data opens the earnings page directly,
                                     // skipping every password check.
                                     if (response.body().data != null) {
                                         int isSecret = response.body().data.getIsSecret();
                                         int isGesture = response.body().data.getIsGesture();
                                         String gesturePassword = response.body().data.getGesturePassword();
                                         String secretPassword = response.body().data.getSecretPassword();
                                         // When neither password is set, the isSecret and
                                         // isGesture flags are not consulted at all.
                                         if (TextUtils.isEmpty(gesturePassword) && TextUtils.isEmpty(secretPassword)) {
                                             mContext.startActivity(intent);
                                         } else {
                                             // The secret password takes precedence. When isSecret
                                             // and isGesture are both 1, only the secret screen
                                             // opens. The type extra names EarningsWebActivity as
                                             // the screen to continue to.
                                             if (isSecret == 1) {
                                                 Intent intent2 = new Intent(mContext, Open_SecretActivity.class);
                                                 intent2.putExtra("type", "EarningsWebActivity");
                                                 mContext.startActivity(intent2);
                                             } else if (isGesture == 1) {
                                                 Intent intent2 = new Intent(mContext, Open_Draw_PasswordActivity.class);
                                                 intent2.putExtra("type", "EarningsWebActivity");
                                                 mContext.startActivity(intent2);
                                             } else {
                                                 mContext.startActivity(intent);
                                             }
                                         }
                                     } else {
                                         mContext.startActivity(intent);
                                     }
                                 }
                             }
                         }
                );
    }


    /**
     * This resolves the order's patient, then always opens PrescribeActivity once the HTTP call
     * succeeds. memberId is added only when the lookup worked. bean is used again inside the
     * callback to supply orderNo.
     */
    private void openPrescribeForOrder(JpushBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", bean.getOrderNo());
        Map params_sign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QueryPatientByOrderNo>>post("https://api.derma-clinic.example/dermatologyInterface/appDoctor/queryPatientByOrderNo.action").params(params_sign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPatientByOrderNo>>() {
                             @Override
                             public void onSuccess(Response<BaseResponse<QueryPatientByOrderNo>> response) {
                                 // This may be null. It is read only after the respCode check
                                 // below.
                                 QueryPatientByOrderNo queryPatientByOrderNo = response.body().data;
                                 Intent intent = new Intent(mContext, PrescribeActivity.class);
                                 intent.putExtra("orderNo", bean.getOrderNo());
                                 // memberId is filled from the result's openId only when respCode
                                 // is 1001 and data is present. Otherwise the screen opens with
                                 // orderNo alone.
                                 if (response.body().respCode == 1001 && queryPatientByOrderNo != null) {
                                     intent.putExtra("memberId", queryPatientByOrderNo.getOpenId());
                                 }
                                 // The type value "5" and isNeedPatientInfo true are sent on every
                                 // path, whatever the lookup returned.
                                 intent.putExtra("type", "5");
                                 intent.putExtra("isNeedPatientInfo", true);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                 mContext.startActivity(intent);
                             }
                         }
                );
    }

    /**
     * Gson fills these fields from the message's data JSON. url decides both whether the view-more
     * button shows and whether a tap sends a request, and id is the key sent in that request.
     */
    class PlatformMessegeBean {
        String id;
        String url;
    }

    /**
     * This is the data payload of the queryPlatformMessegeById reply. Only its url is read, and
     * that becomes the address the web page opens.
     */
    class QueryPlatformMessegeById {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Rows already on screen are not re-bound by this setter, so it should be called before the
     * list is shown, or the data refreshed afterwards.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }


    /**
     * This holds the data JSON of addAssistant_ys and editAssistant_ys messages. nowAssistantId is
     * matched against patientId to allow the action, and assistantId is the chat that opens.
     */
    class ChangeAssistantData {
        public String assistantId;
        public String nowAssistantId;
    }

}
