/*
 * Renders an HTML string, first wrapping each occurrence of a search key found outside tag markup
 * in a colored font element so that matches stand out.
 */
package com.cydavio.mylibrary.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

public class HtmlTextView extends AppCompatTextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null value leaves the current text unchanged; an empty key, or a value that lacks the key,
     * is rendered as HTML with nothing highlighted.
     */
    public void setHtmlText(String searchValue,String key) {
        if (!TextUtils.isEmpty(searchValue) && !TextUtils.isEmpty(key)) {
            if (searchValue.contains(key)) {
                searchValue = highlightOutsideTags(searchValue, key);
            }
        }
        if (null==searchValue){
            return;
        }
        setText(Html.fromHtml(searchValue));
    }

    private static String highlightOutsideTags(String html, String key) {
        String wrapped = "<font color='#8FADF9'>" + key + "</font>";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < html.length()) {
            int lt = html.indexOf('<', i);
            int gt = lt < 0 ? -1 : html.indexOf('>', lt);
            // With no complete tag left, the rest of the string is treated as text and highlighted
            // in one pass.
            if (gt < 0) {
                sb.append(html.substring(i).replace(key, wrapped));
                break;
            }
            sb.append(html.substring(i, lt).replace(key, wrapped));
            // The tag itself, from < through >, is copied unchanged. For "<b>cat</b>" with key
            // "b", only the text "cat" is searched, so tag names stay intact.
            sb.append(html, lt, gt + 1);
            i = gt + 1;
        }
        return sb.toString();
    }
}
