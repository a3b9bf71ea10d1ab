package com.talrivel.saas;

import android.content.Context;
import android.os.Looper;
import android.view.View;


import com.google.gson.JsonElement;

import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * A contract View for presenter tests that records every call (method name and arguments), the
 * log-in of a fresh stand-in user, and a click that lets ButterKnife take the next one.
 */
public final class ViewRecorder implements InvocationHandler {

    private final List<String> names = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();

    /** A View of the contract interface that records its calls in recorder. */
    @SuppressWarnings("unchecked")
    public static <V> V of(Class<V> view, ViewRecorder recorder) {
        return (V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, recorder);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] a) {
        if (method.getDeclaringClass() == Object.class) {
            return "equals".equals(method.getName()) ? proxy == a[0] : "hashCode".equals(method.getName()) ? hashCode() : "ViewRecorder";
        }
        names.add(method.getName());
        args.add(a == null ? new Object[0] : a);
        return null;
    }

    /** The arguments of the first call of method not taken yet, waiting for it; the call is taken. */
    public Object[] await(String method) {
        StandIn.await(() -> find(method) >= 0);
        synchronized (this) {
            int i = find(method);
            names.set(i, "");
            return args.get(i);
        }
    }

    /** The first argument of the next call of method. */
    public Object first(String method) {
        return await(method)[0];
    }

    public synchronized boolean called(String method) {
        return find(method) >= 0;
    }

    private synchronized int find(String method) {
        return names.indexOf(method);
    }

    /**
     * Clicks the view and runs the main looper. ButterKnife's listeners share one switch that a
     * click turns off until a runnable on the looper turns it on again; a test that ended before
     * the looper ran leaves it off, so it is turned on first.
     */
    public static void click(View view) {
        Debounce.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets which users the stand-in QQ account (one for the whole run) was bound to. */
    public static void unbindQq() {
        synchronized (StandIn.store()) {
            Iterator<JsonElement> it = StandIn.store().data("account").getAsJsonArray("thirdBindings").iterator();
            while (it.hasNext()) {
                if ("QQ".equals(it.next().getAsJsonObject().get("appType").getAsString())) {
                    it.remove();
                }
            }
        }
    }

    /** A new user (its own phone number) logged in on the stand-in and in the app's preferences. */
    public static Store.User loginNewUser() {
        Context context = RuntimeEnvironment.application;
        Store.User user = new Store.User();
        user.mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        user.password = "secret123";
        user.nickname = "测试用户";
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        PreferencesUtils.putString(context, Constant.SESSIONID, DemoApplication.userLoginToken);
        return user;
    }
}
