package com.example.work_module.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links on the starting page's host stay inside the WebView; links to any other host are handed to
 * another app so that they never see the page's bridge.
 */
class SameHostWebViewClient extends WebViewClient {
    private final Activity activity;
    private final String pageUrl;

    SameHostWebViewClient(Activity activity, String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && !host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No app can open the link; it is simply not followed.
            }
            return true;
        }
        return false;
    }
}
