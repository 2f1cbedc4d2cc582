/*
 * Dialog that shows an editable price, prefilled with the value given to the constructor, and
 * hands it to ChatView.sendGuahaofei when the send button is tapped. The save button only closes
 * the dialog. Text that does not parse as a number is refused with a toast and the dialog stays
 * open, and a negative number is replaced with "0.00".
 */
package com.tencent.qcloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

import hky.special.dermatology.R;

public class GuahaofeiDialog extends Dialog{
    String defultPrice = "";
    ChatView mChatView;
    Button mSaveBtn;
    Button mSendBtn;

    EditText mContentET;
    TextView mLimitTV;

    /**
     * Only stores the values; the views exist only after onCreate has run initView.
     */
    public GuahaofeiDialog(Context context, ChatView chatView , String dPrice) {
        super(context);
        mChatView = chatView;
        defultPrice = dPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guahaofei);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    void initView(){
        mSaveBtn = (Button)findViewById(R.id.dialog_guahaofei_save_btn);
        mSendBtn = (Button)findViewById(R.id.dialog_guahaofei_send_btn);
        mContentET = (EditText)findViewById(R.id.dialog_guahaofei_content_et);
        mLimitTV = (TextView)findViewById(R.id.dialog_guahaofei_limit_tv);
        mContentET.setText(defultPrice);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed to mChatView here, so any edits are discarded.
                dismiss();
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    String price = mContentET.getText().toString();
                    try {
                        // Parsing only validates: unless negative, the text is sent exactly as
                        // typed, so "12.50" stays "12.50" while "-5" becomes "0.00".
                        double p = Double.parseDouble(price);
                        if(p < 0){
                            price = "0.00";
                        }
                    }
                    catch (NumberFormatException n){
                        n.printStackTrace();
                        Toast.makeText(getContext(), "请输入整数", Toast.LENGTH_SHORT).show();
                        // Returning skips dismiss, so the user can correct the input.
                        return;
                    }

                    mChatView.sendGuahaofei(price);
                    dismiss();

            }
        });
    }

    /**
     * Callable only after onCreate, since mContentET is null before that; the cursor is placed
     * after the last character.
     */
    public void setContent(String content){
        mContentET.setText(content);
        mContentET.setSelection(content.length());
    }

    void initData(){
    }
}
