/*
 * Lets a doctor pick one reason for voiding a conditioning plan and submit it. initData fetches
 * the reason list, appends a local "其他" entry after it and hands the list to the adapter. Clicks
 * in the adapter leave at most one row selected. A selected "其他" row shows a text box whose
 * trimmed text is written into qitaYuanYin. Pressing OK turns the selection into yuanyin, and
 * zuoFeiChuFang posts it with the recipe order number and the stored doctor id; on success it sets
 * result 1002 and closes. Cancel instead reopens PreViewToningSolutionsActivity with the patient
 * details.
 */
package hky.special.dermatology.im.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ResultBean;
import hky.special.dermatology.personal.bean.InvalidReasonBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvalidReasonActivity extends BaseActivity {

    @BindView(R.id.zuofei_titleBar)
    NormalTitleBar zuofeiTitleBar;

    @BindView(R.id.zuofei_recycview)
    RecyclerView zuofeiRecycview;
    @BindView(R.id.zuofei_cancle)
    Button zuofeiCancle;
    @BindView(R.id.zuofei_ok)
    Button zuofeiOk;

    private InvalidReasonAdapter adapter;

    /**
     * Written by the adapter's text watchers and read only when OK is pressed.
     */
    private String qitaYuanYin = "";//用来存储其他原因
    /**
     * Rebuilt from the current selection on every OK press, then sent as cancleNote.
     */
    private String yuanyin = "";//用来存储最终提交的原因
    /**
     * Sent as orderNo in the void request; it is separate from the orderNo field, which is only
     * forwarded on cancel.
     */
    private String receipeOrderNo;
    private String patientId;

    /**
     * Only passed on to PreViewToningSolutionsActivity when cancel is pressed.
     */
    private String orderNo,name,gender,age;
    @Override
    public int getLayoutId() {
        return R.layout.activity_invalid_reason;
    }

    @Override
    public void initView() {
        patientId = getIntent().getStringExtra("patientId");
        receipeOrderNo = getIntent().getStringExtra("receipeOrderNo");
        orderNo = getIntent().getStringExtra("orderNo");
        name=getIntent().getStringExtra("name");
        gender=getIntent().getStringExtra("gender");
        age=getIntent().getStringExtra("age");
        zuofeiTitleBar.setTitleText("作废调理方案");

        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        zuofeiTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        initRecycleriew();
    }

    private void initRecycleriew() {
        adapter = new InvalidReasonAdapter(R.layout.item_inbalid_reason, null);
        zuofeiRecycview.setAdapter(adapter);
        zuofeiRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        // isFirstOnly(false) lets the adapter's item animation play each time a row is shown, not
        // only the first time.
        adapter.isFirstOnly(false);
        zuofeiRecycview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The request carries no parameters of its own, yet the empty map still goes through
        // ParamsSignUtils.
        Map<String, String> map = new HashMap<>();
        final Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<InvalidReasonBean>>>post("https://api.example/dermatologyInterface/appDoctor/queryDeleteReasons.action").params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<InvalidReasonBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<InvalidReasonBean>>> response) {
                        // Only response code 1001 counts as success; any other code leaves the
                        // list empty.
                        if (1001 == response.body().respCode) {
                            List<InvalidReasonBean> data = response.body().data;
                            InvalidReasonBean iBean = new InvalidReasonBean();
                            iBean.setSelect(false);
                            // The "其他" row is added after the server's reasons, and onViewClicked
                            // relies on it being last to use the typed text instead of its label.
                            iBean.setContent("其他");
                            data.add(iBean);
                            adapter.setNewData(data);

                        }
                    }
                });
    }

    /**
     * 作废方案的接口
     */
    private void zuoFeiChuFang() {
        // The order number sent is receipeOrderNo, and doctorId comes from the shared preference
        // key "id".
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", receipeOrderNo);
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("cancleNote", yuanyin);
        final Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ResultBean>>post("https://api.example/dermatologyInterface/appDoctor/cancleRecipeState.action").params(paramsSign)
                .execute(new JsonCallback<BaseResponse<ResultBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ResultBean>> response) {
                        if (1001 == response.body().respCode) {
                            ResultBean data = response.body().data;
                            //作废方案成功可以让上一个界面刷新页面了
                            InvalidReasonActivity.this.setResult(1002);
                            finish();
                        } else {
                            // On failure the toast shows response.message() from the HTTP
                            // response, not a message from the body.
                            ToastUitl.show(response.message(), Toast.LENGTH_SHORT);

                        }

                    }
                });

    }

    @OnClick({R.id.zuofei_cancle, R.id.zuofei_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuofei_cancle:
                // Cancel does more than close this screen: it reopens the plan preview with the
                // forwarded order and patient details, then finishes this screen.
                Intent intent = new Intent(mContext, PreViewToningSolutionsActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("name", name);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                startActivity(intent);
                finish();

                break;
            case R.id.zuofei_ok:
                // Resetting first means a reason from an earlier press cannot be reused when
                // nothing is selected now.
                yuanyin = "";
                for (int i = 0; i < adapter.getData().size(); i++) {
                    //判断是否是其他，也就是最后一个，用来处理其他原因
                    if (i == adapter.getData().size() - 1 && adapter.getData().get(i).isSelect()) {
                        yuanyin = qitaYuanYin;
                    } else {
                        //在原因中，找到被的被选择
                        if (adapter.getData().get(i).isSelect()) {
                            yuanyin = adapter.getData().get(i).getContent();
                        }
                    }
                }
                // Empty covers two cases: nothing is selected, or 其他 is selected and its box is
                // blank or holds only spaces.
                if (TextUtils.isEmpty(yuanyin)) {
                    ToastUitl.show("请选择原因", Toast.LENGTH_SHORT);
                    return;
                }
                zuoFeiChuFang();
            default:
                break;
        }
    }

    /**
     * 适配器
     */
    public class InvalidReasonAdapter extends BaseQuickAdapter<InvalidReasonBean> {


        public InvalidReasonAdapter(int layoutResId, List<InvalidReasonBean> data) {
            super(layoutResId, data);

        }

        /**
         * Binds one reason row each time it is shown, attaching its listeners, input filter and
         * text watcher again.
         */
        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final InvalidReasonBean invalidReasonBean) {
            baseViewHolder.setText(R.id.item_ir_cotent, invalidReasonBean.getContent());//设置原因
            final CheckBox checkBox = baseViewHolder.getView(R.id.item_ir_check);//复选框，判断是否选中
            final EditText etQtyy = baseViewHolder.getView(R.id.item_ir_edit);//输入框
            //设置复选框的选中状态
            checkBox.setChecked(invalidReasonBean.isSelect());
            //设置点击checkbox
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches for the other rows always write false: when the tapped bean's
                    // state reads false they copy it, and when it reads true they negate it. So
                    // the tapped row toggles and every other row is cleared, which gives single
                    // choice where a second tap deselects.
                    for (int i = 0; i < getData().size(); i++) {
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSelect(!invalidReasonBean.isSelect());
                        } else {
                            if (!invalidReasonBean.isSelect()) {
                                getData().get(i).setSelect(invalidReasonBean.isSelect());
                            } else {
                                getData().get(i).setSelect(!invalidReasonBean.isSelect());
                            }
                        }
                    }
                    // A full refresh rebinds every row, so the checkboxes and the 其他 text box
                    // follow the new states.
                    notifyDataSetChanged();
                }
            });
            //设置点击item的事件
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row itself runs the same toggle as tapping its checkbox.
                    for (int i = 0; i < getData().size(); i++) {
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSelect(!invalidReasonBean.isSelect());
                        } else {
                            if (!invalidReasonBean.isSelect()) {
                                getData().get(i).setSelect(invalidReasonBean.isSelect());
                            } else {
                                getData().get(i).setSelect(!invalidReasonBean.isSelect());
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            //如果是其他，就要把其他原因的输入框显示出来。
            if ("其他".equals(invalidReasonBean.getContent()) && invalidReasonBean.isSelect()) {
                etQtyy.setVisibility(View.VISIBLE);
            } else {
                // Hiding a box that was visible also clears it. The watcher attached when the box
                // was shown then resets qitaYuanYin to an empty string.
                if (etQtyy.getVisibility() == View.VISIBLE) {
                    etQtyy.setVisibility(View.GONE);
                    etQtyy.setText("");
                }
            }


            // Returning an empty string drops the whole inserted chunk when any character in it
            // matches the pattern; returning null accepts the input unchanged.
            InputFilter emojiFilter = new InputFilter() {
                //过滤表情输入

                Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                        return "";
                    }
                    return null;
                }

            };
            etQtyy.setFilters(new InputFilter[]{emojiFilter});
            // Each edit stores the trimmed text directly in the activity's qitaYuanYin, which all
            // rows share.
            etQtyy.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                        //编辑框输入文字
                        qitaYuanYin = editable.toString().trim();
                }
            });




        }
    }

}
