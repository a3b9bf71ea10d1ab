/*
 * Runs the app's home screen: a bottom bar of up to five tabs whose labels, icons and fragments
 * come from the navigation list in DemoApplication. The fragments sit in a map keyed by tab index
 * and are switched inside one container by hiding and showing them. initData drives startup: it
 * requests the ad popup and permissions, attaches the presenter, registers for EventBus page
 * events, checks the version and builds the tabs. A newer version opens an update dialog whose
 * confirm path requests permissions again and then starts UpdateService with the stored updateUrl.
 */
package com.talrivel.saas.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.koo96.sdk.DownloadManager;
import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.binder.DownloadBinder;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.VersionCheckContract;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.ADEntity;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.fragment.ClassFragment;
import com.talrivel.saas.fragment.DiscoverFragment;
import com.talrivel.saas.fragment.H5Fragment;
import com.talrivel.saas.fragment.MeFragment;
import com.talrivel.saas.fragment.StudyCenterFragment;
import com.talrivel.saas.fragment.SystemMessageFragment;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.ExamMainNewFragment;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.main.StudyNewFragment;
import com.talrivel.saas.presenter.VersionCheckPresenter;
import com.talrivel.saas.service.UpdateService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.util.VersionUtils;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.ADDialog;
import com.talrivel.saas.widget.UpdateDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the presenter's view callbacks, the EasyPermissions results and the download
 * library's init listener, so all three report back to this one activity.
 */
public class MainActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, DownloadManager.OnDownloaderInitCompleteListener, VersionCheckContract.View {

    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    @BindView(R.id.main_one_img)
    ImageView mainOneImg;
    @BindView(R.id.main_one_tv)
    TextView mainOneTv;
    @BindView(R.id.main_one_lin)
    LinearLayout mainOneLin;
    @BindView(R.id.main_two_img)
    ImageView mainTwoImg;
    @BindView(R.id.main_two_tv)
    TextView mainTwoTv;
    @BindView(R.id.main_two_lin)
    LinearLayout mainTwoLin;
    @BindView(R.id.main_three_img)
    ImageView mainThreeImg;
    @BindView(R.id.main_three_tv)
    TextView mainThreeTv;
    @BindView(R.id.main_three_lin)
    LinearLayout mainThreeLin;
    @BindView(R.id.main_four_img)
    ImageView mainFourImg;
    @BindView(R.id.main_four_tv)
    TextView mainFourTv;
    @BindView(R.id.main_four_lin)
    LinearLayout mainFourLin;
    @BindView(R.id.main_five_img)
    ImageView mainFiveImg;
    @BindView(R.id.main_five_tv)
    TextView mainFiveTv;
    @BindView(R.id.main_five_lin)
    LinearLayout mainFiveLin;
    /**
     * Maps tab index to that tab's fragment and is filled by addFragment from the navigation list.
     * An entry whose site is unknown gets no slot, so its tab can never be shown. Keys can go past
     * 4 when the list has more than five entries, but only keys 0 to 4 are ever selected.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Set by getPresenter. initData and the ad close listener call it with no null check, so
     * getPresenter must have run before initData.
     */
    private VersionCheckPresenter versionCheckPresenter;
    /**
     * Time, in milliseconds, of the last back press that showed the exit hint. It stays 0 until
     * the first press, so the first press always only shows the hint.
     */
    private long mExitTime;

