package com.talrivel.saas.v2.coursedetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;
import com.tttvideo.educationroom.JoinEducationActivity;
import com.tttvideo.educationroom.RoomManager;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.AudioPlayActivity;
import com.talrivel.saas.activity.DocDetailActivity;
import com.talrivel.saas.activity.FeedBackActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.PDFViewActivity;
import com.talrivel.saas.activity.PutQuestionActivity;
import com.talrivel.saas.activity.SubmitOrderActivity;
import com.talrivel.saas.activity.WebPlaybackActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.CourseDirPlayContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.AddRecordTimeEntity;
import com.talrivel.saas.entity.AddStudyUpdateEvent;
import com.talrivel.saas.entity.CheckDownloadEvent;
import com.talrivel.saas.entity.CheckExamEvent;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.CourseFrgToAcMessage;
import com.talrivel.saas.entity.CourseMessage;
import com.talrivel.saas.entity.CourseShareEvent;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.OpenCommentEvent;
import com.talrivel.saas.entity.OpenDownloadEvent;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.SetPlayerEvent;
import com.talrivel.saas.entity.UpdateQusEvent;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.presenter.CourseDirPlayPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.DensityUtil;
import com.talrivel.saas.util.NSKUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.v2.coursedetail.coursefragment.CourseDetailDirectoryV2Fragment;
import com.talrivel.saas.v2.coursedetail.coursefragment.CourseIntroductionFragment;
import com.talrivel.saas.widget.CoursePayPop;
import com.talrivel.saas.widget.CourseTabLayout;
import com.talrivel.saas.widget.GotoCourseExamPop;
import com.talrivel.saas.widget.OffLineCoursePop;
import com.talrivel.saas.widget.SampleControlVideo;
import com.talrivel.saas.widget.SlideViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the URL resolver's listener, the player's full callback set and
 * several player-widget listeners, so most player and network events land on this class directly.
 */
