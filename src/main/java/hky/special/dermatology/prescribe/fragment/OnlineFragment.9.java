package hky.special.dermatology.prescribe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.example.login_module.LoginActivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener   {

    private Intent _intent;

    @BindView(R.id.cb_is_need_fuzhen)
    CheckBox cb_is_need_fuzhen;


    private boolean isShowPatientInfo = false;
    private String phoneNum;
    private String orderNO = "";
    private String doctorId;
    private boolean flag = false;
    public PreViewTonningSolutionsBean solutionsBean;
    private String type;
    private String receipeOrderNoPtys;
    private PtysItemBean ptysItemBean;
    public List<CustomDrug> customDrugList;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    private String fromType;
    private EditText etContent;
    private int weChatType = 1;//2 分享状态
    private boolean weCharCancle = false;//是否测试微信分享,false未测试，true测试过


    private void upData3() {

        // This stops a second tap from sending the order twice; onError and onFinish turn the
        // button back on.
        onlineYulanBtn.setEnabled(false);

        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        if (cb_is_need_fuzhen.isChecked()) {    // 是否开启复诊
            map.put("followManage", "1");
        } else {
            map.put("followManage", "0");
        }

        createFirstCreateWay(map);
        if (flag) {
            map.put("patientId", orderNO);
        }

        // wzPrice is sent only when non-empty, and getWzPrice must not return null here.
        if (yulanBeans.getWzPrice().length() > 0) {
            map.put("wzPrice", yulanBeans.getWzPrice() + "");
        }

        if (ptysItemBean != null) {
            map.put("orderNo", receipeOrderNoPtys + "");

        }

        if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
            map.put("remarks", yulanBeans.getRemarks());
        }

        // String concatenation turns a null value into the text "null" rather than leaving the key
        // out. The same happens for visitTime and orderNo.
        map.put("diagnostics", yulanBeans.getZhengXing() + "");
        createUpdataGoodsData(map);
        createUpdataTiaoLiFangAnData(map);
        createUpdataCustomDrugData(map);
        map.put("visitTime", yulanBeans.getFuZhenTime() + "");
        map.put("isOld", "new");

        if (isNeedShowInputPatientInfoView) {
            map.put("patientName", et_huanzhe_name.getText().toString().trim());
            // Any state other than rb_nan checked sends "1", including no button checked at all.
            map.put("patientSex", rg_sex.getCheckedRadioButtonId() == R.id.rb_nan ? "0" : "1");
            map.put("patientAge", et_huanzhe_age.getText().toString().trim());
        }

        // Every field must be in map before this call, because the request sends only the map
        // returned here.
        Map<String, String> paramsAndSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<CommStringBean>>post("https://rx-service.example/dermatologyInterface/appDoctor/addRecipeOrder.action")
                .params(paramsAndSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 counts as success; any other code just re-enables the
                        // button with no message.
                        if (1001 == response.body().respCode) {
                            CommStringBean beanstr = response.body().data;
                            // A phone number already known from fromType "1", or from a ptys
                            // solution whose firstCreateWay is 4, is used straight away; every
                            // other success asks for one in a dialog. When ptysItemBean is set,
                            // solutionsBean must be non-null, or this line throws.
                            if ("1".equalsIgnoreCase(fromType) || (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4)) {
                                String temp = phoneNum;//传过来的手机号
                                if (ptysItemBean != null && solutionsBean.getFirstCreateWay() == 4) {
                                    temp = solutionsBean.getSendPhone();//向疗法方案详情获取的手机号
                                }
                                if (!LoginActivity.isMobile(temp)) {
                                    ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                                } else {
                                    fasongPr(temp, beanstr.getResult());
                                    // Clear the saved draft. It is stored under orderNO, or under
                                    // "saveDataOnline" when orderNO is empty, so the key must
                                    // match the one used to save it.
                                    saveBeans = null;
                                    SPUtils.setSharedStringData(mContext,
                                            ("".equals(orderNO)) ? "saveDataOnline" : orderNO
                                            , "");
                                }
                                // Returning here skips the re-enable below, but onFinish still
                                // turns the button back on once the request ends.
                                return;
                            } else {
                                showSendPhoneDialog(beanstr);
                            }
                        }
                        onlineYulanBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        super.onError(response);
                        onlineYulanBtn.setEnabled(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onlineYulanBtn.setEnabled(true);
                    }
                });
    }

    // 成功后的弹框显示输入手机号
    private void showSendPhoneDialog(CommStringBean beanstr) {

        AlertDialog builder = new AlertDialog.Builder(mContext)
                .create();
        final AlertDialog dialog = builder;
        dialog.setView(LayoutInflater.from(mContext)
                .inflate(R.layout.preview_onlinekf_phone_dialog, null));
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        // The layout is set again after show(), and buttons are looked up only after that, because
        // the content views are attached once the dialog is showing.
        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        TextView startBtn = (TextView) dialog.findViewById(R.id.phone_start_btn);
        TextView openPhone = (TextView) dialog.findViewById(R.id.phone_open_phone);
        openPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        // This is reassigned each time the dialog opens, so it always points at the newest
        // dialog's input.
        etContent = (EditText) dialog.findViewById(R.id.phone_reply_message_et);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    etContent.setError("输入内容不能为空");
                } else {
                    // Empty input shows an error on the field, and an invalid number shows a
                    // toast. In both cases the dialog stays open.
                    if (!LoginActivity.isMobile(content)) {
                        ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
                    } else {
                        fasongPr(content, beanstr.getResult());
                        saveBeans = null;
                        SPUtils.setSharedStringData(mContext,
                                ("".equals(orderNO)) ? "saveDataOnline" : orderNO
                                , "");
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void createUpdataGoodsData(Map<String, String> maps) { //处方中商品
        // "goods" is left out of the request when the list is null or empty. Otherwise it is a
        // JSON array of {goodsId, buyCount, priceNumId}.
        if (yulanBeans.getGoodsList() != null && yulanBeans.getGoodsList().size() > 0) {
            List<Map<String, String>> mapList = new ArrayList<>();
            for (int i = 0; i < yulanBeans.getGoodsList().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("goodsId", (yulanBeans.getGoodsList().get(i)).getId());
                map.put("buyCount", (yulanBeans.getGoodsList().get(i)).getNum() + "");
                map.put("priceNumId", (yulanBeans.getGoodsList().get(i)).getTypeId());
                mapList.add(map);
            }
            maps.put("goods", new Gson().toJson(mapList));
        }
    }


    private void createUpdataTiaoLiFangAnData(Map<String, String> maps) {// 调理方案
        if (yulanBeans.getTiaoLiFList() != null && yulanBeans.getTiaoLiFList().size() > 0) {
            List<Map<String, Object>> mapList = new ArrayList<>();
            for (int i = 0; i < yulanBeans.getTiaoLiFList().size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("agentType", yulanBeans.getTiaoLiFList().get(i).getAgentType());
                map.put("dose", yulanBeans.getTiaoLiFList().get(i).getDose());
                map.put("waring", yulanBeans.getTiaoLiFList().get(i).getWaring());
                map.put("useCount", yulanBeans.getTiaoLiFList().get(i).getUseCount());
                // Sends 3 only for agentType 3; every other type sends 0.
                map.put("jgServerType", yulanBeans.getTiaoLiFList().get(i).getAgentType() == 3 ? 3 : 0); //精工服务
                map.put("outOrIn", yulanBeans.getTiaoLiFList().get(i).getOutOrIn()); //方法
                // One checkbox decides this, so every entry carries the same hide-gram flag.
                map.put("isHideGram", view_prescribe_yincang_check.isChecked() ? "1" : "0");  //克数隐藏 不隐藏
                map.put("useDay", yulanBeans.getTiaoLiFList().get(i).getUseDay()); //使用天数
                map.put("pack", yulanBeans.getTiaoLiFList().get(i).getPack()); //包装
                map.put("excipient", yulanBeans.getTiaoLiFList().get(i).getExcipient());//赋形剂
                map.put("oneTimeDose", yulanBeans.getTiaoLiFList().get(i).getOneTimeDose());

                // drugMultiple is read from the first drug record only. It is skipped when there
                // are no records.
                if(yulanBeans.getTiaoLiFList().get(i).getDrugRecord() != null && yulanBeans.getTiaoLiFList().get(i).getDrugRecord().size() > 0){
                    map.put("drugMultiple", yulanBeans.getTiaoLiFList().get(i).getDrugRecord().get(0).getDrugMultiple());//倍
                }


                List<Map<String, String>> mapList2 = new ArrayList<>();

                for (int j = 0; j < yulanBeans.getTiaoLiFList().get(i).getDrugRecord().size(); j++) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("drugId", yulanBeans.getTiaoLiFList().get(i).getDrugRecord().get(j).getId());
                    // The cast drops the fraction before sending, so a dose of 12.7 goes out as
                    // "12".
                    map2.put("drugNum", (int) yulanBeans.getTiaoLiFList().get(i).getDrugRecord().get(j).getDrugDose() + "");
                    mapList2.add(map2);
                }
                // Values are Objects, so the drug list becomes a nested JSON array inside
                // "conditions", not a string.
                map.put("drugs", mapList2); //药物
                mapList.add(map);
            }
            maps.put("conditions", new Gson().toJson(mapList));

        }
    }

    private void createUpdataCustomDrugData(Map<String, String> maps) {// 自定义中药

        if (customDrugList != null && customDrugList.size() > 0) {
            List<Map<String, Object>> mapList = new ArrayList<>();
            for (CustomDrug c : customDrugList) {
                Map<String, Object> map = new HashMap<>();
                map.put("agentType", c.getAgentType() + ""); //类型
                map.put("methodType", c.getMethodType() + ""); //服用方式 使用次数和次数*剂量   自定义
                // methodType 0 sends count, dose and method, and 1 sends a custom amount. Any
                // other value sends neither.
                if (c.getMethodType() == 0) {//使用次数和次数*剂量
                    map.put("useCount", c.getUseCount() + ""); //   使用次数，
                    map.put("dose", c.getDose() + ""); //剂量
                    map.put("outOrIn", c.getRealOutOrIn()); //方法
                } else if (c.getMethodType() == 1) {//自定义
                    map.put("customUseAmount", c.getCustomUseAmount());
                }
                map.put("waring", c.getWaring()); //注意事项
                List<Map<String, String>> mapList2 = new ArrayList<>();

                //目前只有一条药
                Map<String, String> map2 = new HashMap<>();
                map2.put("drugId", c.getCheckSpecification().getId());
                map2.put("drugNum", c.getChecknum() + "");
                mapList2.add(map2);
                map.put("customdrugs", mapList2); //药物
                mapList.add(map);
            }
            maps.put("cusComConditions", new Gson().toJson(mapList));
        }
    }

    private String firstCreateWay;     // 调理护肤方案来源 firstCreateWay
    private String sendPhone;           //手机号

    // 根据来源确定 firstCreateWay
    private void createFirstCreateWay(Map<String, String> maps) {
        if (ptysItemBean == null) {
            if ("4".equals(type) && solutionsBean != null) {
                firstCreateWay = (solutionsBean.getFirstCreateWay()) + "";
                sendPhone = solutionsBean.getSendPhone();
            } else {
                if (TextUtils.isEmpty(fromType)) {
                    // With no fromType, the value is "1" only when patient info is shown and no
                    // input view is needed; otherwise it is "2".
                    if (isShowPatientInfo && !isNeedShowInputPatientInfoView) {
                        firstCreateWay = "1";
                    } else {
                        firstCreateWay = "2";
                    }
                } else {
                    // fromType maps 1→4, 2→3, 3→1 and 4→2. Any other non-empty value leaves
                    // firstCreateWay as an earlier call set it, or null if none did.
                    if ("1".equals(fromType)) {
                        firstCreateWay = "4";
                    } else if ("2".equals(fromType)) {
                        firstCreateWay = "3";
                    } else if ("3".equals(fromType)) {
                        firstCreateWay = "1";
                    } else if ("4".equals(fromType)) {
                        firstCreateWay = "2";
                    }
                }
            }
        } else {
            // With a ptys item, the source and phone always come from solutionsBean.
            firstCreateWay = (solutionsBean.getFirstCreateWay()) + "";
            sendPhone = solutionsBean.getSendPhone();
        }
        maps.put("firstCreateWay", firstCreateWay);

        if (TextUtils.equals("4", firstCreateWay)) {
            maps.put("sendPhone", sendPhone);
        }

    }


    public boolean isWxInstall(Context context) {
        //1.通过微信官方的API判断
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean bIsWXAppInstalled = api.isWXAppInstalled();
        // The SDK check comes first. A client that fails the support check still returns true if
        // the package scan finds it.
        if (bIsWXAppInstalled && api.isWXAppSupportAPI()) {
            return true;
        }
        //2.遍历已安装的应用
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showShare(ShareBean beans) {
        ShareDialog shareDialog = new ShareDialog(mContext, true);
        shareDialog.show();
        shareDialog.setOnClickListener(new ShareDialog.OnClickMode() {
            @Override
            public void click(int type) {
                // The install check runs before the switch, so even option 2 shows the
                // not-installed toast when WeChat is missing.
                if (isWxInstall(mContext)) {
                    switch (type) {
                        case 0:
                            share(beans, Wechat.NAME);
                            break;
                        case 1:
                            share(beans, WechatMoments.NAME);
                            break;
                        case 2:
                            ProgressUtils.close();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void share(ShareBean beans, String platformname) {
        // The flags are set before sharing. Error and cancel reset only weCharCancle, so
        // weChatType stays 2.
        weCharCancle = true;
        weChatType = 2;
        Platform wechat = ShareSDK.getPlatform(platformname);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setTitle(beans.getTitle());
        shareParams.setUrl(beans.getUrl());
        shareParams.setText(beans.getContent());
        shareParams.setImageUrl(beans.getImageUrl());
        // A non-zero drawable resource is decoded and sent as image data along with the image URL.
        if (beans.getDrawable() != 0) {
            Bitmap bt = BitmapFactory.decodeStream(mContext.getResources().openRawResource(beans.getDrawable()));
            shareParams.setImageData(bt);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share", "onError");
                weCharCancle = false;
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // On success the mode activity is closed and the draft cleared before this
                // activity finishes.
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                Log.e("share", "onComplete");
                saveBeans = null;
                SPUtils.setSharedStringData(mContext,
                        ("".equals(orderNO)) ? "saveDataOnline" : orderNO
                        , "");
                ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
                // The ptys flow gets RESULT_OK, while the other flows get 1002 with _intent.
                if (ptysItemBean != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    getActivity().setResult(1002, _intent);
                }
                getActivity().finish();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                weCharCancle = false;

                Log.e("share", "onCancel");
            }
        });
        wechat.share(shareParams);
    }

    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;


    @BindView(R.id.online_yulan_btn)//处方预览按钮
            Button onlineYulanBtn;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    private boolean isNeedShowInputPatientInfoView;//if 需要显示输入患者信息view

}
