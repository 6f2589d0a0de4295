/*
 * Checks the app's cold start under Robolectric. The runner creates MainApplication from the
 * manifest, and its onCreate registers the manager singletons and the application itself on the
 * default EventBus. The launcher then picks its next screen from the saved preferences. Each test
 * starts the application again, so the bus is reset after each one.
 */
package com.tordeza.timeschool.activity;

import android.content.Intent;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.register.GuideActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.manager.block.BlockManager;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.feed.FeedManager;
import com.tordeza.timeschool.manager.group.GroupManager;
import com.tordeza.timeschool.manager.init.InitManager;
import com.tordeza.timeschool.manager.login.LoginManager;
import com.tordeza.timeschool.manager.match.MatchManager;
import com.tordeza.timeschool.manager.message.MsgManager;
import com.tordeza.timeschool.manager.notification.TordezaNoticationManage;
import com.tordeza.timeschool.manager.oss.OssManager;
import com.tordeza.timeschool.manager.party.PartyManager;
import com.tordeza.timeschool.manager.session.SessionManager;
import com.tordeza.timeschool.manager.setting.SettingManager;
import com.tordeza.timeschool.manager.timeline.TimeLineManager;
import com.tordeza.timeschool.manager.user.UserManager;
import com.tordeza.timeschool.manager.vcode.VCodeManger;
import com.tordeza.timeschool.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android makes it: MainApplication from the manifest, then the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @After
    public void tearDown() throws Exception {
        // Without this, the next test's onCreate would register the managers on a bus that already
        // holds them.
        AppTestSupport.resetEventBus();
    }

    @Test
    public void applicationFromTheManifestRegistersTheManagers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // The application is in the list because it registers itself as well. The assertion
        // message is the class name, so a failure names the missing one.
        Object[] managers = {VCodeManger.getInstance(), UserManager.getInstance(), LoginManager.getInstance(),
                MsgManager.getInstance(), SessionManager.getInstance(), ContactsManager.getInstance(),
                TimeLineManager.getInstance(), InitManager.getInstance(), MatchManager.getInstance(),
                SettingManager.getInstance(), TordezaNoticationManage.getInstance(), PartyManager.getInstance(),
                BlockManager.getInstance(), FeedManager.getInstance(), GroupManager.getInstance(),
                OssManager.getInstance(), RuntimeEnvironment.getApplication()};
        for (Object manager : managers) {
            assertTrue(manager.getClass().getSimpleName(), EventBus.getDefault().isRegistered(manager));
        }
        // The info.db file on disk shows that start-up also created the app's database, not only
        // the bus registrations.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("info.db").exists());
    }

    @Test
    public void firstStartWithoutAccountShowsTheGuideThenTheLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // With fresh preferences and LOGIN_GUIDE unset, the launcher's first choice is the guide.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // Once LOGIN_GUIDE marks the guide as seen, a second launcher reading the same preferences
        // goes to the login screen instead.
        SharePreferenceUtil.getInstence(launcher).saveSharedPreferences("LOGIN_GUIDE", true);
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
