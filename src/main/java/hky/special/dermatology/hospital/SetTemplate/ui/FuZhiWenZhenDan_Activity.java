/*
 * Lists the doctor's existing templates in a grid so one can be copied into the current entry.
 * initView reads the optional option bean, turns it into JSON, and normalizes the string extras.
 * It then loads the doctor id from shared preferences and calls getDatas. On success, getDatas
 * shows either the grid or the empty-state views. A tap on a grid item comes back through the
 * adapter to onItemClick, which posts the copy request and closes the screen on success.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.adapter.FuZhi_WenZhen_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.FuZhiMuBanBean;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复制问诊单
 */
public class FuZhiWenZhenDan_Activity extends BaseActivity implements FuZhi_WenZhen_Adapter.OnItemOnclick {

    @BindView(R.id.fuzhiwenzhendan_title_bar)
    NormalTitleBar fuzhiTitle;
    @BindView(R.id.fuzhi_wenzhenmoban)
    FillGridView fuzhiWenzhenmoban;
    @BindView(R.id.nodata)
    ImageView nodataImg;
    @BindView(R.id.nodatatv)
    TextView nodataTv;
    /**
     * These extras are defaulted to "" when absent or empty. doctorId and json get no default, and
     * json stays null without an OptionBean extra.
     */
    String type = "",id="",otherName="",isTongue="",isSurface="";
    FuZhi_WenZhen_Adapter adapter;
    List<FuZhiMuBanBean> bean;
    String doctorId,json;
    MuBan_Details_Bean.TestOptionBean optionsBean;
    @Override
    public void initView() {
        fuzhiTitle.setTitleText("选择模板");
        fuzhiTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         finish();
            }
        });
        Gson gson=new Gson();
            // An OptionBean extra is serialized with Gson for the "test" parameter. Without one,
            // bean starts as an empty list that getDatas later replaces.
            Bundle bundles = getIntent().getExtras();
            if (bundles != null) {
                optionsBean = (MuBan_Details_Bean.TestOptionBean) bundles.getSerializable("OptionBean");
                if (optionsBean!=null) {
                    json=gson.toJson(optionsBean);
                }else {
                    bean=new ArrayList<>();
                }
            }
        // The doctor id is read from shared preferences under the key "id" and sent as doctorId.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent=getIntent();
        if (intent!=null){
            type=intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)){
                type="";
            }
            id=intent.getStringExtra("id");
            if (TextUtils.isEmpty(id)){
                id="";
            }
            otherName=intent.getStringExtra("otherName");
            if (TextUtils.isEmpty(otherName)){
                otherName="";
            }
            isTongue=intent.getStringExtra("isTongue");
            if (TextUtils.isEmpty(isTongue)){
                isTongue="";
            }
            isSurface=intent.getStringExtra("isSurface");
            if (TextUtils.isEmpty(isSurface)){
                isSurface="";
            }
        }else {
            type="";
            id="";
            otherName="";
            isTongue="";
            isSurface="";
        }
        // Runs last, because the request needs doctorId, type and id to be set first.
        getDatas();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fuzhi_wen_zhen_dan_fragment;
    }

    /**
     * Asks the server for the doctor's templates, filtered by type and the current testId.
     */
    public void getDatas(){
        Map<String,String > params =new HashMap<>();
        params.put("doctorId",doctorId);
        params.put("type",type);
        params.put("testId",id);
        params=ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<FuZhiMuBanBean>>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/querySpecialTestByDcotorId.action")
                .params(params)
                .execute(new JsonCallback<BaseResponse<List<FuZhiMuBanBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<FuZhiMuBanBean>>> response) {
                        bean=response.body().data;
                        // A null or empty list hides the grid and shows the no-data image and
                        // text.
                        if (bean!=null&&bean.size()>0){
                            fuzhiWenzhenmoban.setVisibility(View.VISIBLE);
                            nodataImg.setVisibility(View.GONE);
                            nodataTv.setVisibility(View.GONE);
                            adapter=new FuZhi_WenZhen_Adapter(FuZhiWenZhenDan_Activity.this,bean);
                            fuzhiWenzhenmoban.setAdapter(adapter);
                            // Routes grid taps back to this activity's onItemClick.
                            adapter.setOnClickItemListener(FuZhiWenZhenDan_Activity.this);
                            adapter.notifyDataSetChanged();
                        }else {
                            fuzhiWenzhenmoban.setVisibility(View.GONE);
                            nodataImg.setVisibility(View.VISIBLE);
                            nodataTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The chosen template's id goes out as testId and this screen's id as titleId. On success
     * the screen shows a toast and closes.
     */
    @Override
    public void onItemClick(View view, FuZhiMuBanBean fuZhiMuBanBean) {
        Map<String ,String> params=new HashMap<>();
        params.put("titleId",id);
        params.put("testId",fuZhiMuBanBean.getId());
        params.put("otherName",otherName);
        params.put("isTongue",isTongue);
        params.put("isSurface",isSurface);
        // Carries the option bean JSON built in initView, or null when none was passed.
        params.put("test",json);
        params=ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_Bean>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/copeSpecialTestTitle.action")
                .params(params)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        ToastUitl.showShort("已复制");
                        finish();
                    }
                });
    }
}
