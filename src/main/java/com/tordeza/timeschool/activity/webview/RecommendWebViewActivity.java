/*
 * Hosts a web page whose address comes from the launching intent, and lets that page drive native
 * features through a JavaScript bridge named timeSchoolAppNative. init sets up the WebView, then
 * loads the URL. The page's onShare calls hand over a JSON envelope whose code picks a share path.
 * Single-platform paths report success back by calling timeSchoolWebHtml.onShareSuccess in the
 * page with the original JSON. The other bridge methods open user, group, activity or feed screens
 * from a numeric id, and back presses walk page history before leaving.
 */
package com.tordeza.timeschool.activity.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.group.GroupHomeActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaBaseShareDialog;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.ShareUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;

public class RecommendWebViewActivity extends BaseActivity {

    /**
     * Intent extra key for the page address that init reads and loads.
     */
    public static String LOAD_URL = "loadUrl";

    @OnClick(R.id.menu_back)
    void backOnClick(){
        finish();
    }

    /**
     * Holds the activity itself, so the bridge can start screens from it without a new-task flag
     * and share listeners can receive it.
     */
    Context mContext = this;


    @Bind(R.id.operation_party_webview)
    WebView operationPartyWebView;


    @Bind(R.id.main_head_title)
    TextView headTitle;

