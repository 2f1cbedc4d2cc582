/*
 * Dialog for writing a phrase, identified by the id given to the constructor, with a 200-character
 * cap and a live counter. Save and send pass the id and the text to ChatView.savePhrase or
 * ChatView.sendPhrase and close the dialog, while the close button calls ChatView.closeDialog
 * first. Text that is empty after trimming is refused with a toast and the dialog stays open.
 * onCreate inflates the layout, wires the views and listeners in initView, then loads the starting
 * content.
 */
package com.tencent.qcloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

import hky.special.dermatology.R;

public class PhraseEditorDialog extends Dialog{
    String mId;
    String mContent;
    private Context mContext;
    ChatView mChatView;
    Button mSaveBtn;
    Button mSendBtn;
    ImageButton mCloseBtn;
    EditText mContentET;
    TextView mLimitTV,mTitleTV;

    private String mTitle = "新增常用语";

    public PhraseEditorDialog(Context context,String id, String content, ChatView chatView,String title) {
        super(context, R.style.update_dialog);
        this.mChatView = chatView;
        this.mContent = content;
        this.mContext = context;
        this.mTitle = title;
        this.mId = id;
    }

    public String getmTitle() {
        return mTitle;
    }

    /**
     * Changes the shown title only if called before onCreate, since initView copies mTitle to the
     * label once.
     */
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phrase_editor);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    void initView(){
        mCloseBtn = (ImageButton)findViewById(R.id.dialog_phrase_editor_close_ib);
        mSaveBtn = (Button)findViewById(R.id.dialog_phrase_editor_save_btn);
        mSendBtn = (Button)findViewById(R.id.dialog_phrase_editor_send_btn);
        mContentET = (EditText)findViewById(R.id.dialog_phrase_editor_content_et);
        mLimitTV = (TextView)findViewById(R.id.dialog_phrase_editor_limit_tv);
        mTitleTV = (TextView)findViewById(R.id.dialog_title_tv);
        mTitleTV.setText(mTitle);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button notifies closeDialog; save and send dismiss without it.
                mChatView.closeDialog();
                dismiss();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trim is only for the blank check; the untrimmed text is passed on, so "  hi
                // " is saved as "  hi ".
                if(mContentET.getText().toString().trim().length() > 0) {
                    mChatView.savePhrase(mId, mContentET.getText().toString());
                    dismiss();
                }
                else{
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContentET.getText().toString().trim().length() > 0) {
                    mChatView.sendPhrase(mId, mContentET.getText().toString());
                    dismiss();
                }
                else{
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mContentET.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart ;  
            private int selectionEnd ;
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                                          int after) {

            }  
  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
  
            }  
  
            @Override  
            public void afterTextChanged(Editable s) {  
                temp = s;
                // The cursor is read before deleting, because the removed span is measured back
                // from it.
                selectionStart = mContentET.getSelectionStart();
                selectionEnd = mContentET.getSelectionEnd();
                if (temp.length() > 200) {

                    Toast.makeText(mContext,"最多只能输入200字哦~",Toast.LENGTH_SHORT).show();
                    // Over 200 characters, this removes the characters past 200 just before the
                    // cursor. For example, typing a 201st character at the end gives start = end =
                    // 201, so [200, 201) is deleted.
                    int tempSelection = selectionEnd - (temp.length() - 200);
                    // For a paste into the middle, e.g. 10 characters at index 100 of a
                    // 195-character text, the length is 205 and the end is 110, so [105, 110) goes
                    // and the first 5 pasted characters stay.
                    s.delete(tempSelection,selectionEnd);

                    // setText moves the cursor, so it is put back at the cut point; setText also
                    // runs this watcher again, but the length is then 200, so only the counter
                    // updates.
                    mContentET.setText(s);
                    mContentET.setSelection(tempSelection);
                }

                mLimitTV.setText(s.length() + "/" + "200");
            }  
        });
    }

    void initData(){
        // Runs after initView has added the watcher, so the counter shows the initial length, e.g.
        // "12/200".
        setContent(mContent);
    }

    /**
     * content must be non-null because its length positions the cursor; mContentET exists only
     * after onCreate.
     */
    public void setContent(String content){
        mContentET.setText(content);
        mContentET.setSelection(content.length());
    }
}
