/*
 * Runs the prescription screen, which stacks three fragments (online, photo and phone) in one
 * container and lets a radio group switch between them. The fragments get their patient and entry
 * data from the launching Intent. Setup waits until the main thread is idle. It then creates or
 * recovers the fragments, pushes the Intent values into them and only then wires the tabs, so the
 * tab listener first fires once the fragments exist. A back press either finishes at once or, when
 * the online fragment holds draft data, asks whether to keep it. Results from the edit, label and
 * preview screens are written into the online fragment or passed on to the caller. The app
 * settings are fetched and cached on start and again on every stop.
 */
package hky.special.dermatology.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.club.bean.HasChosenBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.im.ui.IMChatActivity;
import hky.special.dermatology.main.bean.QueryYztAppSetBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.fragment.OnlineFragment;
import hky.special.dermatology.prescribe.fragment.PhoneFragment;
import hky.special.dermatology.prescribe.fragment.PhotoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrescribeActivity extends BaseActivity {
    /**
     * onActivityResult reads the "position" extra of this result to decide whether the edited
     * scheme card is appended or replaces an existing card.
     */
    public static final int REQUEST_RESULT_EDIT = 1;//用于判断跳转到列表页编辑方案，在此处返回的判断
    /**
     * onActivityResult reacts to two result codes for this request: 1002, where the next step
     * depends on type, and -1, which forwards orderNo and price to the caller.
     */
    public static final int REQUEST_PREVIEW_ONLINE_KF = 2;//用在返回预览页面时传递数据
    @BindView(R.id.prescribe_fragment)
    FrameLayout fragmentLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    OnlineFragment mOnlineFragment;
    PhotoFragment mPhotoFragment;
    PhoneFragment mPhoneFragment;
    private final String[] mTitles = {"在线", "拍照", "电话"};
    @BindView(R.id.tabLayout)
    RadioGroup tabLayout;
    /**
     * These fields start as empty strings, but the idle handler overwrites them with Intent
     * extras. A missing extra gives null, and the empty-string test in that handler does not count
     * null as empty.
     */
    public String orderNo = "";
    public String name = "";
    public String gender = "";
    public String age = "";
    public String memberId = "";//会员ID
    private boolean isNeedPatientInfo = false;//是否需要显示输入患者信息界面
    private String fromType;//判断从哪个入口进入的
    private String phoneNum;//电话号码
    private String type;//开方类型
    private String patientId;//数据修改需要
    /**
     * Only the online fragment receives this value, through setHzxx.
     */
    public String receipeOrderNo;
    public PreViewTonningSolutionsBean solutionsBean;//处方预览传递的数据
    private String fromWhere;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // With saved state, initFragment finds the fragments the manager already restored by their
        // tags instead of creating new ones.
        initFragment(savedInstanceState);
    }

    /**
     * 按入口类型打开开方页面
     */
    public static void startActivityFromZJ(Context context, int fromType, String patientId, String memberId, String name, String gender, String age, String phoneNum) {
        Intent intent = new Intent(context, PrescribeActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        // fromType is stored as a string, so 4 becomes "4". Types 1 and 2 become a new online
        // prescription: empty orderNo and type "3". Type 1 also adds the phone number. Types 3 and
        // 4 edit an existing one: patientId is used as both orderNo and patientId, with type "2".
        // Types 1, 2 and 4 ask for the patient-info view, and any other value gets only the common
        // extras.
        intent.putExtra("fromType", fromType + "");
        if (fromType == 1) {
            intent.putExtra("phoneNum", phoneNum);
        }
        if (fromType == 1 || fromType == 2 || fromType == 4) {
            intent.putExtra("isNeedPatientInfo", true);//isNeedPatientInfo 是接诊参数
        }
        if (fromType == 1 || fromType == 2) {
            intent.putExtra("orderNo", "");
            intent.putExtra("type", "3");//3, 在线开方，专用type
        } else if (fromType == 3 || fromType == 4) {
            intent.putExtra("orderNo", patientId);
            intent.putExtra("patientId", patientId);
            intent.putExtra("type", "2");//修改处方
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescribe;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A non-null ptysItemBean or a fromWhere of "xiugaichufang" swaps the custom top bar for a
        // NormalTitleBar whose back arrow finishes without the draft prompt. When both apply, the
        // second block's title wins.
        PtysItemBean ptysItemBean = (PtysItemBean) intent.getSerializableExtra("ptysItemBean");
        fromWhere = intent.getStringExtra("fromWhere");
        if (null != ptysItemBean) {
            RelativeLayout rl_top_bar = findViewById(R.id.rl_top_bar);
            rl_top_bar.setVisibility(View.GONE);
            NormalTitleBar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitleText("处方详情");
            toolbar.setOnLeftImagListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (TextUtils.equals("xiugaichufang", fromWhere)) {
            RelativeLayout rl_top_bar = findViewById(R.id.rl_top_bar);
            rl_top_bar.setVisibility(View.GONE);
            NormalTitleBar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitleText("修改处方");
            toolbar.setOnLeftImagListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The custom back arrow goes through the same draft check as the hardware back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFunction();
            }
        });

        // The fragment setup runs once the main message queue has no pending work. Returning false
        // at the end unregisters the handler, so the setup runs only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // The fragments must exist before any of the setters below are called on them.
                initFragment(savedInstanceState);
                isNeedPatientInfo = intent.getBooleanExtra("isNeedPatientInfo", false);//是否需要显示接诊记录页面
                String solutionsBeanJson = intent.getStringExtra("solutionsBean");
                // A non-empty solutionsBean JSON, passed when coming back from the preview, is
                // handed to the online fragment to refill its form.
                if (solutionsBeanJson != null && solutionsBeanJson.length() > 0) {//预览页面返回，回显数据,应该是一个json
                    mOnlineFragment.setSolutionsBean(solutionsBeanJson);
                }
                //订单id是主键，个人中心方案列表传递的是订单id作为orderNo,咨询会话过来传递的是处方id作为orderNo,
                orderNo = intent.getStringExtra("orderNo");//病历号
                name = intent.getStringExtra("name");//患者姓名
                gender = intent.getStringExtra("gender");//性别
                age = intent.getStringExtra("age");//年龄 数字
                type = intent.getStringExtra("type");//开方类型
                patientId = intent.getStringExtra("patientId");//编辑修改患者信息而需要传递
                receipeOrderNo = intent.getStringExtra("receipeOrderNo");
                memberId = intent.getStringExtra("memberId");//会员ID
                fromType = intent.getStringExtra("fromType");//判断从哪个入口进入的
                phoneNum = intent.getStringExtra("phoneNum");//电话号码
                // All three fragments receive fromType, phone number and memberId. Only the online
                // fragment also gets fromWhere and ptysItemBean.
                mOnlineFragment.setFromTypeAndPhoneNum(fromType, phoneNum);
                mOnlineFragment.setFromWhere(fromWhere);
                mOnlineFragment.setPtysItemBean(ptysItemBean);
                mOnlineFragment.setMemberId(memberId);
                mPhotoFragment.setMemberId(memberId);
                mPhotoFragment.setFromTypeAndPhoneNum(fromType, phoneNum);
                mPhoneFragment.setMemberId(memberId);
                mPhoneFragment.setFromTypeAndPhoneNum(fromType, phoneNum);

                //详情，再次开方，重新开方的标识是都有orderNo等信息显示出来,新增开方或者从咨询入口开方页面没有这些信息
                if (TextUtils.equals("", orderNo) && TextUtils.equals("", name) && TextUtils.equals("", gender) && TextUtils.equals("", age)) {
                    mOnlineFragment.setShowPatientInfo(false);//咨询新开方,不显示接诊记录
                    mPhotoFragment.setShowPatientInfo(false);
                    mPhoneFragment.setShowPatientInfo(false);
                } else {
                    if ("5".equals(type)) {//修改普通处方
                        mOnlineFragment.setShowPatientInfo(!TextUtils.isEmpty(memberId));//有会员ID时才显示接诊记录
                        mPhotoFragment.setShowPatientInfo(false);
                        mPhoneFragment.setShowPatientInfo(false);
                    } else {
                        mOnlineFragment.setShowPatientInfo(true);//重新开方,显示接诊记录
                        mPhotoFragment.setShowPatientInfo(true);
                        mPhoneFragment.setShowPatientInfo(true);
                    }
                }
                if (isNeedPatientInfo) {//必须第一时间设置
                    mOnlineFragment.setIsNeedShowInputPatientInfoView(true);
                } else {
                    mOnlineFragment.setIsNeedShowInputPatientInfoView(false);
                }
                // The phone fragment gets no patientId, and only the online fragment gets
                // receipeOrderNo.
                mOnlineFragment.setHzxx(orderNo, name, gender, age, type, receipeOrderNo);
                mOnlineFragment.setpatientId(patientId);
                mPhotoFragment.setpatientId(patientId);
                mPhotoFragment.setHzxx(orderNo, name, gender, age, type);
                mPhoneFragment.setHzxx(orderNo, name, gender, age, type);

                // Tabs are wired last because check() in initTab fires the listener at once, and
                // switchTo dereferences all three fragments.
                initTab();

                return false;
            }
        });

    }

    /**
     * The draft check applies only when the online fragment has no preview solutionsBean or came
     * from a history scheme. The draft counts as empty only when every list is empty, both prices
     * and the follow-up time are zero, wzPrice is null and there are no custom drugs. In that case
     * the screen just closes.
     */
    private void backFunction() {
        if (mOnlineFragment.solutionsBean == null || mOnlineFragment.isFromSomeoneHistorySchemeActivity) {
            if (mOnlineFragment.saveBeans.getSchemeCardBeen().size() == 0
                    && mOnlineFragment.saveBeans.getFprice() == 0
                    && mOnlineFragment.saveBeans.getDiagnosBeen().size() == 0
                    && mOnlineFragment.saveBeans.getFuZhenTime() == 0
                    && mOnlineFragment.saveBeans.getQtPrice() == 0
                    && mOnlineFragment.saveBeans.getHasChosenBeen().size() == 0
                    && mOnlineFragment.saveBeans.getWzPrice() == null
                    && (mOnlineFragment.customDrugList == null || mOnlineFragment.customDrugList.size() <= 0)
            ) {
                finish();
            } else {
                new AskDialog.Builder().title("将此次编辑保留？")
                        .leftBtnText("不保留").rightBtnText("保留").setRightTextColor(Color.WHITE)
                        .setRightBtBgColor(0xffed0019)
                        .setLine_IsShow(false).leftClickListener(new AskDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        // The stored draft is keyed by orderNo, and a new prescription with
                        // orderNo "" uses the key "saveDataOnline". For example, "" clears the
                        // "saveDataOnline" entry and "A1" clears "A1". orderNo is then put back to
                        // "" so later code sees the original value.
                        if ("".equals(orderNo)) {
                            orderNo = "saveDataOnline";
                        }
                        SPUtils.setSharedStringData(PrescribeActivity.this, orderNo, "");
                        if ("saveDataOnline".equals(orderNo)) {
                            orderNo = "";
                        }
                        mOnlineFragment.saveBeans = new OnlineSaveBean();//清空在线处方保存的数据Bean
                        // Discarding also closes PrescribeModeActivity, so both screens leave
                        // together.
                        AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                        finish();
                    }
                }).rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                        // Keeping closes PrescribeModeActivity first; the online fragment then
                        // saves the draft and handles leaving.
                        mOnlineFragment.saveAndBack();
                    }
                }).build().show(getSupportFragmentManager());
            }
        } else {
            // With a preview bean loaded, no draft prompt is shown, and type "4" reports 1001 so
            // the caller can go on to the chat screen.
            if ("4".equals(type)) {//已开方订单交流界面进入修改方案界面,修改完成需要跳转到对话界面
                setResult(1001);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Without saved state, the three fragments are added to one container under the tags used for
     * lookup, so the tags here and in findFragmentByTag must match. All three stay visible until
     * switchTo hides two of them.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With saved state the transaction stays empty, and committing it has no effect.
        if (savedInstanceState != null) {
            mOnlineFragment = (OnlineFragment) getSupportFragmentManager().findFragmentByTag("onlineFragment");
            mPhotoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
            mPhoneFragment = (PhoneFragment) getSupportFragmentManager().findFragmentByTag("phoneFragment");
        } else {
            mOnlineFragment = new OnlineFragment();
            mPhotoFragment = new PhotoFragment();
            mPhoneFragment = new PhoneFragment();
            transaction.add(R.id.prescribe_fragment, mOnlineFragment,    "onlineFragment");
            transaction.add(R.id.prescribe_fragment, mPhotoFragment,   "photoFragment");
            transaction.add(R.id.prescribe_fragment, mPhoneFragment,   "phoneFragment");
        }
        transaction.commit();
    }

    /**
     * Shows the checked tab's fragment and hides the other two. commitAllowingStateLoss lets a tab
     * change after state saving go through instead of throwing. An unknown id leaves the
     * transaction uncommitted and changes nothing.
     */
    private void switchTo(int checkId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (checkId) {
            case R.id.rb_online:
                transaction.show(mOnlineFragment);
                transaction.hide(mPhotoFragment);
                transaction.hide(mPhoneFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_photo:
                transaction.show(mPhotoFragment);
                transaction.hide(mOnlineFragment);
                transaction.hide(mPhoneFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_phone:
                transaction.show(mPhoneFragment);
                transaction.hide(mOnlineFragment);
                transaction.hide(mPhotoFragment);
                transaction.commitAllowingStateLoss();
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        backFunction();
    }

    @Override
    public void initData() {
        // The settings are also fetched again in onStop, so the cached copy is refreshed every
        // time the screen leaves the foreground.
        queryInfirmaryAppSet();
    }

    @Override
    protected void onStop() {
        super.onStop();
        queryInfirmaryAppSet();//重新获取应用设置
    }

    private void initTab() {

        tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkIndex) {
                switchTo(checkIndex);
            }
        });
        // Checking the first button fires the listener, so the online fragment starts shown and
        // the other two hidden.
        tabLayout.check(R.id.rb_online);

    }

    /**
     * 处方修改，完成方案的跳转，回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 1113 is passed up unchanged and ends this screen;
        // return skips the other handlers.
        if(requestCode==1113){
            if (resultCode ==RESULT_OK){
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
        // A position below 0 appends the edited card with defaults: use count 2, oral,
        // dafenTimes 1 unless sent. Otherwise the card at that position is replaced.
        if (requestCode == REQUEST_RESULT_EDIT) {
            if (data != null) {
                if (data.getExtras().containsKey("position")) {
                    if (data.getIntExtra("position", -1) < 0) {
                        //若position小于0，那么就是新建了一个方案
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setUseCount(2);
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setOutOrIn("口服");
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDafenTimes(data.getIntExtra("dafenTimes", 1));
                        mOnlineFragment.getSchemeCardList().add(OnlinePrescriptionDatas.getInstance().schemeCardBean);
                    } else {
                        OnlinePrescriptionDatas.getInstance().schemeCardBean.setDafenTimes(data.getIntExtra("dafenTimes", 1));
                        // A position of 2, for example, replaces the card at index 2. The position
                        // must be within the list size for set() to succeed.
                        mOnlineFragment.getSchemeCardList().set(data.getIntExtra("position", 0), OnlinePrescriptionDatas.getInstance().schemeCardBean);
                    }
                    // After the list changes, the adapter is refreshed, the price is recomputed
                    // from the list and the total is taken from the fee adapter. The save bean is
                    // then synced so the draft check in backFunction sees the card.
                    mOnlineFragment.getSchemeCardAdapter().notifyDataSetChanged();

                    mOnlineFragment.upDataPrice(mOnlineFragment.getSchemeCardList());
                    mOnlineFragment.setSumPrice(mOnlineFragment.getmSchemeFeeAdapter().getSumPrice());
                    mOnlineFragment.setListToSaveBean();//最后更新一下保存Bean
                    mOnlineFragment.adjustUIForNewAddFangAn();
                }
            }
        }
        // Result code 10001 with data is handled for any request code, not only 10000.
        if (resultCode == 10001 && data != null) {//返回已选标签
            // "bb" is parsed as a JSON list of HasChosenBean. The TypeToken keeps the generic type
            // so Gson builds the right element class. The list then gets a new adapter on the
            // online fragment.
            Gson gs = new Gson();
            mOnlineFragment.arrayList = gs.fromJson(data.getStringExtra("bb"), new TypeToken<ArrayList<HasChosenBean>>() {
            }.getType());

            ClubLableGoodsAdapter goodsAdapter = new ClubLableGoodsAdapter(PrescribeActivity.this, mOnlineFragment.arrayList, R.layout.club_lable_goods_item);
            mOnlineFragment.setGoodsAdapter(goodsAdapter);
        }
        if (requestCode == 10000) {
            if (resultCode == 10001) {
                if (data != null) {
                    Gson gs = new Gson();
                    mOnlineFragment.arrayList = gs.fromJson(data.getStringExtra("bb"), new TypeToken<ArrayList<HasChosenBean>>() {
                    }.getType());

                    ClubLableGoodsAdapter goodsAdapter = new ClubLableGoodsAdapter(PrescribeActivity.this, mOnlineFragment.arrayList, R.layout.club_lable_goods_item);
                    mOnlineFragment.setGoodsAdapter(goodsAdapter);
                }
            }
        }
        if (requestCode == REQUEST_PREVIEW_ONLINE_KF) {//返回预览结果码
            switch (resultCode) {
                // For result 1002, type "4" passes 1002 back to the caller. Types "6" and "1" open
                // the chat screen, with this screen's patientId for "6" and the result's patientId
                // for "1". Any other type just closes.
                case 1002://再次接诊在线开方界面，预览点击完成发送聊天界面
                    if ("4".equals(type)) {
                        setResult(1002);
                        finish();
                    } else if ("6".equals(type)) {//火速问诊过来的用户
                        Intent toIMChatPage = new Intent(mContext, IMChatActivity.class);
                        toIMChatPage.putExtra("patientId", patientId);
                        startActivity(toIMChatPage);
                        finish();
                    } else if ("1".equals(type)) {//咨询问诊
                        Intent toIMChatPage = new Intent(mContext, IMChatActivity.class);
                        toIMChatPage.putExtra("patientId", data.getStringExtra("patientId"));
                        startActivity(toIMChatPage);
                        finish();
                    } else {
                        finish();
                    }
                    break;
                case -1://在方案详情界面点击再次开方
                    // Without result data the screen stays open and nothing is forwarded.
                    if (data == null) return;
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("orderNo", data.getStringExtra("orderNo"));
                    resultIntent.putExtra("price", data.getStringExtra("price"));
                    setResult(resultCode, resultIntent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 请求应用设置 QueryYztAppSetBean 并缓存
     */

    private void queryInfirmaryAppSet() {
        // The doctor id from shared preferences is signed with ParamsSignUtils before posting. The
        // request is tagged with this activity so OkGo can find it by tag.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> paramsSign= ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryYztAppSetBean>>post("https://api.clinic.example/dermatologyInterface/app/queryYztAppSet.action")
                .params(paramsSign).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryYztAppSetBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryYztAppSetBean>> response) {
                        // Only respCode 1001 with data overwrites the cache, which stores the bean
                        // as JSON under "QueryYztAppSetBean" through the application context. Any
                        // other response leaves the old cached value in place.
                        if (response.body().respCode == 1001 && response.body().data != null) {
                            QueryYztAppSetBean queryYztAppSetBean = response.body().data;
                            String queryTime = GsonUtils.toJson(queryYztAppSetBean);
                            SPUtils.setSharedStringData(MyApplication.getContext(), "QueryYztAppSetBean", queryTime);
                        }
                    }
                });
    }

}
