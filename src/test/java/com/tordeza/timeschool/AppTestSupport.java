package com.tordeza.timeschool;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.enums.TordezaLogin;
import com.tordeza.timeschool.net.tcp.ChoigcTcpClient;
import com.tordeza.timeschool.net.tcp.TordezaAsyncClientSSL;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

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
     * user, and the bus.
     */
    public static void stopApp() throws Exception {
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
}
