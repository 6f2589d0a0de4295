package com.tordeza.timeschool.manager.setting;

import com.google.gson.JsonParser;
import android.app.NotificationManager;
import android.content.Context;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.Signature;
import com.tordeza.backend.Store;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.manager.init.event.RequestRestartTcpClientEvent;
import com.tordeza.timeschool.manager.setting.event.RequestUserCoverUploadEvent;
import com.tordeza.timeschool.manager.user.event.RequestUserPwdEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import static com.tordeza.timeschool.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The handlers that no screen of the area reaches, through their events: the cover upload
 * of SettingManager, the password request of UserManager, and the notice of a new fan that the
 * notification manager shows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingHandlersJobsTest {

    private BackendServer backend;
    private User user;
    private Store.Session session;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        user = backend.store().createUser("13800001414", "secret-14");
        user.name = "He Ping";
        session = AppTestSupport.restartLoggedIn(backend, user);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** A cover picture: to the avatar bucket under {uid}/cover/{key}.png, then PUT /user/info takes the key. */
    @Test
    public void coverUploadStoresThePictureAndTheKey() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        EventBus.getDefault().post(new RequestUserCoverUploadEvent(picture.getPath()));

        await(() -> user.cover);
        assertTrue(backend.files().exists(FileStore.BUCKET_AVATAR, user.uid + "/cover/" + user.cover + ".png"));
        await(() -> user.cover.equals(MainApplication.getUser_2().getCover()) ? Boolean.TRUE : null);
    }

    /** Someone follows the user: the follow notice on the chat socket ends in the new-fans notification. */
    @Test
    public void newFanNoticeShowsTheFansNotification() throws Exception {
        EventBus.getDefault().post(new RequestRestartTcpClientEvent());
        await(() -> session.token().equals(backend.chat().onlineToken(user.uid)) ? Boolean.TRUE : null);

        User fan = backend.store().createUser("13800001515", "secret-15");
        fan.name = "Fan Bing";
        assertEquals(200, follow(fan, user.uid));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(TordezaSimulate.NEWS_FUNS.getUid()));
    }

    /** UserManager's password request, signed by its caller as the event carries it: PUT /user/password sets the password and answers a new session. */
    @Test
    public void passwordRequestSignedByItsCallerSetsThePassword() throws Exception {
        long time = System.currentTimeMillis();
        String signature = Signature.sign("PUT", "/user/password", time, session.token(), user.uid, session.secret());
        EventBus.getDefault().post(new RequestUserPwdEvent("secret-new", "device-1", session.token(), user.uid, time, signature));

        await(() -> "secret-new".equals(user.password) ? Boolean.TRUE : null);
        assertTrue(!session.token().equals(backend.store().session(user.uid).token()));
    }

    /** GET /user/follow/{uid} as the fan's phone sends it, signed with the fan's session; answers the reply's code. */
    private int follow(User fan, int target) throws Exception {
        String reply = AppTestSupport.signedCall(backend, fan, "GET", "/user/follow/" + target);
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }
}
