/*
 * Gives every page the same lifecycle. onCreate registers the page with AppManager, reads the
 * login state, creates the presenter, binds the views and runs the subclass hooks in a fixed
 * order, and onDestroy undoes each step. Presenters drive the page through the BaseView methods.
 * The four state methods forward to a VaryViewHelper, which exists only when injectTarget returned
 * a view. The function-switch and contract requests are held in baseDisposable and are disposed on
 * destroy, together with the dialogs they may have opened.
 */
package com.talrivel.saas.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.entity.ContractStatusEntity;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RetrofitUtil;


import java.util.TreeMap;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 页面基类：创建 presenter（getPresenter），加载布局（getLayoutId），绑定控件，依次调用
 * initToolbar、initView、initData；提供加载中、内容、空数据、重新加载四种状态的切换
 * （在 injectTarget 返回的控件的位置上切换，返回 null 时不切换），以及页面间跳转、提示、
 * 状态栏、登录失效、功能开关和课程合同检查等公共功能。
 *
 * @param <P> presenter
 * @param <E> 页面主要数据的类型
 */
public abstract class BaseActivity<P, E> extends AppCompatActivity implements BaseView<E> {

    /** H5页里合同签署页的类型 */
    static final int H5_TAG_SIGNATURE = 4;
    /** 登录页关闭后回到原页面 */
    static final int LOGIN_BACK_HERE = 2;
    /** 请求的 key 参数 */
    static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    /**
     * Filled from getPresenter() before the layout is set, so initToolbar, initView and initData
     * can all use it; it stays null unless getPresenter is overridden.
     */
    protected P mPresenter;
    protected Context context;
    /** 当前登录用户的id，未登录时为 Constant.USERDEFAULTID */
    protected long localUserId;
    /** 去登录时带上：登录完成后关闭登录页，回到这里 */
    protected Bundle bundleHere;

