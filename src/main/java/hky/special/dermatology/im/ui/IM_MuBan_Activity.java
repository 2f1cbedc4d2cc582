/*
 * Shows the doctor's interrogation-form or follow-up-form templates in a grid, opens a tapped
 * template in IM_MuBan_Details_Activity, and passes that screen's answer back to its own caller.
 * initView reads the "ServerId", "type", "types" and "patientId" extras and the doctor id from
 * shared preferences. It then builds one tab title from types and calls initTab, then getDatas.
 * getDatas posts a signed query, and showTemplates picks the adapter and list by types. The grid
 * taps come back through onFuZhenClick or onItemClicks, which start the details screen for a
 * result. onActivityResult repackages testId and orderNo and finishes this screen.
 */
package hky.special.dermatology.im.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;
import hky.special.dermatology.im.adapters.IM_FuZhenDan_Adapter;
import hky.special.dermatology.im.adapters.IM_WenZhenDan_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 问诊单--模板、复诊单--模板
 */


public class IM_MuBan_Activity extends BaseActivity implements IM_FuZhenDan_Adapter.OnClickItemListener, IM_WenZhenDan_Adapter.IM_WenZhenDan_OnClickItemListener {


    @BindView(R.id.im_muban_back)
    ImageButton imMubanBack;
    @BindView(R.id.im_muban_activity_tab)
    CommonTabLayout imMubanActivityTab;
    @BindView(R.id.im_mu_ban_activity)
    LinearLayout imMuBanActivity;
    @BindView(R.id.im_wenzhenmoban)
    FillGridView imWenzhenmoban;
    @BindView(R.id.fuzhen_scrollview)
    ScrollView fuzhenScrollview;

    /**
     * Tab labels; initView fills it with a single title chosen by types, and initTab makes one tab
     * per entry, so it has to be set before initTab runs.
     */
    String[] mTitles;
    /**
     * Starts as "1" and is replaced in initView by the "type" extra; onTabSelect then rewrites it
     * as "1" or "2" by tab position.
     */
    String type = "1";
    String ServerId;
    /**
     * Chooses the list showTemplates displays: "2" gives the follow-up templates, any other value
     * the interrogation templates; it also picks the tab title in initView.
     */
    String types = "1";
    /**
     * Latest non-null template payload received by getDatas.
     */
    MuBan_List_Bean bean;
    @Override
    public int getLayoutId() {
        return R.layout.im_mu_ban_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // ServerId is not used here except to be forwarded to the details screen by both click
        // handlers.
        ServerId = intent.getStringExtra("ServerId");
        if (intent != null) {
            type = intent.getStringExtra("type");
            types = intent.getStringExtra("types");
            // "1" gives the interrogation title and "2" the follow-up title; any other value
            // leaves mTitles unset.
            switch (types) {
                case "1":
                    mTitles = new String[]{"问诊单模板"};
                    break;
                case "2":
                    mTitles = new String[]{"复诊单模板"};
                    break;
                default:
                    break;
            }
        }
        // Read before getDatas is called, because getDatas puts it into the query.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // patientId stays null unless the caller passed one; the click handlers use that to decide
        // whether the details screen opens with its send button.
        if (intent.hasExtra("patientId")) {
            /**患者Id*/
            patientId = intent.getStringExtra("patientId");
        }
        imMubanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTab();
        getDatas();
    }


    String doctorId;
    String patientId;

