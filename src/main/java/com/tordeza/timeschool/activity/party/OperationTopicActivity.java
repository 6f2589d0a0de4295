/*
 * Shows an operation topic page in a WebView and turns marked links on it into native actions.
 * init finds the topic for the session passed in the intent, loads either a signed URL with custom
 * headers or an anonymous URL, and records it as lastUrl. After each page load a script rewrites
 * anchors that carry an actiondata attribute to call the nativejs bridge. jsAction hands that data
 * to actionRoute only while the current page shares lastUrl's host and scheme, and actionRoute
 * then runs a share action or opens a user's home page.
 */
package com.tordeza.timeschool.activity.party;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.view.dialog.OperationTopicShareDialog;
import com.tordeza.timeschool.db.dao.impl.OperationPartyDaoImpl;
import com.tordeza.timeschool.entity.OpertionTopicShareEntity;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.party.OperationTopicEntity;
import com.tordeza.timeschool.enums.TordezaOpertaionTopic;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.enums.HttpUrls;
import com.tordeza.timeschool.manager.RequestServerHeadEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营专题
 */
public class OperationTopicActivity extends BaseActivity {

    @Bind(R.id.operation_party_webview)
    WebView operationPartyWebView;
    @Bind(R.id.main_head_title)
    TextView headTitle;
    SessionEntity sessionEntity;
    OperationTopicEntity topicEntity;
    String lastUrl;
    /**
     * Written in onPageStarted on the UI thread and read by jsAction on the WebView's JavaScript
     * bridge thread; volatile makes the latest page URL visible there.
     */
    private volatile String currentPageUrl;
    OperationTopicShareDialog topicSheareDialog;

    @OnClick(R.id.menu_back)
    void backOnClick() {
        finish();
    }

    @OnClick(R.id.menu_other)
    void otherOnClick() {
        // The share dialog is built on the first tap and reused afterwards.
        if (topicSheareDialog == null) {
            topicSheareDialog = new OperationTopicShareDialog(this);
        }
        topicSheareDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_operation_party;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        sessionEntity = (SessionEntity) getIntent().getSerializableExtra("data");
        // Only a session with a positive id triggers the lookup, and the first topic matching the
        // session's receiver uid is used. An SQLException is swallowed, leaving topicEntity null;
        // then nothing is loaded and the title stays unset.
        if (sessionEntity != null && sessionEntity.getId() > 0) {
            try {
                List<OperationTopicEntity> list = OperationPartyDaoImpl.getInstance().findList(new OperationTopicEntity(sessionEntity.getReceiverUid()));
                if (list != null && list.size() > 0) {
                    topicEntity = list.get(0);
                }
            } catch (SQLException e) {

            }
        }
        if (topicEntity != null) {
            headTitle.setText(topicEntity.getDescription());
            initWebViewBasic();
            if (topicEntity.isNeedAuth()) {
                // For topics needing auth, lastUrl is the full URL of the signed path, and the
                // head event is built for the same path with GET, both of its parameter methods
                // returning null.
                lastUrl = HttpUrls.getUrl("/op/topic/" + topicEntity.getId() + ".htm");
                RequestServerHeadEvent headEvent = new RequestServerHeadEvent("/op/topic/" + topicEntity.getId() + ".htm", HttpMethod.GET.getMethod()) {
                    @Override
                    public String toPostUrlParams() {
                        return null;
                    }

                    @Override
                    public String toPathUrlParams() {
                        return null;
                    }
                };
                // refreshSignature is called first, and the uid, token, time and signature it
                // leaves on the event are then copied into Custom-* headers that go only with this
                // one load.
                headEvent.refreshSignature();
                Map<String, String> header = new HashMap<String, String>();
                header.put("Custom-Uid", headEvent.getUid() + "");
                header.put("Custom-Token", headEvent.getToken());
                header.put("Custom-Time", headEvent.getTime() + "");
                header.put("Custom-Terminal", MainApplication.TERMINAL);
                header.put("Custom-Signature", headEvent.getSignature());
                operationPartyWebView.loadUrl(lastUrl, header);
            } else {
                // Otherwise the anonymous path is loaded with no extra headers.
                lastUrl = HttpUrls.getUrl("/op/topic/anonymous/" + topicEntity.getId() + ".htm");
                operationPartyWebView.loadUrl(lastUrl);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    public void initWebViewBasic() {
        // The client is installed before init's first loadUrl, so onPageStarted and onPageFinished
        // also run for the initial page.
        initWebViewClient();
        operationPartyWebView.setScrollContainer(true);
        WebSettings settings = operationPartyWebView.getSettings();
        //禁止JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        //启用js脚本
        settings.setJavaScriptEnabled(true);
        //使用utf-8字符集
        settings.setDefaultTextEncodingName("UTF-8");
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        /* 设置显示缩放按钮 */
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);

        // Exposed to page scripts as window.nativejs; the anchors rewritten in onPageFinished call
        // its jsAction with their actiondata string.
        operationPartyWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jsAction(String data) {
                if (isTopicPage(currentPageUrl)) {
                    actionRoute(data);
                }
            }
        }, "nativejs");
    }

