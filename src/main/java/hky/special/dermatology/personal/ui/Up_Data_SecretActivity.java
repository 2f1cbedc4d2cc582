/*
 * First step of changing the privacy password, using four single-character fields. The record id
 * comes from the launch extras, and a shared TextWatcher moves focus one field forward per typed
 * digit. When the last field fills, the four characters are joined and sent with the id to
 * Set_up_Secret2Activity for confirmation. No request is made here.
 */
package hky.special.dermatology.personal.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;

import hky.special.dermatology.R;

public class Up_Data_SecretActivity extends BaseActivity {
    @BindView(R.id.new_secret_one)
    EditText one;
    @BindView(R.id.new_secret_two)
    EditText two;
    @BindView(R.id.new_secret_three)
    EditText three;
    @BindView(R.id.new_secret_four)
    EditText four;

    /**
     * Record id from the launch extras, forwarded unchanged to the confirmation step.
     */
    String id;


    @Override
    public void initData() {
        one.setTransformationMethod(PasswordTransformationMethod.getInstance());
        two.setTransformationMethod(PasswordTransformationMethod.getInstance());
        three.setTransformationMethod(PasswordTransformationMethod.getInstance());
        four.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // One watcher serves all four fields and finds the active one by which field holds focus.
        one.addTextChangedListener(tw);
        two.addTextChangedListener(tw);
        three.addTextChangedListener(tw);
        four.addTextChangedListener(tw);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_up__data__secret;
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
            // Only a change that leaves exactly one character moves focus; deleting to an empty
            // field does nothing.
            if (s.toString().length() == 1) {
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
                    // Joins the fields in order, so "5", "6", "7", "8" gives "5678".
                    String textOne = one.getText().toString() + two.getText().toString() + three.getText().toString() + four.getText().toString();
                    // No "type" extra is added, so the confirmation screen gets a null mode and
                    // neither relabels its prompt nor sends the first-set flags.
                    Bundle bundle = new Bundle();
                    bundle.putString("password", textOne);
                    bundle.putString("id", id);
                    // This activity is not finished, so it stays beneath the confirmation screen.
                    startActivity(Set_up_Secret2Activity.class,bundle);
                }
            }
        }
    };
}
