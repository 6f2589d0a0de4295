package com.tordeza.timeschool.activity.party.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;

/**
 * Shows an activity's notice page, given as a url, in a WebView. The url may be set before the
 * fragment is added; it is loaded once the view exists, and a later url replaces the page.
 */
public class ActivityWebViewFragment extends BaseFragment {

    WebView webView;

    String webUrl;

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        webView = (WebView) getView().findViewById(R.id.activity_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Links open inside the notice instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        }
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        if (webView != null && webUrl != null) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }
}