public class CourseDetailV2Activity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity>
        implements CourseDirPlayContract.View, NSKUtils.NskStandardResultUrlListener, VideoAllCallBack,
        SampleControlVideo.AnswerClickListener, SampleControlVideo.StuTimeNotify,
        SampleControlVideo.OnClickNextCourseListener, SampleControlVideo.AudioClickListener,
        LockClickListener, GotoCourseExamPop.OnGotoCourseExamClickListener,
        SampleControlVideo.OnClickCenterPlayListener {

    /**
     * The in-page player; initView sets its height from DensityUtil, and getGSYVideoPlayer returns
     * this same view for the builder and orientation code.
     */
    @BindView(R.id.coursePlayer)
    SampleControlVideo videoView;
    /**
     * Tab titles are set once in initTablayout; tab indexes 2 and 3 do not have pager pages of
     * their own and instead scroll the introduction list.
     */
    @BindView(R.id.courseDetailTabLayout)
    CourseTabLayout courseDetailTabLayout;
    /**
     * Holds exactly two pages: index 0 is the introduction fragment and index 1 is the directory
     * fragment.
     */
    @BindView(R.id.courseDetailViewPager)
    SlideViewPager courseDetailViewPager;
    /**
     * The label on this button also acts as state: onViewClicked switches on its text to decide
     * whether a tap only shows a toast, so the labels set in showCourseDetailData and the cases in
     * that switch must stay identical.
     */
    @BindView(R.id.coursePay)
    TextView coursePay;
    @BindView(R.id.courseDetailAppBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.courseComment)
    TextView courseComment;
    @BindView(R.id.courseAdvisory)
    TextView courseAdvisory;
    @BindView(R.id.courseQa)
    TextView courseQa;
    @BindView(R.id.courseDownload)
    TextView courseDownload;
    @BindView(R.id.courseInviteBuy)
    TextView courseInviteBuy;
    @BindView(R.id.courseAdvisoryBuy)
    TextView courseAdvisoryBuy;

    /**
     * Created in initVideo; onPrepared throws if it is still null, so initVideoBuilderMode must
     * run before any playback starts.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set true in onPause and false in childOnResume; onConfigurationChanged forwards rotation to
     * the player only while playback is running and not paused.
     */
    private boolean isPause;//是否暂停
    /**
     * Becomes true on the first onPrepared and is not reset anywhere in this class;
     * unRegisterSomething releases the player only when it is true.
     */
    private boolean isPlay;//是否播放
    /**
     * Set by the 1101 message and by CourseFrgToAcMessage; it is separate from isbuy, which comes
     * from the detail data. This flag is the one passed to the player and the audio page and
     * checked for downloads and feedback.
     */
    public boolean isBuy;
    /**
     * Neither isPhoneCall nor webUrl is assigned in this class; openAdvisory and the audio-page
     * bundles read them.
     */
    public String isPhoneCall;
    public String webUrl;
    public String isFreeStr = "";
    private boolean memberFlag;//是否会员课
    /**
     * Log tag shared by all watch-time and player callback logs in this class.
     */
    private final String VIDEO_TAG = "videoTag";

    /**
     * Request code for the audio page opened from the player's audio button; onActivityResult
     * accepts it only together with result code 604.
     */
    private int REQUESTCODE = 603;
    /**
     * LIVE_REQUEST_CODE marks the live room; LIVE_BACK_REQUEST_CODE marks both the web playback
     * page and the replay room, which share one result branch.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * 默认点击播放，请求未返回前再点击播放，不允许
     */
    public boolean playClick = true;
    private int adapterNowPos;

    /**
     * 界面刷新集合，变更课程内目录index的集合
     */
    private Map<String, Integer> changeDirUIMap;

    /**
     * 从音频页返回时的播放进度
     */
    private int audioCurrentDuration;

    /**
     * Created in initData and reused: each directory load refills it and posts it as a sticky
     * event. A null directory posts the same message without refilling it.
     */
    private DirectoryMessage directoryMessage;

    /**
     * 播放章节对应的directoryEntity
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * tab栏只初始化一次
     */
    private boolean init;

    public int courseId;
    public String courseType;
    public int currentPlayTotal;
    private int prevCatalogId;

    private CourseDirPlayPresenter courseDirPlayPresenter;
    private String courseImgUrl;
    private String teacherName;
    private String courseName;
    /**
     * 分享信息
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * 已购买时只自动切换一次到目录页
     */
    private boolean setOnce = true;

    /**
     * 播放code，用于获取播放地址
     */
    private String videoCode;
    /**
     * 视频播放地址
     */
    private String videoUrl;
    /**
     * These two indexes hold the position of an exam node found by getNextCatalogId until the user
     * confirms in the exam popup; onGotoCourseExamClick then copies them into changeDirUIMap.
     */
    private int tempSubCatalogIndex;
    private int tempCatalogIndex;

    /**
     * True only after the audio page returns; it makes the next onPrepared keep the carried-over
     * times and skip inserting new study records, and onPrepared clears it again.
     */
    private boolean isContinue;

    /**
     * 历史播放时间
     */
    private long playHisToryTime;

    /**
     * Marks a drag that the user started, so onScrolled syncs the tab only for user scrolls and
     * not for the programmatic scrolls a tab click makes.
     */
    private boolean isScrolling;//是否为手动滑动recyclerView标记

    private GotoCourseExamPop gotoCourseExamPop;

    /**
     * Together these encode the shape of the exam node found by getNextCatalogId: only level 3
     * means the next sub node in the same chapter, only level 2 means the next chapter itself, and
     * both mean the first sub node of a chapter.
     */
    private boolean isLevel_2;
    private boolean isLevel_3;
    /**
     * 记录历史的章节目录id
     */
    private int playHisToryCatalogId;
    /**
     * Id of the current video node. startCourse writes it only when the node's material type key
     * is "VIDEO", so after an audio or article node it still holds the last video node;
     * getNextCatalogId and the audio-page result also overwrite it.
     */
    private int catalogId;
    /**
     * Set from the play-code entity for live materials; every live and replay record and report
     * uses this id instead of catalogId.
     */
    private int liveCatalogId;

    /**
     * Taken from the detail data and used only to choose the buy-bar layout; it keeps its previous
     * value when the detail carries no buy status.
     */
    private boolean isbuy;

    /**
     * 观看计时(秒)
     */
    private int times;
    /**
     * Resume point in seconds from the server's play record; onPlayCodeSuccess resets it to 0 for
     * each node, and nskStandardResultUrl multiplies it by 1000 to get milliseconds.
     */
    private int duration;
    private String orderNo;
    private String qusIds;
    private String classId;
    public int packCourseId;
    /**
     * Created during construction on the main thread, so both handlers post their runnables to the
     * main looper and the runnables can touch the player.
     */
    private Handler timeHandler = new Handler();
    private boolean playEnd;
    /**
     * Adds one to times per tick and samples the player position; it re-posts itself, so it keeps
     * running until removeCallbacks is called. Most start sites remove pending callbacks before
     * posting, which keeps a single chain ticking.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            // Converts milliseconds to whole seconds by integer division, for example 65432 ms
            // gives 65.
            playerPosition = videoView.getCurrentPositionWhenPlaying() / 1000;
            Log.i(VIDEO_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Chooses between the VIDEO and LIVE report in sendRunnable and stops onPause from halting the
     * counter for live content. Entering a live, replay or web playback page sets it false;
     * onPrepared and the resume callbacks set it true.
     */
    private boolean isVideo = true;

    private Handler sendHandler = new Handler();
    /**
     * Passed straight to postDelayed, so it is in milliseconds.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;

    /**
     * Reports the running watch time every sendInterval and then re-posts itself; it shares times
     * with timeRunnable, so each report carries the whole count since the last reset, not a delta.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            //未登录状态则不上报
            if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) return;

            int playerPosition = videoView.getCurrentPositionWhenPlaying() / 1000;
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            // For video the last argument is the player position; the live report passes times in
            // both the duration and position slots because no player position exists there. The
            // package id falls back to courseId when packCourseId is 0 or below, for example
            // packCourseId 0 and courseId 57 send "57".
            if (isVideo) {//视频
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "VIDEO", "1", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                        String.valueOf(playerPosition));
            } else {//直播
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId),
                        String.valueOf(times), "LIVE", "1", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                        String.valueOf(times));
            }
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Filled by stuTimeNotify from the player and handed to the audio page as STU_TIME.
     */
    private int totalTime;//视频已播放时长
    /**
     * Updated by timeRunnable and written into records by intervalListener and onDestroy;
     * sendRunnable, addRecordTime and onAutoComplete read a fresh local value instead.
     */
    private int playerPosition;
    public int materialId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_v2;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.courseDetailContent);
    }

    @Override
    public CourseDirPlayPresenter getPresenter() {
        // The instance is also kept in courseDirPlayPresenter, which every request in this class
        // goes through; initView attaches the view to it.
        courseDirPlayPresenter = new CourseDirPlayPresenter(this);
        return courseDirPlayPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the periodic record update while the screen is in front; onPause removes it.
        // The live and replay start paths remove it before adding it again, so it is not
        // registered twice.
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);

        // The player is always paused, but the watch counter stops only for video. Live rooms and
        // replays open as separate activities that pause this one, and their counters must keep
        // running while those activities are in front.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        isPause = true;
        if (isVideo) {//视频暂停
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStudyUpdate(AddStudyUpdateEvent event) {
        // Restarts the record upload engine whenever any sender posts AddStudyUpdateEvent.
        StudyRecordHelper.getHelper().startUpdateEngine();
    }

    @Override
    protected void initView() {
        RecordStudyTools.getInstance().savePageCount("2");
        courseDirPlayPresenter.attachView(this, this);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //对视频播放控件的高度进行设置
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // The player height comes from DensityUtil instead of the layout, so the header keeps the
        // video size it computes.
        params.height = (int) DensityUtil.getVideoHeight(this);
        videoView.setLayoutParams(params);
        // getIntentData must run before initVideoPlayer, because initVideoPlayer reads
        // courseImgUrl to set the thumbnail.
        getIntentData();
        initVideoPlayer();
        gotoCourseExamPop = new GotoCourseExamPop(this);
        gotoCourseExamPop.setOnGotoCourseExamClickListener(this);
    }

    private void getIntentData() {
        // checkContractStatus is called even when the extra is missing and the default id is used;
        // the empty view is shown after that call.
        courseId = getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        checkContractStatus(String.valueOf(courseId));
        if (courseId == Constant.DEFAULT_COURSEID) {
            showEmptyView("没有有效的课程");
        }
        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        teacherName = getIntent().getStringExtra(Constant.COURSE_TEACHER);
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        // The history node id arrives under the plain key "catalogId" and is cleared once
        // showCourseDirData has used it.
        playHisToryCatalogId = getIntent().getIntExtra("catalogId", 0);
        playHisToryTime = getIntent().getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
    }

    /**
     * 组装tab栏，并布置点击监听事件
     */
    private void initTablayout(boolean comment, boolean interactive, boolean consult) {
        // showCourseDetailData runs again on every refresh (onRestart, refreshDetail), so without
        // this guard the pager and tabs would be rebuilt each time.
        if (init) {
            return;
        }
        init = true;
        String[] tabs = getResources().getStringArray(R.array.courseDetailTopTab);
        List<String> courseTagTabs = new ArrayList<>();
        // Titles 0 and 1 are always present, title 2 only when comments are on and title 3 only
        // when interaction is on; the consult flag does not affect the tabs. With comment false
        // and interactive true, the titles are tabs[0], tabs[1] and tabs[3].
        courseTagTabs.add(tabs[0]);
        courseTagTabs.add(tabs[1]);
        if (comment) {
            courseTagTabs.add(tabs[2]);
        }
        if (interactive) {
            courseTagTabs.add(tabs[3]);
        }
        // One bundle is shared as arguments by both fragments, so they see the same course id,
        // class id, type, switches and optional order number.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        bundle.putBoolean("comment", comment);
        bundle.putBoolean("interactive", interactive);
        // The order number is added only when it is non-empty, so fragments reading ORDER_NUM_KEY
        // get no value at all rather than an empty string.
        if (this.orderNo != null && !TextUtils.isEmpty(this.orderNo)) {
            bundle.putString(Constant.ORDER_NUM_KEY, this.orderNo);
        }
        final CourseIntroductionFragment introductionFragment = new CourseIntroductionFragment();//课程介绍
        final List<Fragment> fragments = new ArrayList<>();
        CourseDetailDirectoryV2Fragment directoryFragment = new CourseDetailDirectoryV2Fragment();//课程目录
        directoryFragment.setArguments(bundle);
        introductionFragment.setArguments(bundle);
        fragments.add(introductionFragment);
        fragments.add(directoryFragment);
        // The limit equals the page count, so both fragments stay alive. The tab listener below
        // depends on this, because it reaches into introductionFragment.courseDetailListView while
        // the directory page is showing.
        courseDetailViewPager.setOffscreenPageLimit(fragments.size());
        courseDetailViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        courseDetailTabLayout.setTabTitle(courseTagTabs.toArray(new String[]{}));

        courseDetailTabLayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex) {
                // A tap that arrives before the introduction list exists is ignored entirely,
                // including the page switch.
                if (introductionFragment.courseDetailListView == null) {
                    //列表未初始化时不处理
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager();
                // Stopping the current fling and clearing isScrolling keeps this programmatic
                // scroll from being read as a user drag that would move the tab again.
                introductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                // Tab 0 shows the introduction list from the top, tab 1 shows the directory page,
                // and tabs 2 and 3 show the introduction list scrolled to items 1 and 2.
                switch (tabIndex) {
                    case 0:
                        courseDetailViewPager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(false);
                        // While the player is in state 1, 2 or 3 the method returns before
                        // collapsing the app bar, so the player stays in view during those states.
                        if (videoView.getCurrentState() == 1 || videoView.getCurrentState() == 2 || videoView.getCurrentState() == 3) {
                            return;
                        }
                        appBarLayout.setExpanded(false);
                        break;
                    case 1:
                        courseDetailViewPager.setCurrentItem(1);
                        if (videoView.getCurrentState() == 1 || videoView.getCurrentState() == 2 || videoView.getCurrentState() == 3) {
                            return;
                        }
                        appBarLayout.setExpanded(false);
                        break;
                    case 2:
                        courseDetailViewPager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(1, 0);
                        manager.setStackFromEnd(false);
                        if (videoView.getCurrentState() == 1 || videoView.getCurrentState() == 2 || videoView.getCurrentState() == 3) {
                            return;
                        }
                        appBarLayout.setExpanded(false);
                        break;
                    case 3:
                        courseDetailViewPager.setCurrentItem(0);
                        manager.scrollToPositionWithOffset(2, 0);
                        manager.setStackFromEnd(false);
                        if (videoView.getCurrentState() == 1 || videoView.getCurrentState() == 2 || videoView.getCurrentState() == 3) {
                            return;
                        }
                        appBarLayout.setExpanded(false);
                        break;
                }
            }
        });

        //课程介绍列表手动滑动时同步选中的tab
        introductionFragment.courseDetailListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll state and offset are tracked separately: a drag sets the flag here, and
            // onScrolled below uses it to move the selected tab.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolling) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    adapterNowPos = manager.findFirstVisibleItemPosition();
                    // List item 0 maps to tab 0 and item n > 0 maps to tab n + 1, because tab 1 is
                    // the directory page and has no row in this list; for example, item 1 selects
                    // tab 2.
                    if (adapterNowPos == 0) {
                        courseDetailTabLayout.setCurrentTab(adapterNowPos);
                    } else {
                        courseDetailTabLayout.setCurrentTab(adapterNowPos + 1);
                    }
                }
            }
        });
    }

    private void initVideoPlayer() {
        // Button images are set before the option builder is applied, and the widget listeners are
        // attached after it, all pointing back to this activity.
        resolveNormalVideoUI();
        initVideoBuilderMode();
        videoView.setLockClickListener(this);
        videoView.setAudioClickListener(this);
        videoView.setOnClickNextCourseListener(this);
        videoView.setOnAnswerClickListener(this);
        videoView.setStuTimeNotify(this);
        videoView.setOnClickCenterListener(this);
        // The player's own back button is hidden, but it is still given a finish listener in case
        // the player shows it again.
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The thumbnail is set here only when the launching intent carried an image URL; otherwise
        // showCourseDetailData sets it from the detail data.
        if (!TextUtils.isEmpty(courseImgUrl)) {
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            imageView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
            videoView.setThumbImageView(imageView);
        }
    }

    /**
     * 控制appbarLayout第一个子view能否随滑动折叠
     */
    private void banAppBarScroll(boolean hasCotinue) {
        // Called with false when playback starts or resumes, which pins the player header while
        // video plays; called with true on stop and completion, so the header can collapse with
        // the page again.
        View view = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
        // SCROLL together with EXIT_UNTIL_COLLAPSED lets the first child scroll away until it
        // reaches its collapsed height; flags of 0 keep it fixed.
        if (hasCotinue) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            view.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
            view.setLayoutParams(params);
        }
    }

    /**
     * 初始化界面刷新数据
     */
    private void initDirUIMap() {
        // A fresh map is created on each directory load. fromDirFirst then overwrites the zeros
        // with the first node that has material; if no node qualifies, DIR_LEVEL_1 ends at the
        // last course index and the other entries stay 0.
        changeDirUIMap = new HashMap<>();
        changeDirUIMap.put(Constant.DIR_LEVEL_1, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_2, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, 0);
        fromDirFirst();
    }

    @Override
    protected void initData() {
        directoryMessage = new DirectoryMessage();
        // Only the detail request starts here; the directory request waits until
        // showCourseDetailData has the shop switches.
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * 判断课程是否提供下载功能
     */
    @Override
    public void showDownload(boolean isDownload) {
        // The download button is only ever hidden here and never shown again, so a later detail
        // with downloads on does not restore it.
        if (!isDownload){
            courseDownload.setVisibility(View.GONE);
        }
    }
    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
        // The large mobile image from the detail becomes the cover and is also kept for the audio,
        // document and invite pages that read courseImgUrl.
        if (TextUtils.isEmpty(courseImgUrl)) {//onCreate的时候没有传courseImgUrl，设置默认封面
            courseImgUrl = detailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            imageView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
            videoView.setThumbImageView(imageView);
        }
        // Each shop switch that is off hides its bottom-bar button; the consult switch hides both
        // the consult button and the consult-to-buy button.
        if (!detailEntity.getShopDataSwitch().getCourseEval()) {
            courseComment.setVisibility(View.GONE);
        }
        if (!detailEntity.getShopDataSwitch().getCourseInte()) {
            courseQa.setVisibility(View.GONE);
        }
        if (!detailEntity.getShopDataSwitch().getCourseCons()) {
            courseAdvisory.setVisibility(View.GONE);
            courseAdvisoryBuy.setVisibility(View.GONE);
        }
        // The shop switches are passed on to initTablayout, which uses them only on the first
        // call. The directory request sends courseId in both id slots.
        initTablayout(detailEntity.getShopDataSwitch().getCourseEval(), detailEntity.getShopDataSwitch().getCourseInte(), detailEntity.getShopDataSwitch().getCourseCons());
        courseDirPlayPresenter.getShopSwitch();
        courseDirPlayPresenter.getCourseDirectory(String.valueOf(courseId), String.valueOf(courseId));
        // isbuy changes only when the detail carries a buy status; a detail without one keeps the
        // earlier value.
        if (detailEntity.getEntity().getCourseBuyStatus() != null) {
            isbuy = detailEntity.getEntity().getCourseBuyStatus().isBuy();
        }

        // For a guest the buy label depends only on the data: a free course gets the free sign-up
        // label; seal switch 2 with member course 1 gets the member label and sets memberFlag;
        // every other case gets the plain sign-up label.
        if (localUserId == Constant.USERDEFAULTID) {//未登录
            if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                coursePay.setText("免费报名");
            } else if (detailEntity.getSealSwitch() == 2) {
                if (detailEntity.getEntity().getMemberCourse() == 1) {
                    coursePay.setText("会员课程，立即开通学习");
                    memberFlag = true;
                } else {
                    coursePay.setText("马上报名");
                }
            } else {
                coursePay.setText("马上报名");
            }
        } else {//已登录
            // A buyer of a package whose record status is 0 sees the activate label; any other
            // buyer has the buy, consult-buy and invite-buy buttons hidden and is moved to the
            // directory page.
            if (isbuy) {//已购买
                if (detailEntity.getEntity().isPackageX()) {
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 0) {
                        coursePay.setText("立即激活");
                    } else {
                        coursePay.setVisibility(View.GONE);
                        courseAdvisoryBuy.setVisibility(View.GONE);
                        courseInviteBuy.setVisibility(View.GONE);
                        // setOnce limits the jump to the directory page to the first detail load,
                        // so refreshes from onRestart do not pull the user off the page they
                        // chose.
                        if (setOnce) {
                            courseDetailViewPager.setCurrentItem(1);
                            courseDetailTabLayout.setCurrentTab(1);
                        }
                        setOnce = false;
                    }
                } else {
                    coursePay.setVisibility(View.GONE);
                    courseAdvisoryBuy.setVisibility(View.GONE);
                    courseInviteBuy.setVisibility(View.GONE);
                    if (setOnce) {
                        courseDetailViewPager.setCurrentItem(1);
                        courseDetailTabLayout.setCurrentTab(1);
                    }
                    setOnce = false;
                }
            } else {//未购买
                if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {//免费报名
                    coursePay.setText("免费报名");
                } else if (detailEntity.getSealSwitch() == 2) {
                    if (detailEntity.getEntity().getMemberCourse() == 1) {
                        coursePay.setText("会员课程，立即开通学习");
                        memberFlag = true;
                    } else {
                        coursePay.setText("马上报名");
                    }
                } else {
                    coursePay.setText("马上报名");
                }
            }
        }
        // The status switch runs after every branch above and overrides the text, so status 2 or 3
        // always reads as taken down, 4 as sold out and 5 as stopped. A button hidden above stays
        // hidden; only its text changes.
        int status = detailEntity.getEntity().getStatus();
        switch (status) {
            case 3:
            case 2:
                coursePay.setText("课程已下架");
                break;
            case 4:
                coursePay.setText("课程已售罄");
                break;
            case 5:
                coursePay.setText("课程已停售");
                break;
        }

    }

    public void refreshDetail() {
        // Re-requests the detail, which sends the result through showCourseDetailData again; the
        // tabs are not rebuilt because init is already set.
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity directoryEntity) {
        // A non-null directory is stored, sent to the fragments under what code 21 and used to
        // reset the selection; a null directory re-posts the previous message unchanged and keeps
        // the old selection map.
        if (directoryEntity != null) {
            this.directoryEntity = directoryEntity;
            directoryMessage.what = 21;
            directoryMessage.courseType = courseType;
            directoryMessage.teacherName = teacherName;
            directoryMessage.courseId = courseId;
            directoryMessage.directoryEntity = this.directoryEntity;
            // The event is sticky, so a directory fragment that subscribes after this post still
            // receives the latest directory.
            EventBus.getDefault().postSticky(directoryMessage);
            // initDirUIMap must run after this.directoryEntity is set, because fromDirFirst walks
            // that field.
            initDirUIMap();
        } else {
            EventBus.getDefault().postSticky(directoryMessage);
        }

        //有历史播放记录的，先预先选中播放这个节点数据
        if (playHisToryCatalogId != 0) {
            findCurrentPlayCatalog();
            playHisToryCatalogId = 0;
        }
    }

    /**
     * Searches every course, then every chapter, then every sub node for playHisToryCatalogId, and
     * posts the indexes it finds as a flag-24 CourseMessage; nothing is posted when no id matches.
     */
    private void findCurrentPlayCatalog() {
        if (directoryEntity == null) {
            return;
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeans = directoryEntity.getEntity();
        for (int i = 0; i < entityBeans.size(); i++) {
            CourseDetailEntity.DirectoryEntity.EntityBean bean = entityBeans.get(i);
            // Courses without a course object or catalog list are skipped instead of throwing.
            if (bean.getCourse() == null || bean.getCourse().getCatalogList() == null) {
                continue;
            }
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> levelOneList =
                    bean.getCourse().getCatalogList();
            for (int j = 0; j < levelOneList.size(); j++) {
                // A match on a chapter posts subIndex -1 with isCatalog true, for example chapter
                // j = 2 in course i = 0 posts courseIndex 0, parentIndex 2, subIndex -1.
                if (playHisToryCatalogId == levelOneList.get(j).getId()) {
                    CourseMessage courseMessage = new CourseMessage();
                    courseMessage.flag = 24;
                    courseMessage.id = playHisToryCatalogId;
                    courseMessage.courseName = levelOneList.get(j).getCatalogName();
                    courseMessage.parentIndex = j;
                    courseMessage.subIndex = -1;
                    courseMessage.courseIndex = i;
                    courseMessage.isCatalog = true;
                    EventBus.getDefault().post(courseMessage);
                    break;
                } else {
                    if (levelOneList.get(j).getSubCatalogList() == null) {
                        continue;
                    }
                    for (int k = 0; k < levelOneList.get(j).getSubCatalogList().size(); k++) {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean bean1 =
                                levelOneList.get(j).getSubCatalogList().get(k);
                        // A match on a sub node posts both indexes with isCatalog false, for
                        // example sub k = 1 of chapter j = 3 posts parentIndex 3, subIndex 1.
                        if (playHisToryCatalogId == bean1.getId()) {
                            CourseMessage courseMessage = new CourseMessage();
                            courseMessage.flag = 24;
                            courseMessage.id = playHisToryCatalogId;
                            courseMessage.courseName = bean1.getCatalogName();
                            courseMessage.parentIndex = j;
                            courseMessage.subIndex = k;
                            courseMessage.courseIndex = i;
                            courseMessage.isCatalog = false;
                            EventBus.getDefault().post(courseMessage);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCenterClick() {
        // A guest is sent to login; a logged-in user starts a node when no URL has been resolved
        // yet, and restarts the current video when one has.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            if (TextUtils.isEmpty(videoUrl)) {
                //开始请求地址
                startCourse();
            } else {
                //已有播放地址时重新播放
                videoView.restartPlay();
            }
        }
    }

    @Override
    public void checkPlayError() {
        // The presenter calls this when the play check fails, so the play gate opens again and the
        // user can retry.
        playClick = true;
    }

    private void startCourse() {
        // playClick stays false from the request until a result or error callback, so repeated
        // taps during that time are dropped.
        if (!playClick) {
            return;
        }
        try {
            // Index -1 means the selection is invalid. Before the directory loads, the map is null
            // and this line throws; the outer catch then reopens the play gate.
            if (changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
                showShortToast("没有有效的课程!");
                return;
            }
            // The gate is closed before the request; every failure path below sets it back to
            // true.
            playClick = false;
            try {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean courseBean =
                        directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();

                packCourseId = courseBean.getId();
                int videoId;
                // ISCATALOG_YES means the chapter itself is the selected node; any other value
                // reads a sub node through DIR_LEVEL_3.
                if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == Constant.ISCATALOG_YES) {//二级目录

                    int parentIndex = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    videoId = courseBean.getCatalogList().get(parentIndex).getId();
                    // catalogId follows only video material, while videoId always names the
                    // selected node and is what checkPlay receives.
                    if (courseBean.getCatalogList().get(parentIndex).getMaterialTypeKey().equals("VIDEO")) {
                        catalogId = videoId;
                    }
                    isQa = courseBean.getCatalogList().get(parentIndex).getMaterial().isTeacherQuestion();
                    teacherId = courseBean.getCatalogList().get(parentIndex).getMaterial().getTeacherId();

                    // prevCatalogId is the node just before this one in directory order, or 0 for
                    // the first chapter. For parentIndex 2, if chapter 1 has sub nodes with ids
                    // 31, 32 and 33 the result is 33; if chapter 1 has no sub nodes it is chapter
                    // 1's own id.
                    if (parentIndex == 0) {
                        prevCatalogId = 0;
                    } else {
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = courseBean.getCatalogList().get(parentIndex - 1);
                        if (catalogListBean.getSubCatalogList() != null) {
                            prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = catalogListBean.getId();
                        }
                    }
                } else {//三级目录

                    int parentIndex = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                    int subIndex = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                    videoId = courseBean.getCatalogList().get(parentIndex).getSubCatalogList().get(subIndex).getId();
                    if (courseBean.getCatalogList().get(parentIndex).getSubCatalogList().get(subIndex).getMaterialTypeKey().equals("VIDEO")) {
                        catalogId = videoId;
                    }
                    isQa = courseBean.getCatalogList().get(parentIndex).getSubCatalogList().get(subIndex).getMaterial().isTeacherQuestion();
                    teacherId = courseBean.getCatalogList().get(parentIndex).getSubCatalogList().get(subIndex).getMaterial().getTeacherId();
                    // For a sub node, the previous node is the sibling before it; the first sub
                    // node looks back to the previous chapter the same way a chapter does. For
                    // example, subIndex 2 gives the id of sub node 1 in the same chapter.
                    if (subIndex == 0) {
                        if (parentIndex == 0) {
                            prevCatalogId = 0;
                        } else {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = courseBean.getCatalogList().get(parentIndex - 1);
                            if (catalogListBean.getSubCatalogList() != null) {
                                prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                            } else {
                                prevCatalogId = catalogListBean.getId();
                            }
                        }
                    } else {
                        // The same fields are read from a sub node as from a chapter: material
                        // type, Q&A flag and teacher id feed catalogId, isQa and teacherId.
                        prevCatalogId = courseBean.getCatalogList().get(parentIndex).getSubCatalogList().get(subIndex - 1).getId();
                    }
                }
                // packCourseId is the id of the course object at DIR_LEVEL_1, and courseId stays
                // the page's course; the reply arrives in checkPlaySuccess or checkPlayError.
                courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(videoId),
                        String.valueOf(courseId), String.valueOf(prevCatalogId));
                // The directory highlight and the Q&A state are updated as soon as the request is
                // sent, before the server confirms that the node may play.
                changeDirUIState();
                EventBus.getDefault().post(new UpdateQusEvent(isQa, teacherId, videoId));
            } catch (Exception e) {
                playClick = true;
                Logger.i(e.getMessage());
                showShortToast("没有有效的课程!");
            }
        } catch (Exception e) {
            playClick = true;
            e.printStackTrace();
        }

    }

    /**
     * 课程信息中的播放
     */
    @Override
    public void checkPlaySuccess(PlayInfoEntity playInfoEntity) {
        // The gate reopens before any branch runs, so a stopped, unpaid or locked result still
        // lets the user tap again.
        boolean isPlay = playInfoEntity.getEntity().isPlay();
        boolean isAudition = playInfoEntity.getEntity().isAudition();
        int needBuy = playInfoEntity.getEntity().getNeedBuy();
        playClick = true;
        //needBuy 0可播 2过期 3已停售
        if (needBuy == 3) {
            Toast.makeText(context, "课程已停售", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any nonzero needBuy other than 3 opens the pay popup; only 2 changes its title, and all
        // other codes keep the popup's default title.
        if (needBuy != 0) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                //课程页面的购买
                startActivity(SubmitOrderActivity.class,
                        BundleFactory.builder()
                                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.CLASS_ID_KEY, classId)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                .end());
            });

            // The custom title is set before showPopupWindow, so it is already in place when the
            // popup appears.
            if (needBuy == 2) {
                coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
            }
            coursePayPop.showPopupWindow();
        } else {
            // Either a play right or a trial right is enough to fetch the play code; the sign from
            // this result authorizes that request.
            if (isPlay || isAudition) {//可播或可试看
                courseDirPlayPresenter.getVideoPlayCode(playInfoEntity.getEntity().getSign());
            } else {
                ToastUtil.showShort("请先完成上一节的学习");
            }
        }
    }

    /**
     * 选中目录中第一个有内容的节点
     */
    private void fromDirFirst() {
        // Picks the first node with materialId > 0, in course, chapter and sub-node order, and
        // checks each chapter before its sub nodes. If chapter 0 has materialId 0 and sub nodes
        // with materialIds 0 and 12, the result is level 2 = 0, level 3 = 1, ISCATALOG_NO.
        try {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
            for (int i = 0; i < entity.size(); i++) {
                changeDirUIMap.put(Constant.DIR_LEVEL_1, i);
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList =
                        directoryEntity.getEntity().get(i).getCourse().getCatalogList();
                for (int j = 0; j < catalogList.size(); j++) {
                    // Only a positive materialId counts as playable content; 0 is how empty nodes
                    // and exam-only nodes show up elsewhere in this class.
                    if (catalogList.get(j).getMaterialId() > 0) {
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        return;
                    }
                    List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogList =
                            catalogList.get(j).getSubCatalogList();
                    // Chapters without sub nodes are skipped after their own check, so a chapter
                    // with no material and no sub nodes never matches.
                    if (subCatalogList == null) {
                        continue;
                    }
                    for (int k = 0; k < subCatalogList.size(); k++) {
                        if (subCatalogList.get(k).getMaterialId() > 0) {
                            changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                            changeDirUIMap.put(Constant.DIR_LEVEL_3, k);
                            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    /**
     * 课程目录中的播放
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        // materialId and the resume point are set for every material type before the type switch,
        // so live, audio and article records all use this node's values.
        String playType = playCodeInfoEntity.getEntity().getMaterialTypeKey();
        materialId = playCodeInfoEntity.getEntity().getMaterial().getId();
        duration = 0;
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            // A record watched up to 10 seconds before the end restarts from 0. With videoDuration
            // 600, a watch time of 595 gives 0; a watch time of 300 resumes from the record's
            // duration.
            if (playCodeInfoEntity.getEntity().getCoursePlayRecord().getWatchDuration() >= (playCodeInfoEntity.getEntity().getVideoDuration() - 10)) {
                duration = 0;
            } else {
                duration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration();
            }
        }
        // For video, the header is pinned and expanded so the player is visible, and the play URL
        // is resolved asynchronously. The gate stays closed until onPrepared or one of the error
        // callbacks opens it.
        if (playType.equals(Constant.VIDEO)) {
            playEnd = false;
            banAppBarScroll(false);
            appBarLayout.setExpanded(true);
            // The material's play URL is a code that NSKUtils turns into a real stream URL; the
            // result comes back in nskStandardResultUrl or nskStandardError.
            videoCode = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();
            courseName = playCodeInfoEntity.getEntity().getCatalogName();
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, videoCode);
        } else if (playType.equals(Constant.AUDIO)) {
            // Audio plays on its own page, so the gate reopens at once.
            playClick = true;
            //跳转到音频播放页
            moveToAudioPlay(playCodeInfoEntity);
        } else if (playType.equals(Constant.LIVE)) {
            // The live path reopens the gate before choosing a room, because each room is a
            // separate page.
            playClick = true;
            int livePlayState = playCodeInfoEntity.getEntity().getLivePlayState();
            int replay = playCodeInfoEntity.getEntity().getReplay();
            liveCatalogId = playCodeInfoEntity.getEntity().getId();

            // Replay opens only when the live state is 3 and the replay flag is 1; otherwise only
            // state 1 enters the live room, and any other state does nothing.
            if (livePlayState == 3 && replay == 1) {
                if ("VIDEO".equals(playType)) {
                    String title = playCodeInfoEntity.getEntity().getCatalogName();
                    String playCode = playCodeInfoEntity.getEntity().getBackCode();

                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, title);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, playCode);
                    bundle.putBoolean("isLiveBack", true);//回放
                    bundle.putInt("duration", duration);
                    bundle.putInt("materialId", materialId);
                    bundle.putInt("packCourseId", packCourseId <= 0 ? courseId : packCourseId);
                    bundle.putInt("courseId", courseId);
                    bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                    startActivity(LocalVideoPlayActivity.class, bundle);
                    isVideo = false;
                } else if ("LIVE".equals(playType)) {
                    // This replay is a web page; counting starts as it opens, and onActivityResult
                    // with LIVE_BACK_REQUEST_CODE stops it.
                    if (playCodeInfoEntity.isHuanTuo()) {//欢拓回放
                        String player = playCodeInfoEntity.getPlayer();
                        if (!TextUtils.isEmpty(player)) {
                            //直播回放h5
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", player);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", packCourseId <= 0 ? courseId : packCourseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                            // Opened for a result, so the time the page returns can replace the
                            // local count when the report is sent.
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            isVideo = false;
                            times = 0;//上报归零
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(VIDEO_TAG, "liveBackWebWatch：start");
                        }
                    } else {
                        // The stored user name is the viewer name for the replay room, with each
                        // run of digits collapsed to one star: "user138x99" becomes "user*x*".
                        String nickname = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        nickname = nickname.replaceAll("\\d+", "*");
                        enterReplayRoom(playCodeInfoEntity.getEntity().getLiveUserId(), playCodeInfoEntity.getEntity().getMaterial().getRoomId(),
                                playCodeInfoEntity.getEntity().getLiveid(), playCodeInfoEntity.getEntity().getRecordid(),
                                TextUtils.isEmpty(nickname) ? "Android用户" : nickname, playCodeInfoEntity.getEntity().getMaterial().getStudentCode());
                    }
                }
            } else {
                // A material play type of "96K" goes through DWLive login; every other live
                // material opens the interactive room with the server's tlive parameters.
                if (livePlayState == 1) {//正在直播
                    if ("96K".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                        String nickName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        enterLiveRoom(playCodeInfoEntity.getEntity().getMaterial().getRoomId(), playCodeInfoEntity.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(nickName) ? "Android用户" : nickName, playCodeInfoEntity.getEntity().getLiveUserId(), 0);
                    } else {
                        // The final 0 is open3TRoom's start position argument.
                        open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(),
                                playCodeInfoEntity.getEntity().getTliveParams().getUserId(),
                                playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(),
                                playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(),
                                playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp(), 0);
                    }
                }
            }
        } else if (playType.equals(Constant.ARTICLE)) {
            playClick = true;
            String materialType = playCodeInfoEntity.getEntity().getMaterial().getArticleType();
            // A PDF article opens the viewer only when the PDF list is non-empty, and then only
            // its first file; the study records below are written either way.
            if (materialType.equals("pdf")) {
                if (playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList() != null
                        && !playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList().isEmpty()) {
                    //跳转到PDF浏览页面
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList().get(0).getUrl());
                    intent.putExtra("PDF_NAME", playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList().get(0).getName());
                    intent.putExtra(Constant.COURSEID, courseId);
                    intent.putExtra(Constant.CATALOG_ID, playCodeInfoEntity.getEntity().getId());
                    // The PDF page receives packCourseId under ORDER_NUM_KEY, as an int.
                    intent.putExtra(Constant.ORDER_NUM_KEY, packCourseId);
                    intent.putExtra("materialId", playCodeInfoEntity.getEntity().getMaterial().getId());
                    startActivity(intent);
                }
            } else {
                // Any article type other than "pdf" goes to the document page, which gets its
                // content and share info from moveToDocPage.
                moveToDocPage(playCodeInfoEntity);
            }

            // Articles are recorded as opened but not finished, and the upload engine starts right
            // away, because no player callback will follow for them.
            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, playCodeInfoEntity.getEntity().getId(),
                    "ARTICLE", 1, playCodeInfoEntity.getEntity().getMaterial().getId(), StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, playCodeInfoEntity.getEntity().getId(),
                    "ARTICLE", 1, StudyRecordHelper.FINISH_NO, 1);
            StudyRecordHelper.getHelper().startUpdateEngine();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailIsBuy(Message message) {
        // Code 1101 carries the buy flag and code 1102 carries an order number; both then retry
        // the current node with startCourse.
        if (message.what == 1101) {
            isBuy = (boolean) message.obj;
            startCourse();
        } else if (message.what == 1102) {
            orderNo = (String) message.obj;
            startCourse();
        }
    }

    private boolean isQa;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildFragmentData(CourseMessage courseMessage) {
        // Flag 24 comes from both the directory fragment and findCurrentPlayCatalog. The indexes
        // replace the selection and then play it.
        if (courseMessage.flag == 24) {//课程列表点击播放的章节
            courseName = courseMessage.courseName;
            changeDirUIMap.put(Constant.DIR_LEVEL_1, courseMessage.courseIndex);
            if (courseMessage.isCatalog) {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
            } else {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
            }
            changeDirUIMap.put(Constant.DIR_LEVEL_2, courseMessage.parentIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, courseMessage.subIndex);
            // The audio-return position is cleared so that the new node resumes from its own
            // record instead of the previous audio position.
            audioCurrentDuration = 0;
            qusIds = courseMessage.qusIds;
            startCourse();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        // Only what code 120 carries share data; the message is sticky, so share info posted
        // before registration is still received.
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    /**
     * 购买成功后去学习
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage message) {
        // Records a purchase without starting playback; the next play tap then passes the checks.
        if (message.what == 1102) {
            isBuy = true;
            orderNo = message.orderNo;
            teacherId = message.teacherId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent checkDownloadEvent) {
        // Audio download checks are ignored here. For other files, a logged-in buyer opens the PDF
        // viewer, a logged-in non-buyer gets the pay popup, and a guest goes to login.
        if (!checkDownloadEvent.isAudio()) {
            if (localUserId != Constant.USERDEFAULTID) {
                if (isBuy) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", checkDownloadEvent.getUrl());
                    intent.putExtra("PDF_NAME", checkDownloadEvent.getName());
                    startActivity(intent);
                } else {
                    CoursePayPop coursePayPop = new CoursePayPop(this);
                    coursePayPop.setOnPayClickListener(() -> {
                        startActivity(SubmitOrderActivity.class,
                                BundleFactory.builder()
                                        .putData(Constant.COURSEID, Integer.valueOf(courseId))
                                        .putData(Constant.COURSE_TYPE_KEY, courseType)
                                        .putData(Constant.CLASS_ID_KEY, classId)
                                        .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                        .end());
                    });
                    coursePayPop.showPopupWindow();
                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    /**
     * The document page gets the catalog name, URL, content and share message; packCourseId goes
     * under ORDER_NUM_KEY as an Integer.
     */
    private void moveToDocPage(PlayCodeInfoEntity playCodeInfoEntity) {
        Log.i("yzLog", playCodeInfoEntity.getEntity().getCatalogName());
        startActivity(DocDetailActivity.class, BundleFactory.builder()
                .putData(Constant.COURSE_NAME, playCodeInfoEntity.getEntity().getCatalogName())
                .putData(Constant.COURSE_URL_KEY, playCodeInfoEntity.getEntity().getMaterial().getPlayUrl())
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSE_TIME, playCodeInfoEntity.getEntity().getMaterial().getCreateTime())
                .putData(Constant.COURSE_STU_NUM, Integer.valueOf(playCodeInfoEntity.getEntity().getStudyNum()))
                .putData(Constant.COURSE_CONTENT, playCodeInfoEntity.getEntity().getMaterial().getArticleContext())
                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                .putData(Constant.CATALOG_ID, Integer.valueOf(playCodeInfoEntity.getEntity().getId()))
                .putData(Constant.ORDER_NUM_KEY, Integer.valueOf(packCourseId))
                .putData("materialId", Integer.valueOf(playCodeInfoEntity.getEntity().getMaterial().getId()))
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                .end()
        );
    }

    /**
     * The audio page is started without a request code, so unlike the audio-button route it sends
     * no result back to onActivityResult.
     */
    private void moveToAudioPlay(PlayCodeInfoEntity playCodeInfoEntity) {
        videoCode = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();
        courseName = playCodeInfoEntity.getEntity().getCatalogName();
        int currentDuration = 0;
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            // The record duration is in seconds and is converted to milliseconds; no record gives
            // 0, which the bundle replaces with 1000. A 90-second record gives 90000.
            currentDuration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration() * 1000;
        }
        Bundle bundle = BundleFactory.builder()
                .putData(Constant.COURSE_NAME, courseName)
                .putData(Constant.COURSE_CURRENT_DURATION_KEY, currentDuration == 0 ? 1000 : currentDuration)
                .putData(Constant.COURSE_URL_KEY, videoCode)
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSEID, courseId)
                .putData(Constant.CATALOG_ID, playCodeInfoEntity.getEntity().getId())
                .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                .putData(Constant.ORDER_NUM_KEY, orderNo)
                .putData(Constant.COURSE_TYPE_KEY, Constant.AUDIO)
                .putData("IS_BUY", isBuy)
                .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                .end();
        // Only package courses pass packCourseId; other course types pass 0 here, while the audio
        // button and exam paths pass -1.
        if (courseType.equals(Constant.PACKAGE)) {
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            bundle.putInt(Constant.PACKCOURSE_ID, 0);
        }
        bundle.putString("WEB_URL", webUrl);
        bundle.putString("isPhone", isPhoneCall);
        bundle.putInt("materialId", playCodeInfoEntity.getEntity().getMaterial().getId());
        startActivity(AudioPlayActivity.class, bundle);


    }

    @Override
    public void onGotoCourseExamClick() {
        // The temp indexes from getNextCatalogId become the selection. Only the same-chapter
        // sub-node case posts the directory update here.
        if (isLevel_3 && !isLevel_2) {
            changeDirUIMap.put(Constant.DIR_LEVEL_3, tempSubCatalogIndex);
            changeDirUIState();
        } else if (isLevel_2 && !isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        } else if (isLevel_2 && isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }

        // The exam page uses catalogId, which getNextCatalogId set to the exam node.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putInt(Constant.CATALOG_ID, catalogId);
        if (courseType.equals(Constant.PACKAGE)) {
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            bundle.putInt(Constant.PACKCOURSE_ID, -1);
        }
        bundle.putBoolean("Course", true);
        startActivity(ExamBeginAcitivity.class, bundle);
        gotoCourseExamPop.dismiss();
    }

    /**
     * 通知目录刷新选中状态
     */
    private void changeDirUIState() {
        // The message carries the map object itself, so a receiver that keeps it sees later
        // changes made by this activity.
        Message message = new Message();
        message.what = 1103;
        message.obj = changeDirUIMap;
        EventBus.getDefault().post(message);
    }

    @Override
    public void nskStandardResultUrl(String url) {
        // The start position is chosen in priority order: the audio-return position, then the
        // history time, then the record duration in milliseconds. Each one-shot value is zeroed
        // after use. With no audio position, no history and duration 120, playback seeks to
        // 120000.
        videoUrl = url;
        Log.i(VIDEO_TAG, "96K解析后地址:" + videoUrl);

        videoView.getCenterPlay().setVisibility(View.GONE);
        // A nonzero audioCurrentDuration comes only from the audio page result, so the video
        // continues where the audio stopped.
        if (audioCurrentDuration != 0) {
            videoView.startSeekToPlay(videoUrl, courseName, isBuy, audioCurrentDuration);//播放指定的时间
            audioCurrentDuration = 0;
        } else {
            if (playHisToryTime != 0) {
                //需要播放的历史时间
                videoView.startSeekToPlay(videoUrl, courseName, isBuy, (int) playHisToryTime);
                playHisToryTime = 0;
            } else {
                videoView.getCenterPlay().setVisibility(View.GONE);
                videoView.startSeekToPlay(videoUrl, courseName, isBuy, duration * 1000);
            }
        }
        // Marks that the user has played something, under the LASTHITORY preference key.
        PreferencesUtils.putBoolean(this, Constant.LASTHITORY, true);
    }

    @Override
    public void nskStandardError(String message) {
        // A resolver failure reopens the play gate so the user can try again.
        showShortToast(message);
        playClick = true;
    }

    @Override
    public void showDataError(String message) {
        // The check matches on the message text: a message containing the unpaid marker opens the
        // pay popup, and a message equal to the logout string opens the logout dialog.
        if (message.contains("未购买")) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                ToastUtil.showShort("购买");
                startActivity(SubmitOrderActivity.class,
                        BundleFactory.builder()
                                .putData(Constant.COURSEID, Integer.valueOf(courseId))
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.CLASS_ID_KEY, classId)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                .end());
            });
            coursePayPop.showPopupWindow();
        } else if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    /**
     * 切换到音频播放，position为当前视频播放进度(毫秒)
     */
    @Override
    public void onClick(View view, int position) {
        // Positions of 2000 ms or less are ignored without any feedback; a longer position opens
        // the audio page for a result with the current times and indexes.
        if (position > 2000) {//以毫秒为单位，大于两秒的情况，直接播放音频
            Bundle bundle = BundleFactory.builder()
                    .putData(Constant.COURSE_URL_KEY, videoCode)
                    .putData(Constant.COURSE_CURRENT_DURATION_KEY, position)
                    .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                    .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                    .putData(Constant.COURSE_NAME, courseName)
                    .putData(Constant.COURSE_TYPE_KEY, Constant.VIDEO)
                    .putData(Constant.STU_TIME, totalTime)
                    .putData(Constant.CATALOG_ID, catalogId)
                    .putData(Constant.COURSEID, courseId)
                    .putData(Constant.ORDER_NUM_KEY, orderNo)
                    .putData("IS_BUY", isBuy)
                    .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                    .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                    .end();

            if (courseType.equals(Constant.PACKAGE)) {
                bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
            } else {
                bundle.putInt(Constant.PACKCOURSE_ID, -1);
            }
            bundle.putString("WEB_URL", webUrl);
            bundle.putString("isPhone", isPhoneCall);
            bundle.putBoolean(Constant.IS_QUESTION, isQa);
            // isContinue and times are passed on so that the returning video can keep counting
            // instead of starting a new record.
            bundle.putBoolean("isContinue", true);
            bundle.putInt(Constant.TEACHERID_KEY, teacherId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putInt("times", times);
            // The reply arrives in onActivityResult with REQUESTCODE and result 604.
            startActivityForResult(AudioPlayActivity.class, bundle, REQUESTCODE);
        }
    }

    /**
     * 回放房间状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {
        // The status codes map to start (1), resume (2), pause (3) and stop-with-report (4); any
        // other status is ignored.
        switch (event.getStatus()) {
            case 1://开始计时
                times = 0;//上报归零
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(VIDEO_TAG, "liveBackRoomWatch start");
                // Removing first keeps the interval listener from being registered twice, since
                // onResume may already have added it.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId,
                        "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId,
                        "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2://恢复计时
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3://暂停计时
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            // Stop halts both timers; the flow is saved with flag "2" only after at least 30
            // seconds, and the item is updated whenever any time was counted.
            case 4://结束并上报
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
                // Short sessions below 30 seconds are not sent through RecordStudyTools, but they
                // still reach StudyRecordHelper below if times > 0.
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId),
                            String.valueOf(times), "LIVE", "2", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                            String.valueOf(times));
                    Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                // Both record updates pass times as the duration and the position, because a
                // replay room gives this class no player position.
                if (times > 0) {
                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().postRecord("LIVE", false);
                }
                times = 0;
                break;
        }
    }

    /**
     * 音频页、直播、回放返回的数据
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 604 with REQUESTCODE restores video state from the audio page; other results
        // for that request code are ignored.
        if (resultCode == 604) {
            if (requestCode == REQUESTCODE) {
                try {
                    // The whole selection map is replaced with the audio page's copy, so a node
                    // changed on the audio page becomes the current one here; startCourse then
                    // resumes it at audioCurrentDuration.
                    changeDirUIMap = (HashMap<String, Integer>) data.getSerializableExtra(Constant.DIR_INDEX_INFO);
                    audioCurrentDuration = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
                    courseName = data.getStringExtra(Constant.COURSE_NAME);
                    catalogId = data.getIntExtra(Constant.CATALOG_ID, 0);
                    times = data.getIntExtra("times", 0);
                    isContinue = data.getBooleanExtra("isContinue", false);
                    changeDirUIState();
                    startCourse();
                } catch (Exception e) {
                    // A missing intent or a bad map leaves the page paused instead of crashing.
                    videoView.videoPause();
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            //直播学习
            Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
            // The live room result stops counting and always marks the item finished; the flow
            // report with flag "2" is sent only after 30 seconds.
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId),
                        String.valueOf(times), "LIVE", "2", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                        String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", false);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            //直播回放学习
            timeHandler.removeCallbacks(timeRunnable);
            // Both replay pages end here; the web page may return its own watch time under the
            // "time" extra.
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
            //回放页返回的观看时长
            int lastTime = 0;
            // Without result data the records are updated as unfinished, with times as both
            // values.
            if (data != null) {
                lastTime = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", false);
            }
            // The returned time wins when it is at least 30. For example, lastTime 45 with times
            // 50 sends duration 50 and position 45; lastTime 10 with times 40 sends 40 for both.
            if (lastTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId),
                        String.valueOf(times), "LIVE", "1", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                        String.valueOf(lastTime));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId),
                        String.valueOf(times), "LIVE", "1", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                        String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    /**
     * 播放器通知的学习时长
     */
    @Override
    public void stuTimeNotify(int duration) {
        // The player pushes its study time here, and the audio page receives it as STU_TIME.
        totalTime = duration;
    }

    /**
     * 播放完成的时候点击下一节课
     */
    @Override
    public void onClickNextCourse() {
        // The current ids are saved before getNextCatalogId overwrites catalogId and the other
        // fields, so the finally block logs the node that just ended.
        int courseId = this.courseId;
        int catalogId = this.catalogId;
        int packCourseId = this.packCourseId;
        int materialId = this.materialId;
        try {
            // A copy is needed because getNextCatalogId changes changeDirUIMap in place; an
            // unchanged map means no playable next node was selected (an exam popup, an empty node
            // or the last node), so nothing starts.
            Map<String, Integer> beforeDirMap = new HashMap<>(changeDirUIMap);
            getNextCatalogId();
            if (!beforeDirMap.equals(changeDirUIMap)) {
                startCourse();
            }
        } catch (Exception e) {
            showShortToast("下一个课程不是有效的课程!");
            e.printStackTrace();
        } finally {
            // The counter resets even when no new node starts, so the next node counts from zero.
            times = 0;//上报归零
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            // addRecordTime reads only times and the player position, and logs only when times is
            // 30 or more.
            addRecordTime(new AddRecordTimeEntity(courseId, catalogId, packCourseId, 0, materialId));
        }
    }

    /**
     * Moves the selection one node forward and returns nothing. A playable node updates
     * changeDirUIMap and posts the highlight; an exam node stores temp indexes and opens the exam
     * popup; an empty node shows a toast. On the last sub node of the last chapter nothing
     * changes.
     */
    private void getNextCatalogId() {
        int levelOne = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        int levelTwo = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        int levelThree = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        int levelIsCatalog = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeanList = directoryEntity.getEntity();
        // Sub-node case: the next sibling is used when one exists; otherwise the next chapter is
        // tried, first itself and then its first sub node.
        if (levelIsCatalog == Constant.ISCATALOG_NO) {//当前为三级目录
            // Example: level 2 = 1 and level 3 = 0 in a chapter with 3 sub nodes; sub node 1 has
            // materialId 8, so level 3 becomes 1 and catalogId becomes its id.
            if (levelThree < entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().size() - 1) {//不是三级目录的最后一个
                if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getMaterialId() > 0) {
                    catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getId();
                    isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getMaterial().isTeacherQuestion();
                    teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, levelThree + 1);
                    changeDirUIState();
                } else {
                    // A node with materialId 0 and non-empty questionIds is an exam; the popup
                    // waits for the user, and onGotoCourseExamClick applies tempSubCatalogIndex.
                    if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getMaterialId() == 0
                            && !TextUtils.isEmpty(entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getQuestionIds())) {
                        isLevel_3 = true;
                        isLevel_2 = false;
                        tempSubCatalogIndex = levelThree + 1;
                        catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getId();
                        isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getMaterial().isTeacherQuestion();
                        teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(levelThree + 1).getMaterial().getTeacherId();
                        gotoCourseExamPop.showPopupWindow();
                    } else {
                        showShortToast("该小节没有上传内容!");
                    }
                }
            } else {//三级目录的最后一个，且二级目录不是最后一个
                // This holds only on the last sub node when a later chapter exists; on the last
                // chapter's last sub node no branch runs.
                if (levelThree == entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().size() - 1
                        && levelTwo < entityBeanList.get(levelOne).getCourse().getCatalogList().size() - 1) {
                    // When the next chapter has its own material, the selection becomes that
                    // chapter, with level 3 = -1 and ISCATALOG_YES.
                    if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getMaterialId() > 0) {
                        catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getId();
                        isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getMaterial().isTeacherQuestion();
                        teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getMaterial().getTeacherId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, levelTwo + 1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        changeDirUIState();
                    } else {
                        // If the next chapter is not an exam either, its first sub node is tried;
                        // the try block catches a chapter with no sub nodes.
                        if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getMaterialId() == 0
                                && !TextUtils.isEmpty(entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getQuestionIds())) {
                            isLevel_3 = false;
                            isLevel_2 = true;
                            tempCatalogIndex = levelTwo + 1;
                            tempSubCatalogIndex = -1;
                            catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getId();
                            isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getMaterial().isTeacherQuestion();
                            teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getMaterial().getTeacherId();
                            gotoCourseExamPop.showPopupWindow();
                        } else {
                            // An empty or missing sub-node list throws here and shows the
                            // invalid-course toast instead of reaching onClickNextCourse's
                            // handler.
                            try {
                                if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getMaterialId() > 0) {
                                    catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getId();
                                    isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getMaterial().isTeacherQuestion();
                                    teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getMaterial().getTeacherId();
                                    changeDirUIMap.put(Constant.DIR_LEVEL_2, levelTwo + 1);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                    changeDirUIState();
                                } else {
                                    if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getMaterialId() == 0
                                            && !TextUtils.isEmpty(entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getQuestionIds())) {
                                        isLevel_3 = true;
                                        isLevel_2 = true;
                                        tempCatalogIndex = levelTwo + 1;
                                        tempSubCatalogIndex = 0;
                                        catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getId();
                                        isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getMaterial().isTeacherQuestion();
                                        teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo + 1).getSubCatalogList().get(0).getMaterial().getTeacherId();
                                        gotoCourseExamPop.showPopupWindow();
                                    } else {
                                        showShortToast("该小节没有上传内容!");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showShortToast("没有有效的课程!");
                            }
                        }
                    }
                }
            }
        } else if (levelIsCatalog == Constant.ISCATALOG_YES) {
            // Chapter case: the next node is the first sub node of the same chapter. A chapter
            // without sub nodes throws here, and onClickNextCourse shows its toast.
            if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getMaterialId() > 0) {
                catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getId();
                isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getMaterial().isTeacherQuestion();
                teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getMaterial().getTeacherId();
                changeDirUIMap.put(Constant.DIR_LEVEL_2, levelTwo);
                changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                changeDirUIState();
            } else {
                // Same exam test as the other branches, with both level flags set, so the popup
                // later selects sub node 0 of this chapter.
                if (entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getMaterialId() == 0
                        && !TextUtils.isEmpty(entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getQuestionIds())) {
                    isLevel_3 = true;
                    isLevel_2 = true;
                    tempCatalogIndex = levelTwo;
                    tempSubCatalogIndex = 0;
                    catalogId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getId();
                    isQa = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getMaterial().isTeacherQuestion();
                    teacherId = entityBeanList.get(levelOne).getCourse().getCatalogList().get(levelTwo).getSubCatalogList().get(0).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    showShortToast("该小节没有上传内容!");
                }
            }
        }
    }

    @Override
    public void onAnswerClick() {
        // A teacher id of 0 means no teacher can be asked; any other id opens the question page
        // for that teacher.
        if (teacherId == 0) {
            showShortToast("当前课程讲师不允许提问");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.TEACHERID_KEY, teacherId);
            startActivity(PutQuestionActivity.class, bundle);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from login or purchase re-reads the detail and the user id, so buy labels and
        // guest checks reflect the new state; message 1104 is posted for other subscribers.
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
        localUserId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
        Message updateMessage = new Message();
        updateMessage.what = 1104;
        EventBus.getDefault().post(updateMessage);
    }

    @Override
    public void childOnResume() {
        // Clears the pause flag when the base class reports a resume, so rotation handling is
        // enabled again.
        isPause = false;
    }

    /**
     * 页面销毁时释放资源
     */
    @Override
    public void unRegisterSomething() {
        // removeAllStickyEvents clears every sticky event on the default bus, including the
        // directory and share messages this class posted.
        videoView.destroyHandler();
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * 打印当前观看时长日志
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity record) {
        //未登录状态则不上报
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) return;

        // Only logs the position; playerPosition here is a local and does not update the field.
        int playerPosition = videoView.getCurrentPositionWhenPlaying() / 1000;
        if (times >= 30) {
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both handlers are cleared before the login check, so no tick or report outlives the
        // activity even for a guest.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        //未登录状态则不上报
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) return;
        // The log line is written only for video sessions of at least 30 seconds.
        if (times >= 30) {
            if (isVideo) {//视频
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            }
        }
        // The upload engine and interval listeners stop before the final write, so the write below
        // is the last update from this page.
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
        // The final write always uses catalogId and the VIDEO type, and marks the item unfinished.
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, StudyRecordHelper.FINISH_NO);
        StudyRecordHelper.getHelper().postRecord("VIDEO", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first returns the screen to portrait and leaves the fullscreen window if one is
        // open; only when no fullscreen window is open does the key reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //先返回正常状态
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            // backFromWindowFull returns true when it closed a fullscreen window, and the key is
            // then consumed.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置播放器按钮样式
     */
    private void resolveNormalVideoUI() {
        // Hides the speed and answer buttons and shows the audio-switch button, which leads to
        // onClick(View, int).
        videoView.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        videoView.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        videoView.getBackButton().setBackgroundResource(R.drawable.back);
        videoView.getSpeenBtn().setVisibility(View.GONE);
        videoView.getChangeAudioBtn().setVisibility(View.VISIBLE);
        videoView.getVideoAnswerBtn().setVisibility(View.GONE);
    }

    public void initVideoBuilderMode() {
        initVideo();
        GSYVideoOptionBuilder videoOptionBuilder = getGSYVideoOptionBuilder();
        // The options are applied to the same player that initVideo gave to OrientationUtils.
        videoOptionBuilder.build(getGSYVideoPlayer());
    }

    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // The URL and title start empty; the real stream URL is given later through
        // startSeekToPlay once the play code resolves.
        gsyVideoOptionBuilder
                .setUrl("")//视频的地址
                .setVideoTitle("")
                .setCacheWithPlay(false)//播放时缓存
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setVideoAllCallBack(this);
        return gsyVideoOptionBuilder;
    }

    /**
     * Automatic rotation stays off; the fullscreen button rotates and opens the fullscreen window
     * itself.
     */
    public void initVideo() {
        //初始化旋转类
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        //初始化时不打开外部的旋转
        orientationUtils.setEnable(false);
        // resolveByClick switches the orientation, and startWindowFullscreen hides both the action
        // bar and the status bar.
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    getGSYVideoPlayer().startWindowFullscreen(CourseDetailV2Activity.this, true, true);
                }
            });
        }
    }

    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoView;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Fails fast if playback starts before the orientation helper exists.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        Log.e(VIDEO_TAG, "onPrepared");
        orientationUtils.setEnable(false);
        isPlay = true;
        playClick = true;
        isVideo = true;
        // A fresh video start zeroes times and inserts new unfinished records; a continuation from
        // the audio page keeps both and clears the flag.
        if (!isContinue) {
            times = 0;//上报归零
            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, catalogId,
                    "VIDEO", 1, materialId, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, catalogId,
                    "VIDEO", 1, StudyRecordHelper.FINISH_NO, 1);
        }
        isContinue = false;
        // Both timers are restarted from a clean state, so preparing again does not stack a second
        // tick chain.
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
        sendHandler.postDelayed(sendRunnable, sendInterval);
        // Uploading starts after the records are inserted, so the first upload carries this node.
        StudyRecordHelper.getHelper().startUpdateEngine();
        Log.i(VIDEO_TAG, "videoWatch：start");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * 适配横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded only while a prepared video is playing and not paused.
        if (isPlay && !isPause) {
            videoView.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartError");
        // A start error reopens the gate and stops both timers.
        playClick = true;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStop");
        //恢复滑动
        banAppBarScroll(true);
        // Stopping halts only the tick; sendRunnable keeps reporting the unchanged times until
        // another callback removes it.
        timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStopFullscreen");
        //恢复滑动
        banAppBarScroll(true);
        timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickResume");
        //禁止滑动
        banAppBarScroll(false);
        // Resume posts the tick without removing a pending one and marks the content as video
        // again.
        timeHandler.postDelayed(timeRunnable, 1000);
        isVideo = true;
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickResumeFullscreen");
        //禁止滑动
        banAppBarScroll(false);
        timeHandler.postDelayed(timeRunnable, 1000);
        isVideo = true;
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickSeekbar");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickSeekbarFullscreen");
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Completion reopens the gate, stops both timers and, for a logged-in user, writes the
        // finished records.
        playClick = true;
        //恢復滑动
        banAppBarScroll(true);
        Log.e(VIDEO_TAG, "onAutoComplete");
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        //未登录状态则不上报
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) >= 1) {//已登录
            // playEnd is set only here and reset when the next video node is chosen.
            playEnd = true;
            // The full video length in seconds is used as the final position, since playback
            // reached the end.
            int playerPosition = videoView.getDuration() / 1000;
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            StudyRecordHelper.getHelper().stopUpdateEngine();
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("VIDEO", false);
        }
    }

    private int teacherId;

    /**
     * 提问讲师
     */
    public void qaTeacher() {
        // A catalogId below 1 means no video node has been chosen yet; isQa comes from the last
        // node startCourse or getNextCatalogId read.
        if (catalogId < 1) {
            showShortToast("请选择章节后再提问!");
        } else {
            if (!isQa) {
                showShortToast("该章节不允许提问!");
            } else {
                Intent intent = new Intent();
                intent.setClass(CourseDetailV2Activity.this, PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, teacherId);
                // For packages the inner course id goes under "courseId" and the page's course id
                // under "packageId".
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", packCourseId);
                    intent.putExtra("packageId", courseId);
                } else {
                    intent.putExtra("courseId", courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);

            }
        }
    }

    /**
     * 章节答疑/练习
     * answer===章节答疑
     * prove===章节练习
     */
    private void checkExamEvent(int courseId, int catalogId, String question, boolean answer, boolean prove) {
        Log.i("wtf", "ActqusIds:" + qusIds);
        // The event is built with the given flags plus false and true for its last two parameters
        // and is posted to whichever subscriber handles exams.
        CheckExamEvent checkExamEvent = new CheckExamEvent(courseId, catalogId, question, answer, prove, false, true);
        EventBus.getDefault().post(checkExamEvent);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onEnterFullscreen");
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onQuitSmallWidget");
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onEnterSmallWidget");
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onTouchScreenSeekVolume");
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onTouchScreenSeekPosition");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onTouchScreenSeekLight");
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        // objects.toString() prints the array reference, not its contents; the gate reopens and
        // both timers stop.
        Log.e(VIDEO_TAG, "onPlayError：" + objects.toString());
        playClick = true;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartThumb");

    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickBlank");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickBlankFullscreen");

    }

    /**
     * 下线提示
     */
    public void popOffLine() {
        // Back is disabled, so the finish button is the only way out of the popup, and it closes
        // the page.
        OffLineCoursePop pop = new OffLineCoursePop(this);
        pop.setBackPressEnable(false);
        pop.showPopupWindow();
        pop.setOnFinishClickListener(() -> {
            finish();
        });
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onClick(View view, boolean z) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity entity) {

    }

    /**
     * 评价课程
     */
    public void feedback() {
        // Uses isBuy, not isbuy, to decide, and sends the current video node's catalogId.
        if (isBuy) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);
        } else {
            showShortToast("请购买后再评价!");
        }
    }

    /**
     * 进入直播
     */
    private void enterLiveRoom(String roomId, String token, String nickName, String liveId, long time) {

        // The loading view stays until the login callback shows the content again.
        showLoadingView();
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId); // 房间号

        // An empty live user id falls back to Address.LIVE_ID.
        if (TextUtils.isEmpty(liveId)) {
            loginInfo.setUserId(Address.LIVE_ID);
        } else {
            loginInfo.setUserId(liveId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey); // 学员所属分组ID
        // The group id is appended to the viewer name, so "amy" with shop key K is sent as "amyK".
        loginInfo.setViewerName(nickName + DemoApplication.shopKey); // 昵称
        loginInfo.setViewerToken(token); // 校验码
        // The listener must be set before startLogin, because startLogin reports through it.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, final Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                final Intent intent = new Intent(CourseDetailV2Activity.this, LivePlayActivity.class);
                // Counting starts as soon as login succeeds and the room opens; the
                // LIVE_REQUEST_CODE result stops it and sends the report.
                startActivityForResult(intent, LIVE_REQUEST_CODE);
                isVideo = false;
                // A successful login resets times to zero, so the count covers only this live
                // visit.
                times = 0;//上报归零
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(VIDEO_TAG, "liveWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId,
                        "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId,
                        "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
                // Content and upload engine changes are wrapped in runOnUiThread, as are both UI
                // changes in onException.
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            public void onException(DWLiveException exception) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "进入直播间失败", Toast.LENGTH_SHORT).show();
                });
                Log.i(VIDEO_TAG, "登录失败" + exception.getLocalizedMessage());
            }
        }, loginInfo);
        // startLogin runs only after setDWLiveLoginParams above, so the login uses the room, user
        // and token set on loginInfo.
        DWLive.getInstance().startLogin();
    }

    /**
     * Writes the running times and position into the open record at each interval without marking
     * it finished. It is registered in onResume, removed in onPause and re-added when a live room
     * starts.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            // For live content catalogId is not the live node, while the live start paths insert
            // records under liveCatalogId.
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, StudyRecordHelper.FINISH_NO);
        }
    };

    /**
     * 进入回放
     */
    private void enterReplayRoom(String ccId, String roomId, String liveId, String recoredId, String userName, String password) {

        // Replay counting does not start here; onLiveResult starts it when a ReplayEvent with
        // status 1 arrives.
        showLoadingView();
        ReplayLoginInfo info = new ReplayLoginInfo();
        // An empty user id falls back to Address.LIVE_ID, the same way as in enterLiveRoom.
        if (TextUtils.isEmpty(ccId)) {
            info.setUserId(Address.LIVE_ID);
        } else {
            info.setUserId(ccId);
        }
        info.setGroupId(DemoApplication.shopKey);
        info.setRoomId(roomId); // 直播间id
        info.setLiveId(liveId); // 直播id
        info.setRecordId(recoredId); // 录制回放id
        info.setViewerName(userName); // 观看人的名称
        info.setViewerToken(password); // 观看人的校验码

        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recoredId);
        Log.i("wtf", "userName：" + userName + DemoApplication.shopKey);
        // On failure the content view returns and a toast appears; on success the replay page
        // opens for a result under LIVE_BACK_REQUEST_CODE.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(final DWLiveException ex) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(CourseDetailV2Activity.this.context, "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i(VIDEO_TAG, "登录回放失败：" + ex.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> {
                    showContentView();
                });
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                Bundle bundle = new Bundle();
                bundle.putInt("duration", duration);
                bundle.putString("recordId", recoredId);
                // The resume point in seconds from onPlayCodeSuccess is passed on, so the replay
                // page can start from the record.
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                isVideo = false;
            }
        }, info);
        // Login starts only after the listener and login info are set.
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * 打开咨询
     */
    public void openAdvisory() {
        // An empty webUrl gets only a toast.
        if (!TextUtils.isEmpty(webUrl)) {
            // The value "1" opens webUrl as a web consult page; any other value dials webUrl as a
            // phone number, for example "tel:" followed by the number.
            if (isPhoneCall.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                // FLAG_ACTIVITY_NEW_TASK is set on the dial intent even though it is started from
                // an activity.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    /**
     * 打开互动房间
     */
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String time, final long startAt) {
        // RxPermissions asks for all four permissions and emits one boolean, which is true only
        // when every permission is granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The room callbacks are installed before the input checks, so a later
                        // entry path reuses this same handler.
                        if (granted) {
                            // onRoomSuccess starts counting, onRoomExit stops and reports it, and
                            // onRoomError only shows a toast with the code.
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomError(int errorCode) {
                                    Toast.makeText(CourseDetailV2Activity.this.context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String liveTitle, String liveUrl, String shareIcon, String shareTitle, String roomId, String content) {
                                    return null;
                                }

                                @Override
                                public void onRoomExit(String roomId) {
                                    // Exit always marks the live item finished, while the flow
                                    // report with flag "2" needs at least 30 seconds.
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
                                    // Same 30-second threshold as the other live exits.
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId),
                                                String.valueOf(times), "LIVE", "2", String.valueOf(packCourseId <= 0 ? courseId : packCourseId), String.valueOf(materialId),
                                                String.valueOf(times));
                                        Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }
                                    // Duration and position are both set to times, as for every
                                    // live record.
                                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", false);
                                }

                                @Override
                                public void onRoomSuccess(String roomId) {
                                    // Counting restarts from zero on each successful entry, and
                                    // the interval listener is re-registered without a duplicate.
                                    isVideo = false;
                                    times = 0;//上报归零
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(VIDEO_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId,
                                            "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                                    StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId,
                                            "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }
                            });
                            // Room id and user id are checked first; each empty value stops entry
                            // with its own toast.
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(CourseDetailV2Activity.this.context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(CourseDetailV2Activity.this.context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Entry is refused when expiresIn is empty. expiresIn must still parse
                            // as a decimal int, or parseInt throws.
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(CourseDetailV2Activity.this.context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The entry intent takes the user id, safe key, timestamp, the parsed
                            // expiry and the room id, in that order.
                            Intent intent = JoinEducationActivity.createIntent(CourseDetailV2Activity.this, userId, safeKey, time, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                        } else {
                            // A denied permission only shows a toast; the room is not opened.
                            Toast.makeText(CourseDetailV2Activity.this.context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A single handler serves all bottom-bar and header buttons; most actions send sticky events
     * for the fragments instead of acting here.
     */
    @OnClick({R.id.courseDetailBack, R.id.courseDetailShare, R.id.courseComment, R.id.courseAdvisory,
            R.id.coursePay, R.id.courseQa, R.id.courseDownload, R.id.courseInvite, R.id.courseInviteBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.courseDetailBack://关闭界面
                finish();
                break;

            case R.id.courseDetailShare://分享课程
                CourseShareEvent shareEvent = new CourseShareEvent();
                EventBus.getDefault().postSticky(shareEvent);
                break;

            case R.id.coursePay://支付课程

                // The label set in showCourseDetailData decides the action: the taken-down,
                // sold-out and stopped labels only show a toast, and any other label goes on to
                // login or purchase.
                switch (coursePay.getText().toString()) {
                    case "课程已下架":
                        Toast.makeText(this, "课程已下架", Toast.LENGTH_SHORT).show();
                        return;
                    case "课程已售罄":
                        Toast.makeText(this, "课程已售罄", Toast.LENGTH_SHORT).show();
                        return;
                    case "课程已停售":
                        Toast.makeText(this, "课程已停售", Toast.LENGTH_SHORT).show();
                        return;
                }
                // A guest is sent to login; a logged-in user triggers the purchase flow through a
                // sticky SetPlayerEvent for the fragments.
                if (localUserId == Constant.USERDEFAULTID) {//未登录
                    startActivity(LoginActivity.class, bundleHere);
                } else {

                    // Posted as sticky, so a subscriber that registers later still receives it
                    // until something removes it.
                    SetPlayerEvent setPlayerEvent = new SetPlayerEvent();
                    EventBus.getDefault().postSticky(setPlayerEvent);

                }
                break;

            case R.id.courseComment://评论
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    OpenCommentEvent openCommentEvent = new OpenCommentEvent();
                    EventBus.getDefault().postSticky(openCommentEvent);
                }
                break;

            case R.id.courseAdvisory://咨询
                openAdvisory();
                break;

            case R.id.courseQa://问答
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    qaTeacher();
                }
                break;

            case R.id.courseDownload://离线下载

                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    OpenDownloadEvent openDownloadEvent = new OpenDownloadEvent();
                    EventBus.getDefault().postSticky(openDownloadEvent);
                }
                break;

            case R.id.courseInviteBuy://邀请
            case R.id.courseInvite://邀请
                // Without share info from the 120 message the tap does nothing.
                if (courseDetailToOtherMessage == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 8);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                // The poster page URL is Address.H5URL followed by the query that appendPosterUrl
                // builds from the cover image, invite text and share URL.
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(
                        1, this.courseImgUrl, "邀请您一起去看课", courseDetailToOtherMessage.shareUrl, ""));
                startActivity(H5Activity.class, bundle);
                break;

        }
    }
}