    /**
     * This layout must hold the operation_party_webview, main_head_title and menu_back ids that
     * the binder looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_recomment_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Settings and the bridge go in before loadUrl, so the page's first script can already
        // reach timeSchoolAppNative.
        initWebViewBasic();
        String load_url = getIntent().getStringExtra(LOAD_URL);
        operationPartyWebView.loadUrl(load_url);

    }

    public void onShareSuccess(String result){
        // The argument becomes a single-quoted JavaScript string, so escaping keeps quotes or line
        // breaks in the JSON from ending it early.
        operationPartyWebView.loadUrl("javascript:timeSchoolWebHtml.onShareSuccess('"+escapeJsString(result)+"')");
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        // The capacity is only a first guess, since each escaped char takes six chars and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    public void initWebViewBasic() {
        initWebViewClient();
        operationPartyWebView.setScrollContainer(true);
        WebSettings webSettings = operationPartyWebView.getSettings();
        // JavaScript must be on for the bridge and page callbacks to work, while scripts still
        // cannot open windows on their own.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setJavaScriptEnabled(true);

        // UTF-8 is used for pages that declare no charset, and LOAD_DEFAULT follows the normal
        // HTTP cache headers.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pinch zoom and the on-screen zoom buttons are both enabled.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);


        operationPartyWebView.setWebChromeClient(new WebChromeClient());

        // The page reaches this object as window.timeSchoolAppNative, and only its
        // @JavascriptInterface methods can be called from script.
        operationPartyWebView.addJavascriptInterface(new Object(){
            // The page calls the bridge on WebView's own thread; the share dialogs and the web view
            // belong to the UI thread.
            @JavascriptInterface
            public void onShare(final String result){
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                Gson gson = new Gson();
                // The envelope's code picks the branch. A code that matches none of the branches
                // does nothing.
                DataResponseEntity dataResponseEntity = gson.fromJson(result, DataResponseEntity.class);
                final ShareUtil shareUtil = new ShareUtil(mContext);
                if(dataResponseEntity.getCode() == ShareUtil.ShareType.all.getCode()){
                    // data goes back to JSON and is parsed again as ShareBean, which turns
                    // whatever object Gson built for it into the typed bean.
                    ShareUtil.ShareBean mShareBean = gson.fromJson(
                            gson.toJson(dataResponseEntity.getData()),ShareUtil.ShareBean.class);
                    // The dialog gets the original JSON through setResult. Its onSuccess override
                    // only calls the parent method.
                    TordezaBaseShareDialog tordezaBaseShareDialog = new TordezaBaseShareDialog(
                            RecommendWebViewActivity.this,mShareBean) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    };
                    tordezaBaseShareDialog.setResult(result);
                    tordezaBaseShareDialog.show();


                }else if(dataResponseEntity.getCode() == ShareUtil.ShareType.wxpqy_qzone.getCode()){
                    ShareUtil.ShareBean mShareBean = gson.fromJson(
                            gson.toJson(dataResponseEntity.getData()),ShareUtil.ShareBean.class);
                    TordezaBaseShareDialog tordezaBaseShareDialog = new TordezaBaseShareDialog(
                            RecommendWebViewActivity.this,mShareBean) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    };
                    tordezaBaseShareDialog.setResult(result);
                    // Same as the branch above, except the dialog opens through showPyqAndQzone
                    // instead of show.
                    tordezaBaseShareDialog.showPyqAndQzone();
                } else if(dataResponseEntity.getCode() == ShareUtil.ShareType.QQ.getCode()){
                    ShareUtil.ShareBean mShareBean = gson.fromJson(
                            gson.toJson(dataResponseEntity.getData()), ShareUtil.ShareBean.class);
                    // Each single-platform branch passes a MySnsPostListener holding the original
                    // JSON, and its onSuccess sends that jsonData back to the page.
                    shareUtil.shareToQQ(mShareBean.getTitle(),
                            mShareBean.getContent(),
                            mShareBean.getTargetUrl(),mShareBean.getLogoUrl(),new MySnsPostListener(result,mContext){
                                @Override
                                public void onSuccess() {
                                    onShareSuccess(jsonData);
                                }
                            });
                }else if(dataResponseEntity.getCode() == ShareUtil.ShareType.QQZone.getCode()){
                    ShareUtil.ShareBean mShareBean = gson.fromJson(
                            gson.toJson(dataResponseEntity.getData()),ShareUtil.ShareBean.class);
                    shareUtil.shareToQZone(mShareBean.getTitle(),
                            mShareBean.getContent(),
                            mShareBean.getTargetUrl(), mShareBean.getLogoUrl(), new MySnsPostListener(result,mContext){
                                @Override
                                public void onSuccess() {
                                    onShareSuccess(jsonData);
                                }
                            });
                }else if(dataResponseEntity.getCode() == ShareUtil.ShareType.weixin.getCode()){
                    ShareUtil.ShareBean mShareBean = gson.fromJson(
                            gson.toJson(dataResponseEntity.getData()), ShareUtil.ShareBean.class);
                    shareUtil.shareToWeChatFriends(mShareBean.getTitle(),
                            mShareBean.getContent(),
                            mShareBean.getTargetUrl(),mShareBean.getLogoUrl(),new MySnsPostListener(result,mContext){
                                @Override
                                public void onSuccess() {
                                    onShareSuccess(jsonData);
                                }
                            });
                }else if(dataResponseEntity.getCode() == ShareUtil.ShareType.weixingPqy.getCode()) {
                    ShareUtil.ShareBean mShareBean = gson.fromJson(
                            gson.toJson(dataResponseEntity.getData()), ShareUtil.ShareBean.class);
                    shareUtil.shareToWeChatPyq(mShareBean.getTitle(),
                            mShareBean.getContent(),
                            mShareBean.getTargetUrl(),
                            mShareBean.getLogoUrl(),new MySnsPostListener(result,mContext){
                                @Override
                                public void onSuccess() {
                                    onShareSuccess(jsonData);
                                }
                            });
                }
                }
                });
            }

            @JavascriptInterface
            public void onUserHome(String data){
                // This and the other navigation methods run on the bridge thread. data must be a
                // decimal integer string such as "42", or parseInt throws.
                TordezaIntent.startUserActivityHome(RecommendWebViewActivity.this,Integer.parseInt(data));
            }

            @JavascriptInterface
            public void onGroupHome(String data){
                Intent groupIntent = new Intent(mContext, GroupHomeActivity.class);
                // The group id goes under a literal key, while the feed path below uses the
                // FeedDetailActivity.FEEDID constant.
                groupIntent.putExtra("GROUP_ID", Integer.parseInt(data));
                mContext.startActivity(groupIntent);
            }

            @JavascriptInterface
            public void onActivityHome(String data){
                Intent partyIntent = new Intent(mContext, ActivityHomeInfoActivity.class);
                partyIntent.putExtra("activityId",Integer.parseInt(data));
                mContext.startActivity(partyIntent);
            }

            @JavascriptInterface
            public void onFeedDetail(String data){
                Intent feedIntent = new Intent(mContext,FeedDetailActivity.class);
                feedIntent.putExtra(FeedDetailActivity.FEEDID,Integer.parseInt(data));
                feedIntent.putExtra(FeedDetailActivity.FEEDID,Integer.parseInt(data));
                mContext.startActivity(feedIntent);
            }
        }, "timeSchoolAppNative");
    }

    @SuppressLint("NewApi")
    private void initWebViewClient(){

    }
    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first, and the activity closes only when there
        // is no earlier page.
        if (operationPartyWebView.canGoBack()) {
            operationPartyWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Passes a share result to the user as a toast with the platform name. Only a completed share
     * goes on to the onSuccess hook, which subclasses override. Errors and cancels stop at the
     * toast.
     */
    public static class MySnsPostListener implements UMShareListener {
        /**
         * Holds the JSON that started the share, so onSuccess overrides can send it back to the
         * page.
         */
        String jsonData;
        Context mContext;

        public MySnsPostListener(String result,Context context){
            this.jsonData = result;
            this.mContext = context;
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The application context is used, so the toast still shows if the activity has
            // finished before the share reports back.
            Toast.makeText(MainApplication.getInstance(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            onSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainApplication.getInstance(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MainApplication.getInstance(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        public void onSuccess(){

        }

    }
}
