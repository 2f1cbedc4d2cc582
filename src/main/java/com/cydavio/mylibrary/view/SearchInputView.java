/*
 * Inflates a layout with an input field, a clear icon and a search button, and turns their events
 * into the two callback interfaces. The keyboard action and the button both hand on the trimmed
 * text from getSearchText. A callback whose listener has not been set yet is dropped. Listeners
 * can be set or replaced at any time after construction.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

/**
 * 搜索输入框：键盘“搜索”键回调 onSearchViewDoSearch(输入内容)；
 * 右侧“搜索”按钮回调 CallBackSearchContent.onSearch（未设置时同键盘搜索）；
 * 清除按钮清空输入并回调 onSearchViewCancelInput
 */
public class SearchInputView extends LinearLayout {

    private final EditText etInput;
    private final View ivClear;
    private SearchInputViewListener searchInputViewListener;
    private CallBackSearchContent callBackSearchContent;

    public interface SearchInputViewListener {
        void onSearchViewDoSearch(String searchText);

        void onSearchViewCancelInput();
    }

    public interface CallBackSearchContent {
        void onSearch(String msg);
    }

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_search_input_view, this, true);
        etInput = findViewById(R.id.et_input);
        ivClear = findViewById(R.id.iv_clear);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for most IME actions, hence the null check; a hardware Enter
                // counts only on key-down. Returning true tells the editor the action was handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from setSearchText and from the clear
                // icon, so the icon's visibility follows the current content.
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also hides the clear icon through the watcher, before the
                // cancel callback runs.
                etInput.setText("");
                if (searchInputViewListener != null) searchInputViewListener.onSearchViewCancelInput();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackSearchContent != null) {
                    callBackSearchContent.onSearch(getSearchText());
                } else {
                    doSearch();
                }
            }
        });
    }

    private void doSearch() {
        // Without a listener the search is dropped silently.
        if (searchInputViewListener != null) searchInputViewListener.onSearchViewDoSearch(getSearchText());
    }

    public void setSearchInputViewListener(SearchInputViewListener listener) {
        this.searchInputViewListener = listener;
    }

    public void setCallBackSearchContent(CallBackSearchContent callBackSearchContent) {
        this.callBackSearchContent = callBackSearchContent;
    }

    public EditText getInputView() {
        return etInput;
    }

    public String getSearchText() {
        // Input of only spaces yields an empty string, and every callback receives this trimmed
        // value rather than the raw text.
        return etInput.getText().toString().trim();
    }

    public void setSearchText(String text) {
        etInput.setText(text);
        // Guards null, where text.length() would throw; for non-empty text the cursor moves past
        // the last character.
        if (!TextUtils.isEmpty(text)) etInput.setSelection(text.length());
    }

    public void setInputHintText(String hint) {
        etInput.setHint(hint);
    }
}