    /**
     * Compares only host and scheme, ignoring case, with those of lastUrl; path and port are not
     * checked. Example: a page on lastUrl's host but over a different scheme returns false, and a
     * null URL on either side returns false.
     */
    private boolean isTopicPage(String url) {
        if (url == null || lastUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri topic = Uri.parse(lastUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(topic.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(topic.getScheme());
    }

    @SuppressLint("NewApi")
    private void initWebViewClient() {

        operationPartyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script finds every anchor with an actiondata attribute, disables its href,
                // sets onclick to pass the attribute value to nativejs.jsAction, then removes the
                // attribute so a later run skips anchors already rewritten. It runs after every
                // finished page, including ones reached by navigation.
                String script = "function bindjs(){" +
                        "var a = document.getElementsByTagName(\"a\");" +
                        "for (var i = 0; i < a.length; i++) {" +
                        "var actiondata = a[i].getAttribute(\"actiondata\");" +
                        "if( actiondata!= null ){" +
                        "a[i].setAttribute(\"href\",\"javascript:void(-1);\");" +
                        "a[i].setAttribute(\"onclick\",\"window.nativejs.jsAction('\"+actiondata+\"')\");" +
                        "a[i].removeAttribute(\"actiondata\");" +
                        " }" +
                        "}};" +
                        "bindjs();";
                operationPartyWebView.loadUrl("javascript:" + script);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    /**
     * data must be a JSON object, and a share key wins over viewuser when both exist. For share,
     * the nested string is parsed with Gson and its to value picks an action through actionOf; a
     * null result does nothing, and errors from the share call are only logged. For viewuser,
     * {"viewuser":{"uid":"42"}} opens the home page of user 42. Malformed JSON is printed and
     * otherwise ignored.
     */
    public void actionRoute(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            if (jsonData.has("share")) {
                OpertionTopicShareEntity sh = new Gson().fromJson(jsonData.getString("share"), OpertionTopicShareEntity.class);
                TordezaOpertaionTopic topic = TordezaOpertaionTopic.actionOf(sh.getTo());
                if (topic != null) {
                    try {
                        topic.action.share(this, sh, new Handler());
                    } catch (Exception e) {
                        LogUtil.d(e);
                    }
                }
            } else if (jsonData.has("viewuser")) {
                TordezaIntent.startUserActivityHome(this, Integer.parseInt(jsonData.getJSONObject("viewuser").getString("uid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        //点击返回按钮时
        if (operationPartyWebView.canGoBack()) { //如果有上一个页面
            operationPartyWebView.goBack(); //跳转到上一个页面
        } else {
            super.onBackPressed(); //执行系统返回
        }
    }
}
