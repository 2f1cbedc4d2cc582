/*
 * Edits a prescription's doctor advice, food restrictions and taboo options, then returns them to
 * the caller as a result. The caller passes a row index and the prescription's current state. The
 * presenter calls back refreshCYAdviceData with the saved common advice list and
 * creatJiKouAddJinJi with the restriction options. Those options are pre-checked by matching
 * against the passed-in state. On save, the typed advice and at most one checked common advice are
 * joined, may be stored as a new common advice, and are returned with both option lists and the
 * original index.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.view.ExpandableTextView;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.CYDoctorAdviceDataBean;
import hky.special.dermatology.im.bean.JiKouAddJinJiBean;
import hky.special.dermatology.im.bean.KaiFangConditionsListBean;
import hky.special.dermatology.im.contract.DoctorAdviceContract;
import hky.special.dermatology.im.presenter.DoctorAdvicePresenter;
import hky.special.dermatology.im.view.SlideRecyclerView;

import java.io.Serializable;
import java.util.List;

public class DoctorAdviceActivity extends BaseActivity implements DoctorAdviceContract.View, View.OnClickListener {

    /**
     * mPresenter is set only through setPresenter; the click handlers and adapter delete actions
     * call it directly.
     */
    private DoctorAdviceContract.Presenter mPresenter;
    private SlideRecyclerView cyyz_rec;
    private CheckBox cb_setting_advice;
    private FlexboxLayout jinji_fblay;
    private RecyclerView jikou_rec;
    private EditText et_advice_connect;
    private MyCYAdviceAdapter myCYAdviceAdapter;
    private JiKouAdapter jiKouAdapter;
    private TextView tv_editsize;
    /**
     * jinJiList holds the taboo options shown as checkboxes. It stays null until
     * creatJiKouAddJinJi runs and is returned as-is on save.
     */
    private List<JiKouAddJinJiBean.DrugTabooBean> jinJiList;
    private String content;
    /**
     * index is echoed back unchanged in the result, so the caller can tell which entry the
     * returned advice belongs to.
     */
    private int index;
    private KaiFangConditionsListBean kaiFangConditionsListBean=new KaiFangConditionsListBean();

    /**
     * requestCode is passed through unchanged to startActivityForResult. The bean must be
     * Serializable to go into the Intent.
     */
    public static void startActivityForResult(Activity activity, int index, KaiFangConditionsListBean kaiFangConditionsListBean, int requestCode) {
        Intent intent = new Intent(activity, DoctorAdviceActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("kaiFangConditionsListBean", kaiFangConditionsListBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        index = getIntent().getIntExtra("index", 0);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        cb_setting_advice = (CheckBox) findViewById(R.id.cb_setting_advice);
        jinji_fblay = (FlexboxLayout) findViewById(R.id.jinji_fblay);
        et_advice_connect = (EditText) findViewById(R.id.et_advice_connect);
        tv_editsize = (TextView) findViewById(R.id.tv_editsize);
        // The counter is refreshed after every edit, including the text set in initData.
        et_advice_connect.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                setWordNumber(editable.length());
            }
        });
        cyyz_rec = (SlideRecyclerView) findViewById(R.id.cyyz_rec);
        cyyz_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jikou_rec = (RecyclerView) findViewById(R.id.jikou_rec);
        jikou_rec.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void initData() {
        // The caller must supply this extra; the method calls the bean's getters without a null
        // check.
        kaiFangConditionsListBean = (KaiFangConditionsListBean)getIntent().getSerializableExtra("kaiFangConditionsListBean");
        if(!TextUtils.isEmpty(kaiFangConditionsListBean.getWaring())){
            // Drops the last character of the saved advice before editing. For example, "Rest
            // well," becomes "Rest well". An empty or null value skips this block.
            et_advice_connect.setText(new StringBuffer(kaiFangConditionsListBean.getWaring()).deleteCharAt(kaiFangConditionsListBean.getWaring().length()-1));
            et_advice_connect.requestFocus(et_advice_connect.getSelectionEnd());
        }
        // The presenter gets this view and the doctor id; only setPresenter stores a presenter in
        // this class.
        new DoctorAdvicePresenter(this, getDoctorId());
    }

    /**
     * A count of zero shows plain text; any other count is wrapped in a colored font tag. The
     * shown limit is display text only.
     */
    private void setWordNumber(int number) {
        if (tv_editsize == null) return;
        if (number == 0) {
            tv_editsize.setText(number + "/200字");
        } else {
            tv_editsize.setText(Html.fromHtml("<font color='#73A0F8'>" + number + "</font>/200字"));
        }
    }

    @Override
    public void setPresenter(DoctorAdviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refreshCYAdviceData(List<CYDoctorAdviceDataBean.DataBean> dataBeanList) {
        // The first call creates and attaches the adapter; later calls, including those after a
        // delete, replace its list.
        if (myCYAdviceAdapter == null) {
            myCYAdviceAdapter = new MyCYAdviceAdapter(dataBeanList);
            cyyz_rec.setAdapter(myCYAdviceAdapter);
        } else {
            myCYAdviceAdapter.setNewData(dataBeanList);
        }
    }

    @Override
    public void creatJiKouAddJinJi(JiKouAddJinJiBean jiKouAddJinJiBeans) {
        // Pre-checking from the saved state happens only when the adapter is first created; later
        // calls show the new list with its own flags.
        if (jiKouAdapter == null) {
            if(!TextUtils.isEmpty(kaiFangConditionsListBean.getDrugTaboos())){
                List<JiKouAddJinJiBean.DrugTabooBean> drugTaboos = jiKouAddJinJiBeans.getDrugTaboos();
                for(JiKouAddJinJiBean.DrugTabooBean drugTabooBean : drugTaboos){
                    // This is a substring test on the saved text, so a type name contained inside
                    // another saved name also counts as a match.
                    if(kaiFangConditionsListBean.getDrugTaboos().contains(drugTabooBean.getTypeName())){
                        drugTabooBean.isChecked = true;
                    }
                }
            }
            jiKouAdapter = new JiKouAdapter(jiKouAddJinJiBeans.getDrugTaboos());
            jikou_rec.setAdapter(jiKouAdapter);
        } else {
            jiKouAdapter.setNewData(jiKouAddJinJiBeans.getDrugTaboos());
        }
        // Every call adds one checkbox per taboo item to jinji_fblay.
        jinJiList = jiKouAddJinJiBeans.getDrugTaboo();
        for (int i = 0; i < jinJiList.size(); i++) {
            JiKouAddJinJiBean.DrugTabooBean jiKouBean = jinJiList.get(i);
            CheckBox checkBox = new CheckBox(this);
            checkBox.setBackgroundResource(R.drawable.selector_2dp_f0f5ff_fff_05sk);
            if (!TextUtils.isEmpty(kaiFangConditionsListBean.getTaboo())) {
                if (kaiFangConditionsListBean.getTaboo().contains(jiKouBean.getTypeName())) {
                    checkBox.setTextColor(Color.parseColor("#73A0F8"));
                    // The bean's isChecked is written only by the listener attached below, so this
                    // initial check state is not copied into the bean.
                    checkBox.setChecked(true);
                } else {
                    checkBox.setTextColor(Color.parseColor("#5E616B"));
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setTextColor(Color.parseColor("#5E616B"));
                checkBox.setChecked(false);
            }
            // Removing the button drawable leaves the background selector and text color as the
            // only sign of checked state.
            checkBox.setButtonDrawable(null);
            checkBox.setTextSize(16);
            // 设置内边距
            checkBox.setPadding(30, 20, 30, 20);
            // 设置间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Padding and margins are raw pixel values, not dp.
            lp.setMargins(0, 0, 30, 30);
            checkBox.setLayoutParams(lp);
            checkBox.setText(jiKouBean.getTypeName());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean flag is what travels back in jinJiList, so toggling updates it for
                    // the save step.
                    jiKouBean.isChecked = isChecked;
                    if (isChecked) {
                        checkBox.setTextColor(Color.parseColor("#73A0F8"));
                    } else {
                        checkBox.setTextColor(Color.parseColor("#5E616B"));
                    }
                }
            });
            // 添加到布局中
            jinji_fblay.addView(checkBox);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save_tv:
                if (null != myCYAdviceAdapter) {
                    List<CYDoctorAdviceDataBean.DataBean> dataBeanList = myCYAdviceAdapter.getData();
                    boolean ischeck = false;
                    // Only the first checked common advice is used; the break skips any others.
                    for (CYDoctorAdviceDataBean.DataBean dataBean : dataBeanList) {
                        if (!dataBean.isChecked) continue;
                        ischeck = true;
                        if (TextUtils.isEmpty(et_advice_connect.getText().toString())) {
                            content = dataBean.getContent();
                        } else {
                            // Typed text comes first, joined by a comma. For example, typed "Rest"
                            // with "Avoid sun" checked gives "Rest,Avoid sun".
                            content = et_advice_connect.getText().toString() + "," + dataBean.getContent();
                        }
                        break;
                    }
                    if (!ischeck) {
                        // When nothing is checked, or the list never loaded, the typed text alone
                        // is returned, even if it is empty.
                        content = et_advice_connect.getText().toString();
                    }
                } else {
                    content = et_advice_connect.getText().toString();
                }

                // Saving to the common list is optional and happens before the result is set; the
                // result is returned either way.
                if (cb_setting_advice.isChecked()) {
                    mPresenter.saveAdviceToChangyong(content);
                }
                Intent intent = new Intent();
                // jiKouAdapter is null until creatJiKouAddJinJi has run; the list is null then.
                intent.putExtra("jikouList", jiKouAdapter == null ? null : (Serializable) jiKouAdapter.getData());
                // jinJiList is null when creatJiKouAddJinJi has not run.
                intent.putExtra("jinJiList", (Serializable) jinJiList);
                intent.putExtra("index", index);
                intent.putExtra("advice", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Rounds half away from zero, keeping the sign. For example, 70dp at density 2.75 gives 192.5
     * + 0.5, which truncates to 193, and -1.5dp at density 1 gives -2.
     */
    public static int dp2px(Context context, float dpVal) {
        float density = context.getResources().getDisplayMetrics().density;
        if (dpVal < 0) {
            return -(int) ((-dpVal * density) + 0.5f);
        } else {
            return (int) ((dpVal * density) + 0.5f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_advice;
    }

    class MyCYAdviceAdapter extends BaseQuickAdapter<CYDoctorAdviceDataBean.DataBean> {
        public MyCYAdviceAdapter(List<CYDoctorAdviceDataBean.DataBean> data) {
            super(R.layout.yizhu_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CYDoctorAdviceDataBean.DataBean dataBean) {
            // The listener is cleared before setting the checked state so a recycled row's old
            // listener does not write this state into a different bean.
            baseViewHolder.setOnCheckedChangeListener(R.id.cb_yizhu_isselect, null);
            baseViewHolder.setChecked(R.id.cb_yizhu_isselect, dataBean.isChecked);
            baseViewHolder.setOnCheckedChangeListener(R.id.cb_yizhu_isselect, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dataBean.isChecked = isChecked;
                }
            });
            ExpandableTextView yizhu_tv = baseViewHolder.getView(R.id.yizhu_list_tv);
            // The text width is the screen width minus a 70dp margin, so the collapse point
            // matches the row's visible width.
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth() - dp2px(DoctorAdviceActivity.this, 70);
            yizhu_tv.initWidth(screenWidth);
            yizhu_tv.setMaxLines(3);
            yizhu_tv.setHasAnimation(false);
            yizhu_tv.setCloseInNewLine(false);
            yizhu_tv.setOpenSuffixColor(Color.parseColor("#73A0F8"));
            yizhu_tv.setCloseSuffixColor(Color.parseColor("#73A0F8"));
            yizhu_tv.setOriginalText(dataBean.getContent());
            baseViewHolder.setOnClickListener(R.id.delete_lay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deteleAdviceToChangyong(dataBean.getId());
                    List<CYDoctorAdviceDataBean.DataBean> dataBeanList = getData();
                    // The item is removed by layout position from the adapter's own list, which is
                    // then passed back to refreshCYAdviceData. The deletion request itself is sent
                    // through the presenter by id.
                    dataBeanList.remove(baseViewHolder.getLayoutPosition());
                    refreshCYAdviceData(dataBeanList);
                }
            });
        }
    }

    class JiKouAdapter extends BaseQuickAdapter<JiKouAddJinJiBean.DrugTabooBean> {

        public JiKouAdapter(List<JiKouAddJinJiBean.DrugTabooBean> list) {
            super(R.layout.jikou_rb, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, JiKouAddJinJiBean.DrugTabooBean jiKouBean) {
            // Each row is a fresh click toggle on the bean. notifyDataSetChanged redraws all rows
            // so the checked state shown follows the bean flag.
            baseViewHolder.setChecked(R.id.jk_rb, jiKouBean.isChecked).setText(R.id.jk_rb, jiKouBean.getTypeName()).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jiKouBean.isChecked = !jiKouBean.isChecked;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
