package com.tordeza.timeschool;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Signature;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.activity.AppContentActivity;
import com.tordeza.timeschool.activity.LauncherActivity;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.db.ContactDbHelper;
import com.tordeza.timeschool.db.FeedDbHelper;
import com.tordeza.timeschool.db.TsDbHelper;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.manager.init.event.RequestRestartTcpClientEvent;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.net.tcp.TordezaAsyncClientSSL;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each Robolectric test starts MainApplication again, whose onCreate registers the manager
 * singletons on the default EventBus; a fresh default bus after each test keeps the next start
 * from registering them twice.
 */
public class AppTestSupport {

    public static void resetEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Ends what a logged-in app left behind in this JVM: the chat socket (its client registers on
     * the bus it was made under, so the next test's app makes a new one), the server address, the
     * user, the bus, the rows of the app's databases and ButterKnife's click lock.
     */
    public static void stopApp() throws Exception {
        awaitBackgroundIdle();
        clearDatabases();
        clicksEnabled();
        ChoigcTcpClient.stop();
        Field client = TordezaAsyncClientSSL.class.getDeclaredField("mAsyncClientSSL");
        client.setAccessible(true);
        if (client.get(null) != null) {
            ((Thread) client.get(null)).interrupt();
            client.set(null, null);
        }
        MainApplication.setServerHost(null);
        MainApplication.setServerPort(0);
        MainApplication.setUser(null);
        MainApplication.TORDEZA_LOGIN = TordezaLogin.AUTO_LOGIN;
        resetEventBus();
    }

    /**
     * Lets the managers' background subscribers (EventBus's poster threads, one static pool for
     * every bus) finish what the test started, at most 5 s. A reply still on its way would
     * otherwise be posted on the next test's bus (EventBus.getDefault() at the time of posting)
     * and land in its screens, or read the user or rows this stop empties. A poster that waits in
     * its queue for more events is idle.
     */
    public static void awaitBackgroundIdle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (backgroundBusy() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    private static boolean backgroundBusy() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean poster = false;
            boolean waiting = false;
            for (StackTraceElement frame : stack) {
                poster |= frame.getClassName().equals("org.greenrobot.eventbus.BackgroundPoster")
                        || frame.getClassName().equals("org.greenrobot.eventbus.AsyncPoster");
                waiting |= frame.getClassName().equals("org.greenrobot.eventbus.PendingPostQueue");
            }
            if (poster && !waiting) {
                return true;
            }
        }
        return false;
    }

    /** Lets the main looper and the managers' threads run until the condition answers non-null (at most 15 s). */
    public static <T> T await(Callable<T> condition) throws Exception {
        return await(condition, 15000);
    }

