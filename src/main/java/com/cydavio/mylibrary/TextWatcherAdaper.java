/*
 * Implements every TextWatcher callback as an empty method, so a subclass overrides only the
 * callbacks it needs and ignores the rest.
 */
package com.cydavio.mylibrary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的适配器：子类只重写需要的回调
 */
public class TextWatcherAdaper implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
