package com.talrivel.saas.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.talrivel.saas.entity.BottomNavigationEntity;

import java.util.List;

/**
 * The application: keeps the session and the tenant that the screens share, and sets up the
 * libraries that the screens use before they start.
 */
public class DemoApplication extends Application {

    private static Context appContext;

    /** the session id of the logged-in user, "" when logged out */
    public static String userLoginToken = "";
    /** the tenant's key, sent with every request */
    public static String shopKey = "";
    /** the bottom tabs that MainActivity builds, set before it starts */
    public static List<BottomNavigationEntity.EntityBean.ContentMapBean> navigation;
    /** whether the detail screens open in their V2 form */
    public static boolean isNewDetail;
    /** whether the promotion centre is open, and its explanation */
    public static boolean promoteOpen;
    public static String promoteExplain;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Fresco.initialize(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
