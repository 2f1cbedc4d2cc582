/*
 * Lets a hospital doctor submit the name of a drug to be added. The text box is capped at 200
 * characters, and the submit button sends the trimmed text with the stored doctor id as a signed
 * POST. initView reads the doctor id and makes the title bar close the screen. initData attaches
 * the length limit and a keyboard toggle to the box. onViewClicked, reached through the view
 * binding, checks the input and sends it, and closes the screen only after a successful response.
 */
package hky.special.dermatology.hospital.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 医院医生端-申请添加药味
 */

public class Hospital_Drug_Add_Activity extends BaseActivity {
    /**
     * These four fields are filled by the view binding before initView runs, so every method here
     * can use them without null checks.
     */
    @BindView(R.id.hospital_drug_add_titleBar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_drug_add)
    EditText hospitalDrugAdd;
    @BindView(R.id.drug_add)
    TextView drugAdd;
    @BindView(R.id.hospital_drug_add_activity)
    LinearLayout hospitalDrugAddActivity;
    /**
     * Flips on each click of the text box. Only clicks that turn it from false to true hide the
     * keyboard, so the first, third and fifth clicks hide it and the even clicks do not.
     */
    boolean iscursor = false;
    /**
     * Read once in initView from the "id" preference and sent with each request.
     */
    String doctorId;
    /**
     * Holds the trimmed text from the last attempt whose raw text was not empty.
     */
    String content;

    @Override
    public void initView() {
        //获取医生id
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("申请添加药味");
        // The listener is set on the whole title bar, so a click anywhere on it closes the screen.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        hospitalDrugAdd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;

            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                selectionStart = hospitalDrugAdd.getSelectionStart();
                selectionEnd = hospitalDrugAdd.getSelectionEnd();
                // Only text longer than 200 characters is cut; exactly 200 is kept.
                if (s.length() > 200) {
                    Toast.makeText(mContext, "最多只能输入200字哦~", Toast.LENGTH_SHORT).show();
                    // Removes the overflow just before the cursor, which is the text just typed or
                    // pasted. With 205 characters and the cursor at 205, delete(200, 205) drops
                    // the last five. With 203 characters and the cursor at 50, delete(47, 50)
                    // drops the three before it.
                    s.delete(selectionEnd - (s.length() - 200), selectionEnd);
                    int tempSelection = selectionEnd;
                    // Setting the text fires this watcher again, but the text is now 200 long, so
                    // this branch is skipped. Setting the text also moves the cursor, which is why
                    // setSelection follows.
                    hospitalDrugAdd.setText(s);
                    // The length is taken without trimming, so the cursor lands at the real end.
                    hospitalDrugAdd.setSelection(hospitalDrugAdd.getText().length());//设置光标在最后
                }
            }
        });
        hospitalDrugAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iscursor){
                    iscursor = false;
                }else{
                    iscursor = true;
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0) ;
                }
            }
        });
    }

    @OnClick(R.id.drug_add)
    public void onViewClicked() {
        //判断要添加的药味是否为空
        if(!"".equals(hospitalDrugAdd.getText().toString())) {
            content = hospitalDrugAdd.getText().toString().trim();
            //判断要添加的药味是否为空,去掉空格
            if (!"".equals(content)) {
                Map<String, String> RequestInfo = new HashMap<>();
                RequestInfo.put("doctorId", doctorId);
                RequestInfo.put("content", content);
                // The signed map returned here is what gets posted, not RequestInfo itself.
                Map<String, String> params = ParamsSignUtils.getParamsSign(RequestInfo);
                // Only success is handled here. On failure the screen stays open and the typed
                // text is kept.
                OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.skinclinic.example/dermatologyInterface/drug/applyAddDrug.action")
                        .params(params)
                        .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                                ToastUitl.showShort("申请成功");
                                finish();
                            }
                        });
            }else{
                ToastUitl.showShort("请输入要添加的药味");
            }
        }else{
            ToastUitl.showShort("请输入要添加的药味");
        }
    }

    @Override
    public int getLayoutId() {
        // Tells BaseActivity which layout to inflate, and the view binding looks up its ids in
        // that layout.
        return R.layout.hospital_drug_add_activity;
    }
}
