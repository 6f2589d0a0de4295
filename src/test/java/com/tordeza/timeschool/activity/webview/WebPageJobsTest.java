package com.tordeza.timeschool.activity.webview;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.User;
import com.tordeza.backend.area.ContactsApi;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.feed.FeedDetailActivity;
import com.tordeza.timeschool.activity.group.GroupHomeActivity;
import com.tordeza.timeschool.activity.iparty.UserActivityHomeActivity;
import com.tordeza.timeschool.activity.party.ActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaBaseShareDialog;
import com.tordeza.timeschool.activity.view.recommend.AppModelRecommendView;
import com.tordeza.timeschool.entity.db.user.AppModelRecommendEntity;
import com.tordeza.timeschool.enums.TordezaAppModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages: a page the operators put in the activity tab's banners (GET /func/cover)
 * opens in RecommendWebViewActivity, whose JS bridge "timeSchoolAppNative" opens the app's screens
 * and shares; against the backend replacement started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebPageJobsTest {

    private static final String PAGE = "http://127.0.0.1/pages/music-festival.html";

    private BackendServer backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800001212", "secret-12");
        user.name = "Ma Li";
        AppTestSupport.restartLoggedIn(backend, user);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The page's banner in the activity tab opens the web page screen, which loads the page with its bridge. */
    @Test
    public void bannerOfTheActivityTabOpensTheWebPage() throws Exception {
        backend.store().ext(ContactsApi.ContactsState.class, ContactsApi.ContactsState::new)
                .publishPage(TordezaAppModels.activityMenu.getCode(), "校园音乐节", PAGE);
        AppContentActivity app = Robolectric.buildActivity(AppContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppContentActivity.class)).setup().get();
        idle();
        app.findViewById(R.id.app_content_menu_activity).findViewById(R.id.content_app_text).performClick();
        idle();
        Fragment activities = app.getSupportFragmentManager().findFragmentByTag(TordezaAppModels.activityMenu.name());
        AppModelRecommendView banner = await(() -> {
            // Frames (layout of the list and of the banner's pager) come with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return pageBanner(activities.getView());
        });
        assertEquals("校园音乐节", banner.getRecommendEntity().getTitle());
        await(() -> banner.getDrawable() != null ? Boolean.TRUE : null);

        banner.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendWebViewActivity.class.getName(), intent.getComponent().getClassName());
        RecommendWebViewActivity page = Robolectric.buildActivity(RecommendWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.operation_party_webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("timeSchoolAppNative"));
    }

    /** The bridge, called from the page's thread, opens a user's home, a group, an activity and a feed. */
    @Test
    public void bridgeOpensUserGroupActivityAndFeed() throws Exception {
        RecommendWebViewActivity page = pageScreen();
        Object bridge = bridge(page);
        callFromThePage(bridge, "onUserHome", "7");
        assertStarted(UserActivityHomeActivity.class, UserActivityHomeActivity.USER_ID, 7);
        callFromThePage(bridge, "onGroupHome", "5");
        assertStarted(GroupHomeActivity.class, "GROUP_ID", 5);
        callFromThePage(bridge, "onActivityHome", "9");
        assertStarted(ActivityHomeInfoActivity.class, "activityId", 9);
        callFromThePage(bridge, "onFeedDetail", "11");
        assertStarted(FeedDetailActivity.class, FeedDetailActivity.FEEDID, 11);
    }

    /** A WeChat share asked by the page goes to the share stand-in; its success is told back to the page. */
    @Test
    public void shareAskedByThePageIsReportedBackToIt() throws Exception {
        RecommendWebViewActivity page = pageScreen();
        String ask = "{\"code\":1,\"data\":{\"title\":\"音乐节\",\"content\":\"周六见\",\"targetUrl\":\"" + PAGE + "\"}}";
        callFromThePage(bridge(page), "onShare", ask);
        WebView web = page.findViewById(R.id.operation_party_webview);
        String told = await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:") ? shadowOf(web).getLastLoadedUrl() : null);
        assertTrue(told, told.startsWith("javascript:timeSchoolWebHtml.onShareSuccess('"));
        assertTrue(told, told.contains("\\u0022code\\u0022"));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    /** A share to all platforms opens the app's share sheet. */
    @Test
    public void shareToAllOpensTheShareSheet() throws Exception {
        RecommendWebViewActivity page = pageScreen();
        callFromThePage(bridge(page), "onShare", "{\"code\":0,\"data\":{\"title\":\"音乐节\",\"targetUrl\":\"" + PAGE + "\"}}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TordezaBaseShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** The web page screen with the Intent a page banner makes (AppModelRecommendEntity.Types.fire). */
    private RecommendWebViewActivity pageScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendWebViewActivity.class);
        intent.putExtra(RecommendWebViewActivity.LOAD_URL, PAGE);
        return Robolectric.buildActivity(RecommendWebViewActivity.class, intent).setup().get();
    }

    private static Object bridge(RecommendWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.operation_party_webview)).getJavascriptInterface("timeSchoolAppNative");
    }

    /** A bridge method called as WebView calls it: on a thread of its own, not the UI thread. */
    private static void callFromThePage(Object bridge, String name, String argument) throws Exception {
        Method method = bridge.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                method.invoke(bridge, argument);
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        thread.join(10000);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        idle();
    }

    private static void assertStarted(Class<?> screen, String key, int id) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra(key, 0));
    }

    /** The banner view in the hierarchy whose entry opens a web page. */
    private static AppModelRecommendView pageBanner(View view) {
        if (view instanceof AppModelRecommendView) {
            AppModelRecommendEntity entity = ((AppModelRecommendView) view).getRecommendEntity();
            return entity != null && entity.getType() == AppModelRecommendEntity.Types.openUrl.getCode()
                    ? (AppModelRecommendView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AppModelRecommendView found = pageBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
