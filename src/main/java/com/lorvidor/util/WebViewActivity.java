package com.lorvidor.util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "url" in the Bundle extra "data", titled with its "title". Links that are
 * followed stay in this WebView.
 */
public class WebViewActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The sender packs both "title" and "url" into one Bundle under "data", as
        // MelonInterface.openUrl does.
        Bundle datas = getIntent().getBundleExtra("data");
        setTitle(datas.getString("title"));
        WebView webView = new WebView(this);
        // Without a WebViewClient, a followed link would be handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(datas.getString("url"));
    }
}
