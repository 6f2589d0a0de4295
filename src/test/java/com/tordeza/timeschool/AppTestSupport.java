package com.tordeza.timeschool;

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
}
