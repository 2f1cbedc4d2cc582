/*
 * Runs one step of editing a consultation form ("问诊单"), where the `qita` section can be added,
 * removed or copied before the whole form is saved. Form state lives in the shared
 * `WenZhenDanDataBen` singleton, which earlier screens also fill, so this screen changes only its
 * `isOther` and `otherName` values. `initView` reads the doctor id, the `wenzhen` type and an
 * optional template, then lets the singleton decide whether the section shows. Saving turns the
 * singleton's options into JSON, signs all parameters and posts them. On success it closes this
 * screen and the tracked activities.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.WenZhenDanDataBen;
import hky.special.dermatology.hospital.SetTemplate.utils.ActivityCollector;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 问题
 */

public class Add_WenZhen3_Activity extends BaseActivity {

    @BindView(R.id.add_qita_titleBar)
    NormalTitleBar addQitaTitleBar;
    @BindView(R.id.shezhaos)
    ImageView shezhaos;
    @BindView(R.id.yixuan_shezhao)
    TextView yixuanShezhao;
    @BindView(R.id.add_wenzhendan_line1)
    RelativeLayout addWenzhendanLine1;
    @BindView(R.id.wenzhendan_qita)
    TextView wenzhendanQita;
    @BindView(R.id.wenzhendan_line2)
    TextView wenzhendanLine2;
    @BindView(R.id.line23)
    ImageView line23;
    @BindView(R.id.line24)
    TextView line24;
    @BindView(R.id.qita_delete2)
    TextView qitaDelete2;
    @BindView(R.id.qita_guanli)
    TextView qitaGuanli;
    @BindView(R.id.qita_btn2)
    LinearLayout qitaBtn2;
    @BindView(R.id.qita_delete3)
    TextView qitaDelete3;
    @BindView(R.id.qita_fuzhi)
    TextView qitaFuzhi;
    @BindView(R.id.qita_bianji)
    TextView qitaBianji;
    @BindView(R.id.qita_btn3)
    LinearLayout qitaBtn3;
    @BindView(R.id.line11)
    TextView line11;
    @BindView(R.id.baocun_qita)
    TextView baocunQita;
    @BindView(R.id.line6)
    LinearLayout line6;
    @BindView(R.id.add_wen_zhen3_activity)
    RelativeLayout addWenZhen3Activity;
    @BindView(R.id.yixuan1)
    TextView yixuan1;
    @BindView(R.id.yixuan3)
    TextView yixuan3;
    @BindView(R.id.qita)
    RelativeLayout qita;
    @BindView(R.id.wenzhendan3_shangyibu)
    TextView wenzhendan3Shangyibu;
    /**
     * Set only in `initView`, from the template's other name when its `isOther` is "1", and empty
     * otherwise; the copy screen receives it as "otherName".
     */
    String othername = "";

    @BindView(R.id.add_wenti_qita)
    TextView addWentiQita;

    @Override
    public int getLayoutId() {
        return R.layout.add_wen_zhen3_activity;
    }


    /**
     * Does nothing; all setup happens in `initView`.
     */
    @Override
    public void initData() {

    }

    MuBan_Details_Bean muBan_details_bean;
    /**
     * "1" while the `qita` section is shown and "2" while it is hidden; starts at "1", so a
     * missing template leaves it at "1".
     */
    String isV = "1";
    /**
     * The same shared instance is read by `initView`, changed by add and delete, and sent by
     * `getdatas`.
     */
    WenZhenDanDataBen wenZhenDanDataBen;

