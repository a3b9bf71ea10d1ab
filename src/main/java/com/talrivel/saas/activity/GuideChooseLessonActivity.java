/*
 * Finishes sign-in once the subject choice is saved. It stores the user id, nickname and session
 * id, sets the app-wide login token, posts LoginEvent and ReloadWebEvent, closes LoginActivity and
 * finishes. MainActivity is opened first only when TO_LOGIN_TYPE is 1.
 */
package com.talrivel.saas.activity;

import android.content.Intent;

import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.ReloadWebEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录、注册、补全资料的最后一步：选择学习科目。保存后登录完成：保存会话和用户，通知各页面，
 * 关闭登录页；TO_LOGIN_TYPE 为 1 时进入首页，否则回到登录之前的页面。
 */
public class GuideChooseLessonActivity extends LearningAddActivity {

    @Override
    public void saveSubjectSuccess(PublicEntity entity) {
        // The nickname and the session id are each written under two keys, so readers of either
        // key see the new values.
        PreferencesUtils.putLong(this, Constant.USERIDKEY, entity.getEntity().getId());
        PreferencesUtils.putString(this, Constant.USER_NAME_KEY, entity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_NAME, entity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.SESSIONID, entity.getSessionId());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, entity.getSessionId());
        // Set next to the stored copy so code reading the static field sees the new session
        // without going back to preferences.
        DemoApplication.userLoginToken = entity.getSessionId();
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new ReloadWebEvent());
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        if (getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, 0) == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
