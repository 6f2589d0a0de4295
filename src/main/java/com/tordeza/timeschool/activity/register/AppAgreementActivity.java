/*
 * Displays the app agreement page bundled in the assets in a WebView and closes when the back
 * button is pressed. init configures the view, which must already be assigned to agreementWebView
 * when init runs, and then loads the local HTML file.
 */
package com.tordeza.timeschool.activity.register;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;

public class AppAgreementActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.activity_app_agreement;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        agreementWebView.setScrollContainer(true);
        final WebSettings settings = agreementWebView.getSettings();
        // JavaScript runs but may not open windows on its own, and zoom is turned off in all three
        // forms below.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        agreementWebView.setWebChromeClient(new WebChromeClient());
        agreementWebView.loadUrl("file:///android_asset/html/HiyaAppAgreement.html");
    }

    @Bind(R.id.agreement_webView)
    WebView agreementWebView;

    @OnClick(R.id.back_btn)
    void onBackBtn() {
        finish();
    }
}
