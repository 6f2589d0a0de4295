package com.tordeza.timeschool.activity.basic;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 需要接收EventBus事件的Fragment基础类。
 * The fragment is registered on the default EventBus while its view exists, from
 * onViewCreated() to onDestroyView(), because the @Subscribe methods of the subclasses write to
 * the bound views.
 */
public abstract class EventFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before super.onViewCreated() calls init(), so responses to requests posted
        // from init() are delivered.
        if (hasSubscriberMethods(getClass())) {
            EventBus.getDefault().register(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // 注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * EventBus 3 throws on register() for a class that has no public @Subscribe method, and some
     * subclasses have none, so only a class with one is registered. Like EventBus, this looks at
     * the class and its superclasses up to the java, javax and android packages.
     */
    private static boolean hasSubscriberMethods(Class<?> clazz) {
        while (clazz != null) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                if (method.isAnnotationPresent(Subscribe.class) && Modifier.isPublic(modifiers)
                        && !Modifier.isStatic(modifiers) && !Modifier.isAbstract(modifiers)
                        && method.getParameterTypes().length == 1) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
