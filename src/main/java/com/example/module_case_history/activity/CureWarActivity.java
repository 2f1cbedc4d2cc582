/*
 * Shows a text-entry screen with a counter out of 100: each text change in the content field
 * passes the new length to setWordNumber, which writes it into tv_editsize, and the back button
 * closes the screen.
 */
package com.example.module_case_history.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.cydavio.mylibrary.TextWatcherAdaper;

public class CureWarActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_editsize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cure_war);
        //返回按钮
        findViewById(R.id.image_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        EditText cure_war_content = findViewById(R.id.cure_war_content);
        cure_war_content.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                setWordNumber(editable.length());
            }
        });
        tv_editsize = findViewById(R.id.tv_editsize);
    }

    /**
     * 输入字符统计
     */
    private void setWordNumber(int length) {
        // The text watcher is registered before tv_editsize is assigned, so this guard skips any
        // length update that arrives before that assignment.
        if (tv_editsize == null) {
            return;
        }
        // An empty field shows plain "0/100"; any other length, e.g. 12, is wrapped in a font tag
        // so only the count is colored, giving "12/100" with 12 tinted.
        if (length == 0) {
            tv_editsize.setText(length + "/100");
        } else {
            String tlp = "<font color='#73A0F8'>" + length + "</font>" + "/100";
            tv_editsize.setText(Html.fromHtml(tlp));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_left) {
            finish();
        }
    }
}