    private VaryViewHelper varyViewHelper;
    /**
     * Holds the requests started by getFunctionSwitch and checkContractStatus; it is disposed in
     * onDestroy so their callbacks no longer reach this page.
     */
    private final CompositeDisposable baseDisposable = new CompositeDisposable();
    private AlertDialog logoutDialog;
    /**
     * Created on the first contract check and reused by later checks.
     */
    private ProgressDialog contractProgress;
    private AlertDialog contractDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        // Read from preferences here, refreshed in onResume and reset to the default id by
        // showLogoutDialog.
        localUserId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
        bundleHere = BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, LOGIN_BACK_HERE).end();
        mPresenter = getPresenter();
        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views exist when initToolbar and
        // initView run.
        ButterKnife.bind(this);
        initToolbar();
        initView();
        // injectTarget runs after initView so the target view is ready; the helper is built before
        // initData, so initData may call showLoadingView at once.
        View target = injectTarget();
        if (target != null) {
            varyViewHelper = new VaryViewHelper(target, this::reloadActivity);
        }
        initData();
        // Registering last means events are delivered only after initialisation is done.
        registerSubscriber(this);
    }

    /** 声明了 @Subscribe 方法的页面在这里注册到 EventBus（已注册的不再注册），销毁时注销 */
    static void registerSubscriber(Object page) {
        if (EventBus.getDefault().isRegistered(page)) {
            return;
        }
        // getMethods lists public methods, inherited ones included, so a @Subscribe method from a
        // superclass also counts; EventBus refuses to register an object that has no such method,
        // and this search avoids that.
        for (Method method : page.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(page);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从登录页、其他页面回来时登录状态可能变了
        localUserId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
    }

    @Override
    protected void onDestroy() {
        // The subclass hook runs first, then this page is removed from EventBus if it is
        // registered.
        unRegisterSomething();
        unRegisterSomething(this);
        // Disposing stops pending function-switch and contract callbacks from touching a destroyed
        // page, and the dialogs are dismissed so no window outlives the activity.
        baseDisposable.dispose();
        dismiss(logoutDialog);
        dismiss(contractProgress);
        dismiss(contractDialog);
        // Only presenters built on BasePresenter are detached, which disposes their pending
        // requests.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?>) mPresenter).detachView();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    // ---- 子类实现

    /** 布局 */
    public abstract int getLayoutId();

    /** 加载中、空数据、重新加载时被替换的控件；null 表示不切换状态 */
    protected abstract View injectTarget();

    /** 初始化数据 */
    protected abstract void initData();

    /** 点击重新加载 */
    protected abstract void reloadActivity();

    /** 页面的 presenter，没有时返回 null */
    public P getPresenter() {
        return null;
    }

    protected void initToolbar() {
    }

    protected void initView() {
    }

    /** 页面销毁时注销广播、EventBus 等 */
    public void unRegisterSomething() {
    }

    /** 注销该订阅者在 EventBus 上的注册 */
    public void unRegisterSomething(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void showDataSuccess(E data) {
    }

    @Override
    public void showDataError(String message) {
        // showShortToast drops null or empty text, so a failure without a message shows nothing.
        showShortToast(message);
    }

    @Override
    public void applyResult() {
    }

    /** 带结果信息的提交结果，默认同 applyResult() */
    public void applyResult(String result) {
        applyResult();
    }

    @Override
    public void setAdapter() {
    }

    // ---- 状态切换

    @Override
    public void showLoadingView() {
        // Without a target from injectTarget there is no helper, and all four state calls do
        // nothing.
        if (varyViewHelper != null) {
            varyViewHelper.showLoading();
        }
    }

    @Override
    public void showContentView() {
        if (varyViewHelper != null) {
            varyViewHelper.showContent();
        }
    }

    @Override
    public void showEmptyView(String message) {
        if (varyViewHelper != null) {
            varyViewHelper.showEmpty(message);
        }
    }

    @Override
    public void showRetryView() {
        if (varyViewHelper != null) {
            varyViewHelper.showRetry();
        }
    }

    // ---- 跳转、提示

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showShortToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** 收起软键盘 */
    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the given view; a null view does
        // nothing.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- 状态栏

    /** 白色状态栏、深色图标，内容在状态栏下方 */
    public void setStatusBarNormal() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // The light-status-bar flag exists from API 23, so older versions get only the white
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 全透明状态栏，内容延伸到状态栏下面 */
    public void setStatusBarFullTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setSystemUiVisibility replaces every flag, so this also drops the light status bar set
        // by setStatusBarNormal; LAYOUT_FULLSCREEN lets content draw under the status bar, and
        // LAYOUT_STABLE keeps the insets fixed.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 状态栏高度（像素） */
    public int getStatusBarHeight() {
        return statusBarHeight(this);
    }

    static int statusBarHeight(Context context) {
        // Looks up the platform dimension by name; when it is missing the id is 0 and the height
        // is reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // ---- 登录失效

    /** 清除本机的登录状态 */
    static void clearLogin(Context context) {
        // Writes the default id and an empty token both to preferences and to the in-memory copy
        // in DemoApplication, so code reading either one sees a logged-out user.
        PreferencesUtils.putLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
    }

    /** 登录页的 Intent */
    static Intent loginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * 登录已失效（账号在其他设备登录）：退出本机的登录，提示重新登录；重新登录后回到这里
     */
    public void showLogoutDialog() {
        // Login state is cleared on every call, even while the dialog is already showing; only the
        // dialog itself is guarded.
        clearLogin(this);
        localUserId = Constant.USERDEFAULTID;
        // No dialog is shown for a closing activity, and the isShowing check keeps repeated calls
        // from stacking dialogs.
        if (isFinishing() || (logoutDialog != null && logoutDialog.isShowing())) {
            return;
        }
        // The negative button only closes the dialog; the positive one opens the login page with
        // bundleHere, so login returns to this page.
        logoutDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("重新登录", (dialog, which) ->
                        startActivity(loginIntent(this).putExtras(bundleHere)))
                .create();
        logoutDialog.show();
    }

    // ---- 商户功能开关

    /** 向服务端取商户的功能开关（课程详情是否用新版页面），取不到时保持原值 */
    public void getFunctionSwitch() {
        // The parameter helper is shared, so it is reset before this request's empty parameter set
        // is built; the signature and the timestamp both come from that same map.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        baseDisposable.add(RetrofitUtil.getDemoApi()
                .getFunctionSwitch(APP_KEY, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        DemoApplication.isNewDetail = entity.getEntity().isNewDetail();
                    }
                }, throwable -> {
                }));
    }

    // ---- 课程合同

    /**
     * 打开课程前检查合同：服务端确认这门课程不需要合同或当前用户已签署之前，页面被一个不能取消的
     * 等待框挡住；确认不了（未签署、服务端拒绝、请求失败）时不放行，提示后关闭页面。
     */
    public void checkContractStatus(String courseId) {
        // A refusal dialog left from an earlier check is closed before the new check begins.
        dismiss(contractDialog);
        if (contractProgress == null) {
            contractProgress = new ProgressDialog(this);
            contractProgress.setMessage("正在确认课程合同...");
            contractProgress.setCancelable(false);
            contractProgress.setCanceledOnTouchOutside(false);
        }
        contractProgress.show();
        // Reads the user id from preferences rather than localUserId, so a login made after the
        // last onResume is used.
        long userId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
        ParameterUtils.resetParams();
        // userId and courseId go into the signed map and are also sent as request fields.
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        baseDisposable.add(RetrofitUtil.getDemoApi()
                .checkContractStatus(APP_KEY, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP),
                        String.valueOf(userId), courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The progress dialog is closed before every outcome, so a NONE or SIGNED
                    // status just returns and leaves the page usable.
                    dismiss(contractProgress);
                    // A failed response or a missing body is refused without a sign button, using
                    // the server's message when it has one.
                    if (!entity.isSuccess() || entity.getEntity() == null) {
                        refuseCourse(TextUtils.isEmpty(entity.getMessage())
                                ? "无法确认课程合同状态，请稍后再试" : entity.getMessage(), false);
                        return;
                    }
                    String status = entity.getEntity().getContractStatus();
                    if (ContractStatusEntity.NONE.equals(status) || ContractStatusEntity.SIGNED.equals(status)) {
                        return;
                    }
                    // Only UNSIGNED offers signing, and any other status is refused without it.
                    // For example, UNSIGNED gives a dialog with 返回 and 去签署, while an unrecognised
                    // status gives 返回 only.
                    refuseCourse("学习该课程前需要先签署课程合同", ContractStatusEntity.UNSIGNED.equals(status));
                }, throwable -> {
                    dismiss(contractProgress);
                    // A network or parsing error is handled like a refusal, so the course never
                    // opens without confirmation.
                    refuseCourse("无法确认课程合同状态，请检查网络后重试", false);
                }));
    }

    /** 合同没有确认：提示，关闭页面；需要签署时可以去签署（未登录时先去登录） */
    private void refuseCourse(String message, boolean canSign) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("返回", (dialog, which) -> finish());
        if (canSign) {
            builder.setPositiveButton("去签署", (dialog, which) -> {
                // The user id is read again at click time; the default id means no one is logged
                // in, so the login page opens with bundleHere instead of the signing page.
                if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                    startActivity(loginIntent(this).putExtras(bundleHere));
                } else {
                    // Opens the H5 page with tag H5_TAG_SIGNATURE and the signing URL joined from
                    // the two Address parts.
                    startActivity(new Intent(this, H5Activity.class)
                            .putExtra("tag", H5_TAG_SIGNATURE)
                            .putExtra("url", Address.H5URL + Address.SIGNATURE_URL));
                }
                // The page closes after either choice, so getting back to the course means opening
                // it again, which runs a new check.
                finish();
            });
        }
        contractDialog = builder.create();
        // Kept in contractDialog so that onDestroy and the next check can dismiss it.
        contractDialog.show();
    }

    private static void dismiss(android.app.Dialog dialog) {
        // Null or already hidden dialogs are left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
