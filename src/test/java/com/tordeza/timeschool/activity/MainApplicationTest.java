package com.tordeza.timeschool.activity;

import android.content.Intent;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.register.GuideActivity;
import com.tordeza.timeschool.activity.login.LoginActivity;
import com.tordeza.timeschool.manager.init.InitManager;
import com.tordeza.timeschool.manager.session.SessionManager;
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
        AppTestSupport.resetEventBus();
    }

    @Test
    public void applicationFromTheManifestRegistersTheManagers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(EventBus.getDefault().isRegistered(InitManager.getInstance()));
        assertTrue(EventBus.getDefault().isRegistered(SessionManager.getInstance()));
        assertTrue(EventBus.getDefault().isRegistered(VCodeManger.getInstance()));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("info.db").exists());
    }

    @Test
    public void firstStartWithoutAccountShowsTheGuideThenTheLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        SharePreferenceUtil.getInstence(launcher).saveSharedPreferences("LOGIN_GUIDE", true);
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