    /**
     * Signs the doctor id and fixed type with ParamsSignUtils and posts them. A non-null data
     * payload is stored in bean and drawn by showTemplates; a null payload leaves the grid as it
     * was.
     */
    public void getDatas() {
        Map<String, String> maps = new HashMap();
        maps.put("doctorId", doctorId);
        // The query always asks for type 1, whichever tab is selected: its answer holds both the
        // interrogation and the follow-up list, and showTemplates shows the one types asks for.
        maps.put("type", 1 + "");
        Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
        PostRequest<BaseResponse<MuBan_List_Bean>> request = (PostRequest<BaseResponse<MuBan_List_Bean>>)
                OkGo.<BaseResponse<MuBan_List_Bean>>post("https://api.dermatology.example/dermatologyInterface/appDoctor/querySpecialTest.action").params(params);
        request.execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                bean = response.body().data;
                if (bean != null) {
                    showTemplates(bean);
                }
            }

        });
    }

    IM_WenZhenDan_Adapter adapter;

    /**
     * Builds a fresh adapter on each call. When types is "2" the grid gets the visit list through
     * IM_FuZhenDan_Adapter; otherwise it gets the interrogation list through
     * IM_WenZhenDan_Adapter.
     */
    public void showTemplates(MuBan_List_Bean bean) {
        if (bean != null && "2".equals(types)) {
            IM_FuZhenDan_Adapter fuZhenAdapter = new IM_FuZhenDan_Adapter(mContext, bean.getVisit());
            imWenzhenmoban.setAdapter(fuZhenAdapter);
            // Registers this activity as the listener, so grid taps reach onFuZhenClick.
            fuZhenAdapter.setOnClickItemListener(this);
        } else if (bean != null) {
            adapter = new IM_WenZhenDan_Adapter(mContext, bean.getInterrogation());
            imWenzhenmoban.setAdapter(adapter);
            // Taps on interrogation templates then arrive in onItemClicks.
            adapter.setOnClickItemListener(this);
        }
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    /**
     * Adds one TabEntity per title. Selecting position 0 refetches and sets type to "1", position
     * 1 refetches and sets "2", and reselecting a tab does nothing.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        imMubanActivityTab.setTabData(mTabEntities);
        imMubanActivityTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        getDatas();
                        type = "1";
                        break;
                    case 1:
                        getDatas();
                        type = "2";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Opens the tapped follow-up template with types "2". The type "1" extra, which makes the
     * details screen show its send button, and the patient id are added only when a patient id is
     * known. Request code 1004 matches the follow-up branch of onActivityResult.
     */
    @Override
    public void onFuZhenClick(View view, MuBan_List_Bean.VisitBean visitBean) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("testId", visitBean.getId());
        intent.putExtra("title", "复诊单");
        intent.putExtra("types", "2");
        if (patientId != null) {
            intent.putExtra("type", "1");
            intent.putExtra("patientId", patientId);
        }
        intent.putExtra("ServerId", ServerId);
        startActivityForResult(intent, 1004);
    }

    /**
     * Request code for the interrogation details screen; onActivityResult also reuses it as the
     * result code this screen returns.
     */
    public static final int REQUEST_DETAIL = 1002;

    /**
     * Same as onFuZhenClick, but for an interrogation template: title "问诊单", types "1" and request
     * code REQUEST_DETAIL.
     */
    @Override
    public void onItemClicks(View view, MuBan_List_Bean.InterrogationBean interrogationBean) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("testId", interrogationBean.getId());
        intent.putExtra("title", "问诊单");
        intent.putExtra("types", "1");
        if (patientId != null) {
            intent.putExtra("type", "1");
            intent.putExtra("patientId", patientId);
        }
        intent.putExtra("ServerId", ServerId);
        startActivityForResult(intent, REQUEST_DETAIL);

    }

    /**
     * Branches on the request code only; the details screen's result code is not checked. Null
     * data, as when the details screen closes without sending, leaves this screen open. Otherwise
     * testId and orderNo go into a new intent with a title and a type: "1" for interrogation or
     * "2" for follow-up. This screen then finishes with the request code as its result code. For
     * example, a sent interrogation form returns result 1002.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DETAIL:
                if (data == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("title", "问诊单");
                intent.putExtra("type", "1");
                String testId = data.getStringExtra("testId");
                String orderNo = data.getStringExtra("orderNo");
                intent.putExtra("testId", testId);
                intent.putExtra("orderNo", orderNo);
                setResult(REQUEST_DETAIL, intent);
                finish();
                break;
            case 1004:
                if (data == null) {
                    return;
                }
                Intent intent2 = new Intent();
                intent2.putExtra("title", "复诊单");
                intent2.putExtra("type", "2");
                String testId2 = data.getStringExtra("testId");
                String orderNo2 = data.getStringExtra("orderNo");
                intent2.putExtra("testId", testId2);
                intent2.putExtra("orderNo", orderNo2);
                setResult(1004, intent2);
                finish();
                break;
            default:
                break;
        }
    }
}