    /**
     * Read from shared preferences under key "id" and sent as `doctorId` when saving.
     */
    private String doctorId;
    /**
     * Order matters: the template sets visibility first, and the singleton check after it
     * overrides that, so the singleton's flag always decides the final state.
     */
    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent; the save request then sends the text "null" as
            // `type`, because `wenzhen + ""` turns null into that text.
            wenzhen = intent.getStringExtra("wenzhen");
        }

        addQitaTitleBar.setTitleText("问诊单");
        // A click anywhere on the title bar closes the screen.
        addQitaTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Expects a serializable `MuBan_Details_Bean` under "muBan_details_bean"; if it is
            // missing or its `isOther` is null, nothing here changes.
            muBan_details_bean = (MuBan_Details_Bean) extras.getSerializable("muBan_details_bean");
            if (muBan_details_bean != null) {
                if (muBan_details_bean.getIsOther() != null) {
                    if (muBan_details_bean.getIsOther().equals("1")) {
                        qita.setVisibility(View.VISIBLE);
                        othername = muBan_details_bean.getOtherName();
                        isV = "1";
                        if ("".equals(othername)) {
                            othername = "";
                        }
                    } else {
                        isV = "2";
                        qita.setVisibility(View.GONE);
                        othername = "";
                    }
                }
            }
        }
        // Light gray "#dfdfdf" while the section is shown, darker "#737373" while it is hidden.
        switch (isV) {
            case "1":
                addWentiQita.setTextColor(Color.parseColor("#dfdfdf"));
                break;
            case "2":
                addWentiQita.setTextColor(Color.parseColor("#737373"));
                break;
        }
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();

        // If the template said "1" but the singleton holds "2", the section ends up hidden with
        // the darker color.
        if (wenZhenDanDataBen.getIsOther().equals("2")) {
            qita.setVisibility(View.GONE);
            addWentiQita.setTextColor(Color.parseColor("#737373"));
        } else {
            qita.setVisibility(View.VISIBLE);
            addWentiQita.setTextColor(Color.parseColor("#dfdfdf"));
        }
        // `qitaGuanli` and `qitaBianji` swap between the `qitaBtn2` and `qitaBtn3` button rows, so
        // only one row is visible after either click.
        qitaGuanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qitaBtn3.setVisibility(View.VISIBLE);
                qitaBtn2.setVisibility(View.GONE);
            }
        });

        qitaBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qitaBtn3.setVisibility(View.GONE);
                qitaBtn2.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Receives clicks for these six views through the listeners that the binding class attaches.
     */
    @OnClick({R.id.qita_delete3, R.id.qita_fuzhi, R.id.qita_delete2, R.id.baocun_qita,R.id.wenzhendan3_shangyibu,R.id.add_wenti_qita})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wenzhendan3_shangyibu:
                finish();
                break;
            case R.id.qita_delete2:
                deleteItem();
                break;
            case R.id.qita_delete3:
                deleteItem();
                break;
            case R.id.qita_fuzhi:
                // Passes the name captured in `initView`, not the singleton's current `otherName`,
                // together with the form type.
                Intent intent = new Intent(this, FuZhiWenZhenDan_Activity.class);
                intent.putExtra("otherName", othername);
                intent.putExtra("type", wenzhen);
                startActivity(intent);
                break;
            case R.id.baocun_qita:
                // Saving is blocked only when all three flags are "2" and the option list exists
                // but is empty. For example, `isOther` "2", `isSurface` "2", `isTongue` "2" and
                // zero options shows the toast. A null list falls through to `getdatas`.
                if (wenZhenDanDataBen.getIsOther().equals("2") && wenZhenDanDataBen.getIsSurface().equals("2") && wenZhenDanDataBen.getIsTongue().equals("2") && wenZhenDanDataBen.getTestOption() != null && wenZhenDanDataBen.getTestOption().size() == 0) {
                    Toast.makeText(Add_WenZhen3_Activity.this, "请至少添加一项", Toast.LENGTH_SHORT).show();
                } else {
                    getdatas();
                }
                break;
            // Adding the section writes `otherName` "11" and `isOther` "1" into the singleton, and
            // this is what the next save sends.
            case R.id.add_wenti_qita:
                addWentiQita.setTextColor(Color.parseColor("#dfdfdf"));
                wenZhenDanDataBen.setOtherName("11");
                wenZhenDanDataBen.setIsOther("1");
                qita.setVisibility(View.VISIBLE);
                isV = "1";
                break;
        }
    }

    String wenzhen;

    /**
     * Builds the request from the singleton, `doctorId` and `wenzhen`, signs it, and posts it with
     * a dialog-backed callback. Only the success path is handled here.
     */
    public void getdatas() {
        Gson googleJson = new Gson();
        JSONArray jsonArray = new JSONArray();
        // The option list travels as a single JSON string under the "test" key.
        String json = googleJson.toJson(wenZhenDanDataBen.getTestOption());
        LogUtils.d("json", json);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("testId", wenZhenDanDataBen.getId());
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("isSurface", wenZhenDanDataBen.getIsSurface());
        paramsMap.put("isTongue", wenZhenDanDataBen.getIsTongue());
        paramsMap.put("isOther", wenZhenDanDataBen.getIsOther());
        paramsMap.put("type", wenzhen + "");
        paramsMap.put("testName", wenZhenDanDataBen.getTestName());
        paramsMap.put("test", json);
        // The signature covers the whole map, so any new parameter must be put in before this
        // call.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);

        PostRequest<BaseResponse<MuBan_Bean>> postRequest = OkGo.<BaseResponse<MuBan_Bean>>post("https://api.example/dermatologyInterface/appDoctor/addOrUpdateSpecialTest.action").params(paramsSign);
        postRequest.execute(new DialogCallback<BaseResponse<MuBan_Bean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {

                Toast.makeText(Add_WenZhen3_Activity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
                // After closing itself, it also closes the activities tracked by
                // `ActivityCollector`, ending the editing flow.
                ActivityCollector.finishActivity();
            }
        });
    }

    /**
     * Asks for confirmation first. The first button only dismisses the dialog; the second hides
     * the section and sets the singleton's `isOther` to "2" and `otherName` to empty.
     */
    public void deleteItem() {
        final NormalDialog dialog1 = DialogUtils.showDialog(mContext, " ", "是否确定要删除资料");

        dialog1.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog1.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog1.dismiss();
                isV = "2";
                qita.setVisibility(View.GONE);
                wenZhenDanDataBen.setIsOther("2");
                wenZhenDanDataBen.setOtherName("");
                addWentiQita.setTextColor(Color.parseColor("#737373"));
            }
        });
    }
}
