/*
 * Lets a doctor name a questionnaire template, titled 问诊单 or 复诊单 by the "wenzhen" extra, before
 * moving on to Add_WenZhen1_Activity. When a testId extra is present, initData fetches that
 * template and copies its flags, name and options into the WenZhenDanDataBen held in the field.
 * Without a testId the getInstance() data is cleared and a fresh bean is used instead. The name
 * field has input filters and a text watcher. Tapping add_chufang_xia stores the cleaned name,
 * registers this activity with ActivityCollector and starts the next screen; onDestroy unregisters
 * it.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.WenZhenDanDataBen;
import hky.special.dermatology.hospital.SetTemplate.utils.ActivityCollector;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Add_WenZhenDan1_Activity extends BaseActivity {

    @BindView(R.id.wenzhendan1_titleBar)
    NormalTitleBar wenzhendan1TitleBar;
    @BindView(R.id.add_wenzhendan)
    ImageView addWenzhendan;
    @BindView(R.id.add_chufangming)
    EditText addChufangming;
    @BindView(R.id.add_chufang_xia)
    TextView addChufangXia;
    @BindView(R.id.add_wenzhendan1_activity)
    LinearLayout addWenzhendan1Activity;
    /**
     * Length cap used by the text watcher: any text longer than num characters is cut back to its
     * first num characters.
     */
    private int num = 30;
    /**
     * fuzhi equal to "fuzhi" marks copy mode, which blanks the id at onSuccess. wenzhen picks the
     * title and hint ("1" or "2"). know is passed on unchanged to the next screen.
     */
    String fuzhi = "", testid, wenzhen = "1", know;
    WenZhenDanDataBen wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    MuBan_Details_Bean bean;
    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            fuzhi = intent.getStringExtra("fuzhi");
            testid = intent.getStringExtra("testId");//模板ID
            wenzhen = intent.getStringExtra("wenzhen");//1,问诊单 2,复诊单
            know = intent.getStringExtra("know");//知情同意书判别
        }
        // No template id means a new template, so earlier shared data is cleared and the field
        // gets its own new bean.
        if(TextUtils.isEmpty(testid)){
            WenZhenDanDataBen.getInstance().clearAllData();
            wenZhenDanDataBen = new WenZhenDanDataBen();
        }

        // Only "1" and "2" set a title and hint; any other value keeps what the layout defines.
        switch (wenzhen) {
            case "1":
                wenzhendan1TitleBar.setTitleText("问诊单");
                addChufangming.setHint("点击添加问诊单");
                break;
            case "2":
                wenzhendan1TitleBar.setTitleText("复诊单");
                addChufangming.setHint("点击添加复诊单");
                break;
        }
        // A tap anywhere on the title bar closes the screen.
        wenzhendan1TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addChufangming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = addChufangming.getText();
                int len = editable.length();

                // Example: pasting into a 28-character name brings it to 35. The text is cut to
                // its first 30 characters, and a cursor at 35 is clamped to 30. The setText call
                // fires this watcher again, but the length is then no more than num, so it does
                // not repeat.
                if (len > num) {
                    ToastUitl.showShort("字数超出限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, num);
                    addChufangming.setText(newStr);
                    editable = addChufangming.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // inputFilter drops emoji, punctuation and a lone space; LengthFilter(20) stops input at
        // 20 characters.
        addChufangming.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    public void initData() {
        // Only a non-null testId triggers the fetch; otherwise the screen starts empty and bean
        // stays null.
        if (testid != null) {
            Map<String, String> params = new HashMap<>();
            params.put("testId", "" + testid);
            // The signed map returned here is what gets posted, so parameters must all be added
            // before this call.
            params = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<MuBan_Details_Bean>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/querySpecialTestDetail.action")
                    .params(params)
                    .execute(new DialogCallback<BaseResponse<MuBan_Details_Bean>>(mContext) {
                        @Override
                        public void onSuccess(final Response<BaseResponse<MuBan_Details_Bean>> response) {
                            // Kept so onViewClicked can pass the full template details on to the
                            // next screen.
                            bean = response.body().data;

                            addChufangming.setText(""+bean.getTestName());
                            // In copy mode the data bean gets an empty id; otherwise it takes the
                            // fetched template's id.
                            if ("fuzhi".equals(fuzhi)) {
                                wenZhenDanDataBen.setId("");
                            } else {
                                wenZhenDanDataBen.setId("" + bean.getId());
                            }
                            wenZhenDanDataBen.setIsDoctor(bean.getIsDoctor());
                            wenZhenDanDataBen.setIsOther(bean.getIsOther());
                            wenZhenDanDataBen.setIsSurface(bean.getIsSurface());
                            wenZhenDanDataBen.setIsTongue(bean.getIsTongue());
                            wenZhenDanDataBen.setOtherName(bean.getOtherName());

                            // The name just shown is stripped of line breaks and %; a non-empty
                            // result is stored as testName.
                            String zc = addChufangming.getText().toString().trim().replaceAll("\n", "").replaceAll("\r", "").replaceAll("%", "");//去除换行,以及%;
                            if (!"".equals(zc)) {
                                wenZhenDanDataBen.setTestName(zc);
                            }
                            // testName and testOption are then taken straight from the response.
                            wenZhenDanDataBen.setTestName(bean.getTestName());
                            wenZhenDanDataBen.setTestOption(bean.getTestOption());

                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_wenzhendan1_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @OnClick(R.id.add_chufang_xia)
    public void onViewClicked() {
        // An empty name shows a toast instead of navigating.
        if (!"".equals(addChufangming.getText().toString())) {
            Intent intent = new Intent(this, Add_WenZhen1_Activity.class);
            if (TextUtils.isEmpty(testid)) {
                // For a new template the cleaned name is also written to the getInstance() object,
                // as well as to the field's bean below.
                WenZhenDanDataBen.getInstance().setTestName(addChufangming.getText().toString().replaceAll("\n", "")
                        .replaceAll("\r", "").replaceAll("%", ""));
            }
            // Registered before the next screen starts; onDestroy removes it again.
            ActivityCollector.addActivity(this);
            wenZhenDanDataBen.setTestName(addChufangming.getText().toString().replaceAll("\n", "")
                    .replaceAll("\r", "").replaceAll("%", ""));
            // bean is null when there was no testId or the fetch has not finished yet.
            intent.putExtra("MuBan_Details_Bean",bean);
            Bundle bundles = new Bundle();
            bundles.putString("wenzhen", wenzhen);
            bundles.putString("know", know);
            intent.putExtras(bundles);
            startActivity(intent);
        }else {
        Toast.makeText(this, "请输入处方名", Toast.LENGTH_SHORT).show();
    }
    }

    /**
     * 过滤emojiFilter表情
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches surrogate-pair emoji ranges, the ☀ to ⟿ symbol block, and ASCII and full-width
        // punctuation.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[☀-⟿]|[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？" +
                        "]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // find() searches the whole inserted chunk, so one bad character rejects all of it.
            // For example, pasting "ab!" inserts nothing. Returning null keeps the input as typed.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            } else if (source.equals(" ")) {
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }

    };

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.equals(" ")) {
                return "";
            }


            return null;
        }
    };
}
