/*
 * Keeps an EditText at or below maxLen characters: on each change it passes the current text to an
 * optional hook, cuts anything past maxLen, keeps the cursor inside the shorter text and shows a
 * short toast. After the change ends, the subclass gets the final text through editTextStr.
 */
package com.cydavio.mylibrary.commonutils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

//最大输入长度Watcher
public abstract class MaxLengthWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        super();
        this.maxLen = maxLen;
        this.editText = editText;
    }

    //获取后的文字
    public abstract void editTextStr(String text);
    /**
     * Optional hook that gets the full text on every change, before any cutting. It does nothing
     * by default.
     */
    public void editChangeTextStr(String text){}
    @Override
    public void afterTextChanged(Editable s) {
        editTextStr(s.toString());
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        editChangeTextStr(editable.toString());
        int len = editable.length();
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLen);
            // setText replaces the content, so the text is read again before the cursor is placed.
            // For example, with maxLen 5 and "abcdefg" typed, the text becomes "abcde" and a
            // cursor at 7 moves to 5.
            editText.setText(newStr);
            editable = editText.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
            ToastUitl.showShort("最多不能超过"+maxLen+"个字");
        }
    }
}