    private int fragmentContentId = R.id.main_fragment;
    /**
     * Index of the tab whose fragment is shown. It starts at PAGE_ONE and changes only in
     * defaultFragment and changeFrgTab.
     */
    private int currentTab = 0;
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final int PAGE_FIVE = 4;
    /**
     * True when a tab holds a web page rather than the MY screen; only addFragment's web branch
     * sets these. A tap on a flagged tab by a user whose stored id is 0 goes to login. They are
     * static, so a value from an earlier instance stays until addFragment writes that index again.
     */
    public static boolean ONE_IS_WEB, TWO_IS_WEB, THREE_IS_WEB, FOUR_IS_WEB, FIVE_IS_WEB;
    /**
     * Package URL from the last version check that found a newer version. UpdateService reads it
     * when started, so it is null if no newer version has been reported.
     */
    private String updateUrl;
    /**
     * Tab definitions in display order, where position i configures tab i. If it is null, the bar
     * and the fragment map are never built.
     */
    private List<BottomNavigationEntity.EntityBean.ContentMapBean> navigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarNormal();
        getFunctionSwitch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_main);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public VersionCheckPresenter getPresenter() {
        // Keeps the instance in a field so initData and the callbacks can reach it later. Each
        // call replaces it with a new presenter.
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    protected void initData() {
        // The ad request needs the stored install id. With no id stored, the popup is skipped
        // entirely.
        String userCode = PreferencesUtils.getString(this, Constant.INSTALL_ID, null);
        if (!TextUtils.isEmpty(userCode)) {
            versionCheckPresenter.getDialogAD(userCode);
        }
        // Callers can pass isCheckVersion=false to skip the update check. When the extra is
        // absent, the check runs.
        boolean isCheckVersion = getIntent().getBooleanExtra("isCheckVersion", true);
        navigation = DemoApplication.navigation;
        downloadPermissions();
        versionCheckPresenter.attachView(this, this);
        // EventBus refuses a subscriber that registers twice, so registration is guarded.
        // Registering also delivers any sticky page event already waiting for getShowPageEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isCheckVersion) {
            versionCheckPresenter.checkVersion();
        }
        // The returned instance is not kept. exit, checkDownload, onDestroy and the denial dialog
        // each call getInstance again.
        DownloadBinder.getInstance(this);//绑定下载服务
        // Must follow the read of navigation above, because it builds both the tab bar and the
        // fragment map from that list.
        initBottomTab(navigation);
        // Pending study records are uploaded only when both the item store and the record store
        // are non-empty.
        if (!StudyRecordHelper.getHelper().loadAllItem().isEmpty() && !StudyRecordHelper.getHelper().loadAllRecord().isEmpty()) {
            StudyRecordHelper.getHelper().postRecord("VIDEO", true);
        }
    }

    @Override
    public void showDialogAD(ADEntity ad) {
        // Shows the popup ad with its image URL. All navigation waits until the dialog closes, and
        // the close is first reported with the ad's detail id. Type 0 only closes. Type 1 opens a
        // single course. Any other type opens its link in WebBrowserActivity, provided the link is
        // not empty.
        ADDialog dialog = new ADDialog();
        Bundle bundle = new Bundle();
        bundle.putString("ImageUrl", ad.getEntity().getImag());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "ADDialog");
        dialog.setOnCloseListener(() -> {
            versionCheckPresenter.ADClose(ad.getEntity().getPopupSloganDetailId());
            if (ad.getEntity().getType().equals("0")) { //闭屏
            } else if (ad.getEntity().getType().equals("1")) {//单课程
                // courseId must be numeric text, because parseInt throws NumberFormatException
                // otherwise. A zero or negative id stops with a toast: for example "0" parses to 0
                // and no page opens.
                int courseId = Integer.parseInt(ad.getEntity().getCourseId());
                if (courseId <= 0) {
                    ToastUtil.show("该课程暂无数据", 0);
                    return;
                }
                String courseType = ad.getEntity().getCourseType();
                Bundle bundle1 = new Bundle();
                bundle1.putInt(Constant.COURSEID, courseId);
                bundle1.putString(Constant.COURSE_TYPE_KEY, courseType);
                // LIVE and SMALL have their own detail pages, and any other course type opens the
                // general course page. In each case DemoApplication.isNewDetail picks the V2
                // screen over the older one.
                switch (courseType) {
                    case "LIVE":
                        if (DemoApplication.isNewDetail) {
                            startActivity(LiveDetailNewV2Act.class, bundle1);
                        } else {
                            startActivity(LiveDetailNewAct.class, bundle1);
                        }
                        break;
                    case "SMALL":
                        if (DemoApplication.isNewDetail) {
                            startActivity(ClassroomLiveDetailV2Activity.class, bundle1);
                        } else {
                            startActivity(ClassroomLiveDetailActivity.class, bundle1);
                        }
                        break;
                    default:
                        if (DemoApplication.isNewDetail) {
                            startActivity(CourseDetailV2Activity.class, bundle1);
                        } else {
                            startActivity(CourseDetailActivity.class, bundle1);
                        }
                        break;
                }
            } else {
                if (TextUtils.isEmpty(ad.getEntity().getChained())) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", ad.getEntity().getChained());
                startActivity(WebBrowserActivity.class, bundle1);
            }
        });
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Fills all five slots with a fixed set of fragments whatever the navigation list says.
        // initBottomTab builds the map through addFragment instead.
        fragments.put(PAGE_ONE, new StudyNewFragment());
        fragments.put(PAGE_TWO, new DiscoverFragment());
        fragments.put(PAGE_THREE, new ExamMainNewFragment());
        fragments.put(PAGE_FOUR, new ClassFragment());
        fragments.put(PAGE_FIVE, new MeFragment());
    }

    /***
     * 默认tab
     */
    private void defaultFragment() {
        // If the first tab has no fragment, nothing is added and currentTab keeps its value.
        if (fragments.get(PAGE_ONE) == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the first tab's fragment is added here. changeFrgTab adds every other fragment the
        // first time its tab is selected.
        ft.add(fragmentContentId, fragments.get(PAGE_ONE));
        currentTab = PAGE_ONE;

        ft.commit();
    }

    /***
     * 切换fragment
     *
     * @param index fragment位置
     */
    private void changeFrgTab(int index) {
        // Selecting the tab already shown does nothing, not even recolouring. defaultFragment
        // leaves currentTab at PAGE_ONE, so the changeFrgTab(currentTab) call at the end of
        // initBottomTab returns here.
        if (currentTab == index) {
            return;
        }
        //先判断将要展示的Frgment在不在,不在就先添加第一个参数
        Fragment to = fragments.get(index);
        if (to == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each fragment is added only once. Later switches just hide and show, so a fragment keeps
        // its state between tab changes.
        if (!to.isAdded()) {
            ft.add(fragmentContentId, to);
        }
        //然后隐藏当前Fragment，展示to这个
        if (fragments.get(currentTab) != null) {
            ft.hide(fragments.get(currentTab));
        }
        ft.show(fragments.get(index));
        // currentTab and the bar colours update before the finishing check. If the activity is
        // finishing, the transaction is not committed even though the selection has already moved.
        currentTab = index;
        SelectColor(currentTab);
        //这里用提交可能会抛异常，所以用提交异常处理
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }

    }

    /***
     * 设置导航字体颜色
     *
     */

    private void SelectColor(int index) {
        // Resets every tab first, so at most one tab is tinted. An index outside 0 to 4 leaves all
        // five in the default colours.
        SelectColorDef();
        if (index == PAGE_ONE) {
            // The selected tab gets a main_color tint on its icon and col_4587F8 on its label.
            mainOneImg.setColorFilter(getResources().getColor(R.color.main_color));
            mainOneTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == PAGE_TWO) {
            mainTwoImg.setColorFilter(getResources().getColor(R.color.main_color));
            mainTwoTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == PAGE_THREE) {
            mainThreeImg.setColorFilter(getResources().getColor(R.color.main_color));
            mainThreeTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == PAGE_FOUR) {
            mainFourImg.setColorFilter(getResources().getColor(R.color.main_color));
            mainFourTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        } else if (index == PAGE_FIVE) {
            mainFiveImg.setColorFilter(getResources().getColor(R.color.main_color));
            mainFiveTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        }
    }

    /**
     * 重新设置底部的渲染样式
     */
    private void SelectColorDef() {
        // Removing the colour filter shows each icon in its loaded colours, and each label goes
        // back to col_2A323A.
        mainOneImg.setColorFilter(null);
        mainOneTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainTwoImg.setColorFilter(null);
        mainTwoTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainThreeImg.setColorFilter(null);
        mainThreeTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainFourImg.setColorFilter(null);
        mainFourTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainFiveImg.setColorFilter(null);
        mainFiveTv.setTextColor(getResources().getColor(R.color.col_2A323A));
    }

    @OnClick({R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin, R.id.main_five_lin})
    public void onViewClicked(View view) {
        // The five cases differ only in their index. A tap goes to LoginActivity instead when the
        // stored user id is 0 and the tab is a web tab, a MESSAGE tab or a STUDAYCENTER tab.
        // Because && binds tighter than ||, each of the three tests is paired with the user-id
        // check. For example, user id 0 tapping tab three whose site is MESSAGE opens login, and
        // the shown tab does not change.
        switch (view.getId()) {
            case R.id.main_one_lin:
                if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && ONE_IS_WEB || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isMessagePage(0) || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isStudyCenterPage(0)) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // The status bar colour follows the tapped tab's site: EXAM gets a fixed hex
                // colour, STUDAYCENTER gets col_ecf6fe, and any other site gets the normal style.
                // Tabs two to five are made visible only by initBottomTab, for positions the list
                // contains.
                if (navigation != null && "EXAM".equals(navigation.get(0).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#EDF0F3"));
                } else if (navigation != null && "STUDAYCENTER".equals(navigation.get(0).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.col_ecf6fe));
                } else
                    setStatusBarNormal();

                changeFrgTab(PAGE_ONE);
                break;
            case R.id.main_two_lin:
                if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && TWO_IS_WEB || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isMessagePage(1) || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isStudyCenterPage(1)) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (navigation != null && "EXAM".equals(navigation.get(1).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#EDF0F3"));
                } else if (navigation != null && "STUDAYCENTER".equals(navigation.get(1).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.col_ecf6fe));
                } else
                    setStatusBarNormal();

                changeFrgTab(PAGE_TWO);
                break;
            case R.id.main_three_lin:
                if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && THREE_IS_WEB || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isMessagePage(2) || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isStudyCenterPage(2)) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (navigation != null && "EXAM".equals(navigation.get(2).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#EDF0F3"));
                } else if (navigation != null && "STUDAYCENTER".equals(navigation.get(2).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.col_ecf6fe));
                } else
                    setStatusBarNormal();

                changeFrgTab(PAGE_THREE);
                break;
            case R.id.main_four_lin:
                if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && FOUR_IS_WEB || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isMessagePage(3) || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isStudyCenterPage(3)) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (navigation != null && "EXAM".equals(navigation.get(3).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#EDF0F3"));
                } else if (navigation != null && "STUDAYCENTER".equals(navigation.get(3).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.col_ecf6fe));
                } else
                    setStatusBarNormal();

                changeFrgTab(PAGE_FOUR);
                break;
            case R.id.main_five_lin:
                if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && FIVE_IS_WEB || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isMessagePage(4) || PreferencesUtils.getLong(this, Constant.USERIDKEY) == 0 && isStudyCenterPage(4)) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (navigation != null && "EXAM".equals(navigation.get(4).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#EDF0F3"));
                } else if (navigation != null && "STUDAYCENTER".equals(navigation.get(4).getSite())) {
                    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.col_ecf6fe));
                } else
                    setStatusBarNormal();

                changeFrgTab(PAGE_FIVE);
                break;
        }
    }

    /**
     * Both site checks return false for a null list or an index past its end. A tab without an
     * entry is therefore never sent to login by these two tests.
     */
    private boolean isMessagePage(int index) {
        if (navigation != null && navigation.size() > index)
            return navigation.get(index).getSite().equals("MESSAGE");
        return false;
    }

    /**
     * Matches the same site code that addFragment maps to StudyCenterFragment.
     */
    private boolean isStudyCenterPage(int index) {
        if (navigation != null && navigation.size() > index)
            return navigation.get(index).getSite().equals("STUDAYCENTER");
        return false;
    }

    /**
     * Sets each tab's label and icon from the matching list entry, creates its fragment, then
     * shows the first tab. Only tab one is tinted here. Tabs two to five become visible only when
     * the list reaches their position. Entries past the fifth still get a fragment under their
     * index but have no tab.
     */
    private void initBottomTab(List<BottomNavigationEntity.EntityBean.ContentMapBean> navigation) {
        if (navigation == null)
            return;
        int size = navigation.size();
        for (int i = 0; i < size; i++) {
            switch (i) {
                case PAGE_ONE:
                    mainOneTv.setText(navigation.get(i).getName());
                    mainOneImg.setColorFilter(getResources().getColor(R.color.main_color));
                    GlideUtil.loadImage(MainActivity.this, navigation.get(i).getImgurl(), mainOneImg);
                    break;
                case PAGE_TWO:
                    mainTwoLin.setVisibility(View.VISIBLE);
                    mainTwoTv.setText(navigation.get(i).getName());
                    GlideUtil.loadImage(MainActivity.this, navigation.get(i).getImgurl(), mainTwoImg);
                    break;
                case PAGE_THREE:
                    mainThreeLin.setVisibility(View.VISIBLE);
                    mainThreeTv.setText(navigation.get(i).getName());
                    GlideUtil.loadImage(MainActivity.this, navigation.get(i).getImgurl(), mainThreeImg);
                    break;
                case PAGE_FOUR:
                    mainFourLin.setVisibility(View.VISIBLE);
                    mainFourTv.setText(navigation.get(i).getName());
                    GlideUtil.loadImage(MainActivity.this, navigation.get(i).getImgurl(), mainFourImg);
                    break;
                case PAGE_FIVE:
                    mainFiveLin.setVisibility(View.VISIBLE);
                    mainFiveTv.setText(navigation.get(i).getName());
                    GlideUtil.loadImage(MainActivity.this, navigation.get(i).getImgurl(), mainFiveImg);
                    break;
            }
            // Runs for every entry, including those past the fifth, after the tab's label and icon
            // have been set.
            addFragment(navigation.get(i).getSite(), i, navigation.get(i).getUrl(), navigation.get(i).isWebView());
        }
        // defaultFragment needs the map that the loop above filled, and it adds only the first
        // tab's fragment.
        defaultFragment();
        changeFrgTab(currentTab);
    }

    /**
     * 0 首页  index
     * 1 发现 find
     * 2 考试 exam
     * 3 班级 clazz
     * 4 我的 my
     * 5 我的消息
     * 6 学习中心
     * 7 直播课表（网页）
     *
     * @param site
     * @param index
     */
    private void addFragment(String site, int index, String url, boolean isWebView) {
        // type stays -1 for a site not listed, and then no fragment is stored for this index. That
        // tab can never be shown, and if the index is 0, nothing appears at startup.
        int type = -1;
        // Native entries map the site code to a fragment. Web entries get an H5Fragment, unless
        // the site is MY.
        if (!isWebView) {
            switch (site) {
                case "INDEX":
                    type = 0;
                    break;
                case "FIND":
                    type = 1;
                    break;
                case "EXAM":
                    type = 2;
                    break;
                case "CLASS":
                    type = 3;
                    break;
                case "MY":
                    type = 4;
                    break;
                case "MESSAGE":
                    type = 5;
                    break;
                case "STUDAYCENTER":
                    type = 6;
                    break;
                case "LIVESCHEDULE":
                    type = 7;
                    break;
            }
            switch (type) {
                case 0:
                    fragments.put(index, new StudyNewFragment());
                    break;
                case 1:
                    fragments.put(index, new DiscoverFragment());
                    break;
                case 2:
                    fragments.put(index, new ExamMainNewFragment());
                    break;
                case 3:
                    fragments.put(index, new ClassFragment());
                    break;
                case 4:
                    fragments.put(index, new MeFragment());
                    break;
                case 5:
                    fragments.put(index, new SystemMessageFragment());
                    break;
                case 6:
                    fragments.put(index, new StudyCenterFragment());
                    break;
                case 7:
                    H5Fragment fragment = new H5Fragment();
                    Bundle bundle = new Bundle();
                    // The entry's url is appended to Address.H5URL, so the entry carries only the
                    // part after that base.
                    bundle.putString("url", Address.H5URL + url);
                    fragment.setArguments(bundle);
                    fragments.put(index, fragment);
                    break;
                default:
                    break;
            }
        } else {
            //判断每个tab是否是WebView型 ONE~FIVE 不同的WebView传不同的tab
            if (index == 0)
                ONE_IS_WEB = !site.equals("MY");
            else if (index == 1)
                TWO_IS_WEB = !site.equals("MY");
            else if (index == 2)
                THREE_IS_WEB = !site.equals("MY");
            else if (index == 3)
                FOUR_IS_WEB = !site.equals("MY");
            else if (index == 4)
                FIVE_IS_WEB = !site.equals("MY");

            // A MY entry marked as web still gets the native MeFragment, and its flag was set
            // false above. A user with stored id 0 therefore reaches it without going to login.
            if (site.equals("MY"))
                fragments.put(index, new MeFragment());
            else {
                H5Fragment webFragment = new H5Fragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", Address.H5URL + url);
                webFragment.setArguments(bundle1);
                fragments.put(index, webFragment);
            }
        }
    }

    /***
     * 版本检测返回结果
     *
     * @param versionCheckEntity 新版本信息
     */
    @Override
    public void showDataSuccess(VersionCheckEntity versionCheckEntity) {
        // Both version strings go through VersionUtils.getVersionNum and are compared as longs. A
        // server version equal to or lower than the installed one shows nothing.
        long latestVersionNumber = VersionUtils.getVersionNum(versionCheckEntity.getEntity().getAnVersion());
        long currentVersionNumber = VersionUtils.getVersionNum(VersionUtils.getVersionName());
        //匹配是否是最新版本
        if (latestVersionNumber > currentVersionNumber) {
            //获取更新内容与更新包连接信息
            String info = versionCheckEntity.getEntity().getAnDepict();
            // Kept for UpdateService, which starts only after the dialog's confirm action has the
            // permissions.
            updateUrl = versionCheckEntity.getEntity().getAnUrl();
            //是否强制更新
            String force = versionCheckEntity.getEntity().getIsMust();
            // The forced-update flag is handed to the dialog as the same string received from the
            // server.
            showDiaLog(info, force);
        }
    }

    /**
     * Resumes every stored download in pause or error state through the download service, one call
     * per row. It does nothing when the SERVICE_STOP_SELF preference is true or the table is
     * empty.
     */
    private void checkDownload() {
        //查询下载表看是否有暂停或错误状态的
        List<OwnDownloadInfo> list = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        boolean isServiceStopSelf = PreferencesUtils.getBoolean(this, Constant.SERVICE_STOP_SELF, false);
        if (isServiceStopSelf || list == null || list.size() == 0) {
            return;
        }
        for (OwnDownloadInfo info : list) {
            if (info.getStatus() == Cons.STATUS_PAUSE || info.getStatus() == Cons.STATUS_ERROR) {//如果是暂停8或失败6就继续
                DownloadBinder.getInstance(this).getDownloadService().callGoOnDownload(info.getDownloadId(), info.getUrl(), info.isVideo());
            }
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    /**
     * 跳转到相应的页面
     *
     * @param message 跳转的页面
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message message) {
        // The subscription is sticky, so a Message posted before this activity registered is
        // delivered on registration. The status bar is reset to normal for every message. Then
        // what 112, 111 and 119 switch to tabs three, one and two, and other values change nothing
        // else. The event stays sticky until unRegisterSomething clears it.
        setStatusBarNormal();
        if (message.what == 112) {
            changeFrgTab(PAGE_THREE);
        }

        if (message.what == 111) {
            changeFrgTab(PAGE_ONE);
        }
        if (message.what == 119) {
            changeFrgTab(PAGE_TWO);
        }
    }

    @Override
    public void unRegisterSomething() {
        // removeAllStickyEvents clears every sticky event on the default bus, not only the page
        // messages handled here, so a later registration will not replay them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }

    }

    private void exit() {
        // Two back presses exit only when the second comes at most 2000 ms after the one that
        // showed the hint. For example, a press at 10,000 ms shows the hint and is stored. A press
        // at 11,500 ms (gap 1,500) then exits. One at 12,500 ms (gap 2,500) instead shows the hint
        // again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showShortToast("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            //解绑下载服务
            try {
                // Saving and stopping the download service sit inside the try, so any failure is
                // only logged and the app still exits.
                DownloadBinder.getInstance(this).getDownloadService().callSaveDownload();
                DownloadBinder.getInstance(this).stopService();
            } catch (Exception e) {
                Log.e("zqdown", "exit: 解绑下载服务异常" + e.getMessage());
                e.printStackTrace();
            }
            PreferencesUtils.putBoolean(this, Constant.REALMSGKEY, false);
            AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here. Key repeats from holding the
        // button fall through to the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("onKeyDown", "" + keyCode);
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        switch (requestCode) {
            // Request code 1 comes from againApplyPermissions and also starts UpdateService with
            // updateUrl. Code 2 comes from downloadPermissions and only initialises the download
            // library with this activity as listener. EasyPermissions reports granted and denied
            // subsets separately, so a partial grant can reach both this method and
            // onPermissionsDenied.
            case 1:
                Intent intent = new Intent(this, UpdateService.class);
                intent.putExtra("downloadUrl", updateUrl);
                startService(intent);
                DownloadManager.init(Const96k.DOWNLOAD_PATH, this); //初始化下载控件
                Log.i("zqdown", "1已经通过的权限:" + perms.toString());
                break;
            case 2:
                DownloadManager.init(Const96k.DOWNLOAD_PATH, this); //初始化下载控件
                Log.i("zqdown", "2已经通过的权限:" + perms.toString());
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //被拒绝后提示
        Log.i("zqdown", "拒绝了的权限:" + perms.toString());
        // Any denial shows a settings prompt. Its exit button repeats the teardown in exit(): save
        // and stop the download service, clear REALMSGKEY, then AppExit.
        new AppSettingsDialog.Builder(this, "您拒绝了必要的权限，可能会导致应用无法正常运行，请打开设置重新授权")
                .setTitle("权限提示")
                .setPositiveButton("设置")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //解绑下载服务
                        try {
                            DownloadBinder.getInstance(MainActivity.this).getDownloadService().callSaveDownload();
                            DownloadBinder.getInstance(MainActivity.this).stopService();
                        } catch (Exception e) {
                            Log.e("zqdown", "exit: 解绑下载服务异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        PreferencesUtils.putBoolean(MainActivity.this, Constant.REALMSGKEY, false);
                        AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                    }
                }).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * DownloadManager.init calls back here because this activity is passed as its listener.
     * Success and failure are only logged.
     */
    @Override
    public void onComplete() {
        //下载初始化完成回调
        Log.i("zqdown", "下载onComplete");
    }

    @Override
    public void onError(Exception e) {
        Log.i("zqdown", "MainAc中初始化下载异常:" + e.getMessage());
    }

    /**
     * 下载所需权限
     */
    private void downloadPermissions() {
        // Asks for the same three permissions as againApplyPermissions, but request code 2 sends a
        // grant to the branch that only initialises downloads. If all three are already granted,
        // init runs at once and no permission callback fires.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this); //初始化下载控件
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要存储权限", 2, perms);
        }

    }

    /**
     * 安装所需权限
     */
    private void againApplyPermissions() {
        // Reached from the update dialog. Request code 1 makes onPermissionsGranted start
        // UpdateService as well, so the update download begins whether or not a prompt was needed.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Intent intent = new Intent(MainActivity.this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this); //初始化下载控件
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要存储权限", 1, perms);
        }
    }

    public void showDiaLog(String info, String force) {
        // Passes the description and force flag as arguments. Confirming the update calls
        // againApplyPermissions, which starts the download with updateUrl.
        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        bundle.putString("isMust", force);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "UpdateDialog");
        dialog.setOnUpdateListener(() -> againApplyPermissions());
    }

    @Override
    protected void onDestroy() {
        // Stops the download service whenever the activity is destroyed, not only on the exit
        // path.
        super.onDestroy();
        //解绑下载服务
        DownloadBinder.getInstance(this).stopService();
    }
}
