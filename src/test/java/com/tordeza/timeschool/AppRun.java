package com.tordeza.timeschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.timeschool.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host, not a test (surefire's default run leaves it out): the backend
 * replacement in-process, then MainApplication from the manifest and the launcher, as Android
 * starts them; it follows the screens the launcher opens and prints what each shows.
 * mvn -q initialize && mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppRun {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.shared();
        System.out.println("backend: http " + backend.httpPort() + ", chat " + backend.tcpPort());
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int hop = 0; screen != null && hop < 3; hop++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        AppTestSupport.resetEventBus();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
