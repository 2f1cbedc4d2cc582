/*
 * Shows a patient's medication feedback answers as a list, one row per question. initView reads
 * the questionnaire id from the intent and sets up a vertical list. initData posts that id, signed
 * by ParamsSignUtils, to the feedback history endpoint. The success callback stores the returned
 * prescription number and attaches a new FanKuiAdapter over the returned options. The button that
 * opens the prescription detail does nothing until that response has filled orderNo, so it only
 * works after the request succeeds.
 */
package hky.special.dermatology.im.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.FuYaoFanKuiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服药反馈
 */
public class FuYaoFanKuiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "testId" intent extra in initView and sent as the only request parameter.
     */
    private String testId; //问卷ID
    /**
     * Stays null until the feedback request succeeds; onClick checks it before opening
     * ChuFangDetailsActivity.
     */
    private String orderNo; //处方单号
    private RecyclerView fuyao_fankui_rec;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fu_yao_fan_kui;
    }

    @Override
    public void initView() {
        testId = getIntent().getStringExtra("testId");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.go_chufangdan_tv).setOnClickListener(this);
        fuyao_fankui_rec = (RecyclerView) findViewById(R.id.fuyao_fankui_rec);
        fuyao_fankui_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        setFanKuiData(testId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.go_chufangdan_tv:
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent1 = new Intent(this, ChuFangDetailsActivity.class);
                    intent1.putExtra("orderNo", orderNo);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Binds one question per row: its title, and the names of its options joined by commas.
     */
    class FanKuiAdapter extends BaseQuickAdapter<FuYaoFanKuiBean.TestOptionBean> {

        public FanKuiAdapter(List<FuYaoFanKuiBean.TestOptionBean> data) {
            super(R.layout.fankui_rec_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FuYaoFanKuiBean.TestOptionBean optionBean) {
            holder.setText(R.id.titlename_tv, optionBean.getTitleName());
            StringBuffer sb = new StringBuffer();
            // Each option adds its name plus a comma, so options "A" and "B" build "A,B," before
            // the trailing comma is removed.
            for (FuYaoFanKuiBean.TestOptionBean.OptionsBean options : optionBean.getOptions()) {
                sb.append(options.getOptionName() + ",");
            }
            // With no options the buffer is empty, and deleteCharAt(-1) would throw, so the trim
            // runs only when something was appended.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            holder.setText(R.id.optionname_tv, sb);
        }
    }

    /**
     * 查询服药反馈数据
     */
    private void setFanKuiData(String testId) {
        String url = "https://service.example/dermatologyInterface/im/querySpecialTestDetailHistory.action";
        Map<String, String> map = new HashMap<>();
        map.put("testId", testId);
        // The signed map returned here, not the raw map, is what gets posted.
        Map<String, String> treeMap = ParamsSignUtils.getParamsSign(map);
        // The request is tagged with this activity so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<FuYaoFanKuiBean>>post(url)
                .params(treeMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<FuYaoFanKuiBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<FuYaoFanKuiBean>> response) {
                        // Setting orderNo here is what enables the go_chufangdan_tv button; each
                        // success builds a fresh adapter rather than updating an old one.
                        FuYaoFanKuiBean fyBean = response.body().data;
                        orderNo = fyBean.getOrderNo();
                        List<FuYaoFanKuiBean.TestOptionBean> testOption = fyBean.getTestOption();
                        FanKuiAdapter myAdapter = new FanKuiAdapter(testOption);
                        fuyao_fankui_rec.setAdapter(myAdapter);
                    }
                });
    }


}
