/*
 * Confirmation step for a four-digit privacy password typed into four single-character fields. The
 * previous entry and the record id arrive in the launch extras. A shared TextWatcher moves focus
 * from field to field as digits are typed, and once the last field fills, the four characters are
 * joined and compared with the first entry. A match sends a signed request that enables the
 * password and opens MainActivity on success, while a mismatch clears all fields and restarts at
 * the first one.
 */
package hky.special.dermatology.personal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.main.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class Up_Data_Secret2Activity extends BaseActivity {
    @BindView(R.id.new_two_secret2_one)
    EditText one;
    @BindView(R.id.new_two_secret2_two)
    EditText two;
    @BindView(R.id.new_two_secret2_three)
    EditText three;
    @BindView(R.id.new_two_secret2_four)
    EditText four;

    /**
     * password is the entry from the previous screen; id is the record id sent with the request.
     */
    String id, password;

    @Override
    public void initData() {
        // Shows each typed character masked, as in a password field.
        one.setTransformationMethod(PasswordTransformationMethod.getInstance());
        two.setTransformationMethod(PasswordTransformationMethod.getInstance());
        three.setTransformationMethod(PasswordTransformationMethod.getInstance());
        four.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // One watcher serves all four fields, so afterTextChanged works out which field is being
        // edited by checking which one holds focus.
        one.addTextChangedListener(tw);
        two.addTextChangedListener(tw);
        three.addTextChangedListener(tw);
        four.addTextChangedListener(tw);
        Bundle bundle = getIntent().getExtras();
        password = bundle.getString("password");
        id = bundle.getString("id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_up__data__secret2;
    }

    @Override
    public void initView() {

    }


    private TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a change that leaves exactly one character advances; clearing a field to length
            // 0 leaves focus where it is.
            if (s.toString().length() == 1) {
                // Focus moves one step per typed digit: typing into one moves it to two, then
                // three, then four.
                if (one.isFocused()) {//光标是否停留
                    one.clearFocus();//使光标不停留
                    two.requestFocus();//和上面配合使用
                } else if (two.isFocused()) {
                    two.clearFocus();
                    three.requestFocus();
                } else if (three.isFocused()) {
                    three.clearFocus();
                    four.requestFocus();
                } else if (four.requestFocus()) {
                    four.clearFocus();
                    // Joins the characters in field order, so "1", "2", "3", "4" gives "1234".
                    String textOne = one.getText().toString() + two.getText().toString() + three.getText().toString() + four.getText().toString();
                    if (password.equals(textOne)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("isSecret", "1");
                        params.put("id", id);
                        params.put("secretPassword", textOne);
                        // The signed-in doctor's id is read from shared preferences under key
                        // "id".
                        params.put("doctorId", SPUtils.getSharedStringData(Up_Data_Secret2Activity.this, "id"));
                        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
                        OkGo.<CommStringBean>post("https://api.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                                .params(signParams)
                                .execute(new DialogCallback<CommStringBean>(mContext) {
                                    @Override
                                    public void onSuccess(Response<CommStringBean> response) {
                                        // On success opens the main screen without finishing this
                                        // one.
                                        startActivity(MainActivity.class);
                                    }
                                });
                    } else {
                        Toast.makeText(Up_Data_Secret2Activity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        // Clears from the last field back to the first; each setText("") leaves
                        // length 0, so the watcher does not move focus during the reset.
                        four.setText("");
                        three.setText("");
                        two.setText("");
                        one.setText("");
                        // Returns the cursor to the first field for a fresh attempt.
                        one.requestFocus();
                    }
                }
            }
        }
    };
}
