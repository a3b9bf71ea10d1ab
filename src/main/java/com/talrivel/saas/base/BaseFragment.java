/*
 * Gives every fragment the same setup as BaseActivity. onCreateView reads the login state, binds
 * the views, creates the presenter, runs initView, wraps the injectTarget view for state switching
 * and then runs initData. onDestroy undoes the EventBus registration and detaches the presenter.
 * The four state methods forward to a VaryViewHelper only when a target id was given and found.
 * localUserId is read again on resume and whenever a hidden fragment is shown again.
 */
package com.talrivel.saas.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类：创建 presenter（getPresenter），加载布局（getLayoutResource），绑定控件，
 * 依次调用 initView、initData；在 injectTarget 指定的控件（id，0 表示不切换）的位置上切换
 * 加载中、内容、空数据、重新加载（doRetry）四种状态；被隐藏后重新显示时调用 showFragment。
 *
 * @param <P> presenter
 * @param <E> 页面主要数据的类型
 */
public abstract class BaseFragment<P, E> extends Fragment implements BaseView<E> {

    /**
     * Created after the views are bound and before initView, so every subclass hook can use it; it
     * is null when getPresenter is not overridden.
     */
    protected P mPresenter;
    /** 当前登录用户的id，未登录时为 Constant.USERDEFAULTID */
    protected long localUserId;
    /** 去登录时带上：登录完成后关闭登录页，回到这里 */
    protected Bundle bundleHere;

    private VaryViewHelper varyViewHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        localUserId = PreferencesUtils.getLong(requireActivity(), Constant.USERIDKEY);
        // Uses the same login-return marker as BaseActivity, so the login page comes back to the
        // page that holds this fragment.
        bundleHere = BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, BaseActivity.LOGIN_BACK_HERE).end();
        ButterKnife.bind(this, rootView);
        mPresenter = getPresenter();
        initView();
        View result = rootView;
        int targetId = injectTarget();
        // An id of 0, or an id that is not found, leaves target null and turns state switching
        // off.
        View target = targetId == 0 ? null
                : (rootView.getId() == targetId ? rootView : rootView.findViewById(targetId));
        if (target != null) {
            varyViewHelper = new VaryViewHelper(target, this::doRetry);
            // A target that is the root has no parent yet, so the helper's FrameLayout is attached
            // nowhere, and returning it puts it into the fragment's container. A target inside the
            // root is swapped in place, and the root is returned as it is.
            if (target == rootView) {
                result = varyViewHelper.getRoot();
            }
        }
        // initData runs after the helper exists, so it may call showLoadingView right away.
        initData(savedInstanceState);
        // Uses the same search as activities: a fragment is registered only if it has a public
        // @Subscribe method.
        BaseActivity.registerSubscriber(this);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // onHiddenChanged fires for show and hide transactions, not on first display, so
            // showFragment runs only when a hidden fragment comes back.
            showFragment();
        }
    }

    @Override
    public void onDestroy() {
        unRegisterSomething();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Detaching disposes the presenter's pending requests.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?>) mPresenter).detachView();
        }
        super.onDestroy();
    }

    // ---- 子类实现

    /** 布局 */
    protected abstract int getLayoutResource();

    /** 加载中、空数据、重新加载时被替换的控件的id；0 表示不切换状态 */
    protected abstract int injectTarget();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /** 点击重新加载 */
    protected abstract void doRetry();

    /** 页面的 presenter，没有时返回 null */
    public P getPresenter() {
        return null;
    }

    /** 被隐藏后重新显示：重新读取登录状态 */
    protected void showFragment() {
        if (getActivity() != null) {
            localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        }
    }

    /** 销毁时注销广播、EventBus 等 */
    public void unRegisterSomething() {
    }

    @Override
    public void showDataSuccess(E data) {
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }

    // ---- 状态切换

    @Override
    public void showLoadingView() {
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
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started through the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void showShortToast(String message) {
        // No toast is shown when the message is empty or the fragment is no longer attached.
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** 状态栏高度（像素） */
    public int getStatusBarHeight() {
        // requireActivity() throws when the fragment is detached, so this works only while it is
        // attached.
        return BaseActivity.statusBarHeight(requireActivity());
    }
}
