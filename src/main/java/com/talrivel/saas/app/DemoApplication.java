package com.talrivel.saas.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The application: keeps the session and the tenant that the screens share, and sets up the
 * libraries that the screens use before they start.
 */
public class DemoApplication extends Application {

    /** TO_LOGIN_TYPE value: after logging in, the login screen opens MainActivity */
    private static final int LOGIN_TO_MAIN = 1;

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
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The session and the chosen tenant outlive the process: read them back from preferences.
        userLoginToken = PreferencesUtils.getString(this, Constant.USER_LOGIN_TOKEN, "");
        shopKey = PreferencesUtils.getString(this, Constant.SHOP_KEY, "");
        Address.H5URL = PreferencesUtils.getString(this, Constant.H5URL, "");
        Address.LIVE_ID = PreferencesUtils.getString(this, Constant.LIVE_ID, Address.LIVE_ID);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Forced log-out (the server ended this session because the account logged in elsewhere):
     * clears the stored login, tells the screens, closes every screen and opens the login screen,
     * which goes on to MainActivity after a new login.
     */
    public void kickActivity() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::kickActivity);
            return;
        }
        PreferencesUtils.putLong(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        userLoginToken = "";
        EventBus.getDefault().post(new LoginEvent());
        AppManager.getAppManager().finishAllActivity();
        Toast.makeText(this, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, LoginActivity.class)
                .putExtra(Constant.TO_LOGIN_TYPE, LOGIN_TO_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