    /** Lets the main looper and the managers' threads run until the condition answers non-null (at most the given ms). */
    public static <T> T await(Callable<T> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a second process start does with a saved login: a session of the backend's, its
     * credentials in the preferences, then MainApplication.onCreate on a fresh bus.
     */
    public static Store.Session restartLoggedIn(BackendServer backend, User user) throws Exception {
        Store.Session session = backend.store().newSession(user.uid, "device-1");
        UserInfoEntity saved = new UserInfoEntity();
        saved.setUid(user.uid);
        saved.setToken(session.token());
        saved.setSecret(session.secret());
        MainApplication.getInstance().saveToken(saved);
        MainApplication.setUser(null);
        resetEventBus();
        MainApplication.getInstance().onCreate();
        return session;
    }

    /**
     * The app's database helpers are singletons that outlive a test: their rows would stand for
     * the next test's users, as the backend gives the same uids out again after reset().
     */
    public static void clearDatabases() {
        if (MainApplication.getInstance() == null) {
            return;
        }
        for (SQLiteDatabase db : new SQLiteDatabase[]{TsDbHelper.getInstance().getWritableDatabase(),
                ContactDbHelper.getInstance().getWritableDatabase(), FeedDbHelper.getInstance().getWritableDatabase()}) {
            List<String> tables = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            cursor.close();
            for (String table : tables) {
                db.execSQL("DELETE FROM \"" + table + "\"");
            }
        }
    }

    /**
     * ButterKnife's click debounce is static: a test that ends right after a click (its re-enable
     * then never runs) would leave every later click of the JVM ignored.
     */
    public static void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Waits until the chat socket is open and signed in with the session. AndroidAsync may miss
     * the first connect (its selector thread ends when idle), and the app then tries again only
     * with its 30 s heartbeat; a restart request, as a network change posts it, tries sooner
     * (three times at most).
     */
    public static void awaitChatOnline(BackendServer backend, Store.Session session, int uid) throws Exception {
        Callable<Boolean> online = () -> session.token().equals(backend.chat().onlineToken(uid))
                && ChoigcTcpClient.isOpen() ? Boolean.TRUE : null;
        for (int attempt = 1; ; attempt++) {
            try {
                await(online, 5000);
                return;
            } catch (AssertionError missed) {
                if (attempt == 4) {
                    throw missed;
                }
                EventBus.getDefault().post(new RequestRestartTcpClientEvent());
            }
        }
    }

    /**
     * A restart with the saved login as a user starts the app: launcher, main screen (its first
     * tab), chat socket signed in.
     */
    public static AppContentActivity startAppOnline(BackendServer backend, User user) throws Exception {
        Store.Session session = restartLoggedIn(backend, user);
        AppContentActivity main = openMainScreen();
        awaitChatOnline(backend, session, user.uid);
        return main;
    }

    /** The launcher with a saved login (its guide already seen) and the main screen it starts. */
    public static AppContentActivity openMainScreen() {
        SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).saveSharedPreferences("LOGIN_GUIDE", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppContentActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(AppContentActivity.class, main).setup().get();
    }

    /** The next screen of that class the app started (the others started before it are skipped), or null. */
    public static Intent nextStarted(Class<?> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && !screen.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return i;
    }

    /**
     * A tap: ButterKnife's click listeners ignore further clicks anywhere until the main looper
     * has run the re-enable they post, so the looper runs right after.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * A signed call of a user (their own session, made if they have none), as their app makes it;
     * answers the body whatever its code.
     */
    public static String signedCall(BackendServer backend, User user, String method, String path, String... form) throws Exception {
        Store.Session session = backend.store().session(user.uid);
        if (session == null) {
            session = backend.store().newSession(user.uid, "device-" + user.uid);
        }
        return signedCall(backend, session, method, path, form);
    }

    /**
     * A signed call under that session: the form's name/value pairs go in the query of a GET or
     * DELETE and in the body otherwise; a query in the path is not signed, as the app signs it.
     * Answers the body whatever its code.
     */
    public static String signedCall(BackendServer backend, Store.Session session, String method, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        boolean query = "GET".equals(method) || "DELETE".equals(method);
        long time = System.currentTimeMillis();
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + path + (query && body.length() > 0 ? "?" + body : "")).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Custom-Terminal", "android");
        http.setRequestProperty("Custom-Uid", "" + session.uid());
        http.setRequestProperty("Custom-Token", session.token());
        http.setRequestProperty("Custom-Time", "" + time);
        http.setRequestProperty("Custom-Signature", Signature.sign(method, path.split("\\?")[0], time, session.token(), session.uid(), session.secret()));
        if (!query && body.length() > 0) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits until the next Intent the activity started is for that screen, then takes it off. */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> type) throws Exception {
        Intent intent = await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        shadowOf(from).getNextStartedActivity();
        return intent;
    }

    /**
     * The album answers the album intent the screen started with a picture; the app then starts
     * the crop screen, which must be one the manifest declares, and it writes the square picture
     * to the output it was given.
     */
    public static void pickAndCrop(Activity screen) throws Exception {
        answerAlbum(screen, "album.png", 64, 64);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(crop, 0));
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** A finger's tap (down, up) through the view's window at (x, y) of the view, a point that must lie in the window. */
    public static void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue("tap at x " + (at[0] + x) + " off the window", at[0] + x > 0 && at[0] + x < window.getWidth());
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The album answers the album intent the screen started (RESULT_OK) with the file Uri of a picture of that name and size. */
    public static void answerAlbum(Activity screen, String name, int width, int height) throws Exception {
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /** The phone's address book as the contacts provider answers a query: these rows (name, number, two ids). */
    public static class PhoneBook extends ContentProvider {
        public static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
