package com.brataren.activitys.application;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The manifest's application as Robolectric starts it in tests (it takes "Test" + that class when
 * there is one). The tests share one class loader, so the event bus and the HTTP client outlive a
 * test: after each, the finished test's subscribers (its application and screens) and the calls
 * still on their way are dropped, so that they don't answer in the next test.
 */
public class TestMemberSophixStubApplication extends MemberSophixStubApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
