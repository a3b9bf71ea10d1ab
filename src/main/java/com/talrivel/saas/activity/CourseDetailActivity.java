/*
 * Loads a course and its chapter tree, shows them in tabbed fragments, and plays the chosen
 * chapter in an embedded GSYVideoPlayer or hands it to audio, article, PDF, live or replay
 * screens. The presenter drives loading: getCourseDetail leads to showCourseDetailData, which
 * builds the tabs and requests the directory, and showCourseDirData stores the tree, posts it on
 * EventBus and picks a first playable item into changeDirUIMap. A play request runs startCourse,
 * checkPlay, checkPlaySuccess, getVideoPlayCode and onPlayCodeSuccess; video items then pass
 * through NSKUtils to nskStandardResultUrl and onPrepared. Two main-thread handlers count watched
 * seconds in times and report progress on a fixed period, while StudyRecordHelper keeps local
 * study records that are opened at start, refreshed on its interval and finished on completion or
 * exit. Fragments and other screens talk to this activity through EventBus messages and activity
 * results.
 */
package com.talrivel.saas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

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
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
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
import com.talrivel.saas.adapter.CourseDetailViewPagerAdapter;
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
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.ShowDownloadEvent;
import com.talrivel.saas.entity.UpdateQusEvent;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.fragment.CourseDetailDirectoryFragment;
import com.talrivel.saas.fragment.CourseDetailFeedbackFragment;
import com.talrivel.saas.fragment.CourseDetailFragment;
import com.talrivel.saas.fragment.LiveInteractiveFragment;
import com.talrivel.saas.presenter.CourseDirPlayPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NSKUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.widget.CoursePayPop;
import com.talrivel.saas.widget.GotoCourseExamPop;
import com.talrivel.saas.widget.OffLineCoursePop;
import com.talrivel.saas.widget.SampleControlVideo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 课程详情播放页
 */
public class CourseDetailActivity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity> implements CourseDirPlayContract.View, NSKUtils.NskStandardResultUrlListener, VideoAllCallBack, SampleControlVideo.AnswerClickListener, SampleControlVideo.StuTimeNotify, SampleControlVideo.OnClickNextCourseListener,
        SampleControlVideo.AudioClickListener, LockClickListener, GotoCourseExamPop.OnGotoCourseExamClickListener, SampleControlVideo.OnClickCenterPlayListener {

    /**
     * The custom player; getGSYVideoPlayer returns this same view, so every GSY call in this class
     * goes to it.
     */
    @BindView(R.id.detail_player)
    SampleControlVideo videoView;
    @BindView(R.id.course_detail_back)
    ImageView back;
    @BindView(R.id.course_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.course_detail_viewpager)
    ViewPager courseDetailViewpager;
    private final String VIDEO_TAG = "videoTag";
    /**
     * videoCode holds the play URL from the server before NSKUtils resolves it; the resolved
     * address is kept separately in videoUrl.
     */
    private String videoCode, orderNo, teacherName, courseImgUrl, classId;
    public String isFreeStr = "";
    /**
     * Course or package id from the intent; plain courses and packages share this field, and
     * courseType tells them apart where it matters.
     */
    public int courseId;
    /**
     * Chapter id used for video records and reports. startCourse sets it only for VIDEO items,
     * while getNextCatalogId and onActivityResult set it for whatever item they move to.
     */
    private int catalogId;
    private List titleNameList;
    private List fmList;
    /**
     * Chapter tree from the server, null until showCourseDirData receives a non-null result. Every
     * index lookup in this class walks it as course, then chapter, then sub-chapter.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * isLevel_3 and isLevel_2 record which kind of exam item getNextCatalogId found: only a
     * sub-chapter, only a chapter, or a chapter's first sub-chapter. onGotoCourseExamClick reads
     * the pair to move the selection there.
     */
    private boolean isLevel_3;
    private boolean isLevel_2;
    /**
     * Target sub-chapter index saved with the isLevel flags; tempCatalogIndex below is the
     * matching chapter index.
     */
    private int tempSubCatalogIndex;
    private GotoCourseExamPop gotoCourseExamPop;
    private int tempCatalogIndex;
    private DirectoryMessage directoryMessage;
    private String qusIds;
    private boolean playEnd;
    /**
     * Id of the item just before the chosen one in flattened chapter order, sent with checkPlay; 0
     * when the chosen item is the first of its course.
     */
    private int prevCatalogId;
    /**
     * Re-entry guard for startCourse: true means a new play request may start; false while one is
     * in flight.
     */
    public boolean playClick = true;
    /**
     * Set once a video has been prepared; it gates player release in unRegisterSomething and
     * rotation handling in onConfigurationChanged.
     */
    private boolean isPlay;
    private String videoUrl, courseName;
    /**
     * Whether the current item's material allows questions to the teacher, checked by qaTeacher
     * and forwarded to the audio page.
     */
    private boolean isQa;
    /**
     * Id of the course inside a package that holds the chosen chapter. Where it is below 1 the
     * record code uses courseId instead, and several guards overwrite it with courseId.
     */
    public int packCourseId;
    /**
     * Material id from the last play code result, reported with every record and forwarded to the
     * player pages.
     */
    public int materialId;
    /**
     * Position handed back by the audio page; when non-zero, nskStandardResultUrl seeks there once
     * and clears it.
     */
    private int audioCurrentDuration;
    /**
     * Consultation target and its mode, read by openAdvisory and forwarded to the audio page;
     * nothing in this class assigns them.
     */
    public String isPhoneCall, webUrl;
    /**
     * Seconds counted by timeRunnable since the current item started; this is the watch time
     * written to records and sent in reports.
     */
    private int times;
    private Long hTimess;
    /**
     * Resume point in seconds taken from the server's play record; nskStandardResultUrl multiplies
     * it by 1000 before seeking.
     */
    private int duration;
    private OrientationUtils orientationUtils;
    /**
     * Current selection as four entries: course index, chapter index, sub-chapter index, and
     * whether a chapter itself rather than a sub-chapter is chosen. It stays null until the
     * directory arrives, is posted to fragments by changeDirUIState, and travels to and from the
     * audio page.
     */
    private Map<String, Integer> changeDirUIMap;
    private boolean isPause;
    private CourseDirPlayPresenter courseDirPlayPresenter;
    /**
     * Start position from the history screen's intent; nskStandardResultUrl uses it once and then
     * sets it to 0.
     */
    private long playHisToryTime;
    /**
     * Last player position in seconds sampled by timeRunnable; the interval listener and onDestroy
     * write it into records.
     */
    private int playerPosition;
    public int currentPlayPosition, currentPlayTotal;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private int teacherId;
    /**
     * Chapter id of the live or replay item last opened; LIVE records and reports use it instead
     * of catalogId.
     */
    private int liveCatalogId;
    /**
     * Request code for the audio page; a result code of 604 with it means playback should continue
     * here as video.
     */
    private int REQUESTCODE = 603;
    /**
     * Set when returning from the audio page so onPrepared keeps the running count and skips
     * opening new records.
     */
    private boolean isContinue;
    /**
     * Latest created instance, published for outside access; onDestroy clears it only if it still
     * points at this one.
     */
    public static CourseDetailActivity instance;
    /**
     * Chapter id from the history screen; a non-zero value makes showCourseDirData locate that
     * chapter and start it.
     */
    private int playHisToryCatalogId;
    /**
     * Latest study time reported by the player through stuTimeNotify, forwarded to the audio page
     * as STU_TIME.
     */
    private int totalTime;
    /**
     * Request codes for the live room and for either replay screen; onActivityResult closes the
     * watch session for each one.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * Purchase state set by fragment messages; it is passed to the player and gates PDF opening
     * and feedback.
     */
    public boolean isBuy;
    public String courseType;
    private int playHisToryTimeCurrentDuration;

    //观看计时
    private Handler timeHandler = new Handler();
    /**
     * Ticks once a second: increments times, samples the player position in seconds, then reposts
     * itself. Each start site removes it before posting so only one chain runs; two chains would
     * add two to times every second.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            playerPosition = videoView.getCurrentPositionWhenPlaying() / 1000;
            Log.i(VIDEO_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * True while the embedded video is the timed item, false while a live, replay or web replay
     * screen is. It decides whether onPause stops the counter and which kind of record
     * sendRunnable reports.
     */
    private boolean isVideo = true;

    /**
     * 更新观看历史
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStudyUpdate(AddStudyUpdateEvent addStudyUpdateEvent) {
        // Restarts StudyRecordHelper's update cycle whenever an AddStudyUpdateEvent is posted on
        // the bus.
        StudyRecordHelper.getHelper().startUpdateEngine();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        // Static reference to the running screen; onDestroy clears it only if no newer instance
        // replaced it.
        instance = this;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_detail_viewpager);
    }

    @Override
    public CourseDirPlayPresenter getPresenter() {
        // Keeps the created presenter in a field, since initView, initData and the result
        // callbacks all call it directly.
        courseDirPlayPresenter = new CourseDirPlayPresenter(this);
        return courseDirPlayPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        //为调接口的埋点
        RecordStudyTools.getInstance().savePageCount("2");
        // Registers this activity as the view that receives presenter results such as
        // showCourseDetailData and checkPlaySuccess.
        courseDirPlayPresenter.attachView(this, this);

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Intent data is read before player setup because initVideoPlayer uses courseImgUrl for
        // the thumbnail.
        getIntentData();
        initVideoPlayer();

        // The exam popup is created once here; getNextCatalogId shows it and its click lands in
        // onGotoCourseExamClick.
        gotoCourseExamPop = new GotoCourseExamPop(this);
        gotoCourseExamPop.setOnGotoCourseExamClickListener(this);
    }

    private void getIntentData() {
        //课程的id
        courseId = getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        // courseId falls back to Constant.DEFAULT_COURSEID when the extra is missing, and the
        // contract check runs before that fallback is tested, so it also runs with the default id.
        checkContractStatus(String.valueOf(courseId));
        //验证课程Id是否有效
        if (courseId == Constant.DEFAULT_COURSEID) {
            // An invalid id shows the empty view but does not stop setup; initData still requests
            // details for it.
            showEmptyView("没有有效的课程");
        }
        //判断是课程还是套餐，传给fragment用以显示相应的UI
        courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        //教师名字，传给fragment用以显示相应的UI
        teacherName = getIntent().getStringExtra(Constant.COURSE_TEACHER);
        //课程的图片url
        courseImgUrl = getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        //播放的视频名字
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        //订单号
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        // Both history extras default to 0 when the screen is not opened from play history, which
        // disables the history jump and the history seek.
        playHisToryCatalogId = getIntent().getIntExtra("catalogId", 0);
        playHisToryTime = getIntent().getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
    }

    /**
     * Builds pages from the shop switches: detail and directory always, then feedback when
     * courseEval, then interaction when courseInte, keeping titles and fragments index-aligned.
     * Example: courseEval false and courseInte true gives titles 0, 1 and 3 and the fragments
     * detail, directory and interaction.
     */
    private void initTablayout(boolean courseEval, boolean courseInte, boolean courseCons) {
        String defaultTabTitles[] = getResources().getStringArray(R.array.courseDetailTopTab);
        titleNameList = new ArrayList();
        titleNameList.add(defaultTabTitles[0]);
        titleNameList.add(defaultTabTitles[1]);
        if (courseEval) {
            titleNameList.add(defaultTabTitles[2]);
        }
        if (courseInte) {
            titleNameList.add(defaultTabTitles[3]);
        }
        fmList = new ArrayList();
        //传给子fragment的bundle数据
        Bundle bundle = new Bundle();
        // Every page gets the same Bundle with course id, class id, type and, when present, the
        // order number.
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        }
        CourseDetailDirectoryFragment courseDetailDirectoryFragment = new CourseDetailDirectoryFragment();
        CourseDetailFragment courseDetailFragment = new CourseDetailFragment();
        CourseDetailFeedbackFragment courseDetailFeedbackFragment = new CourseDetailFeedbackFragment();
        LiveInteractiveFragment liveInteractiveFragment = new LiveInteractiveFragment();
        courseDetailFragment.setArguments(bundle);
        courseDetailFeedbackFragment.setArguments(bundle);
        courseDetailDirectoryFragment.setArguments(bundle);
        liveInteractiveFragment.setArguments(bundle);
        fmList.add(courseDetailFragment);
        fmList.add(courseDetailDirectoryFragment);
        if (courseEval) {
            fmList.add(courseDetailFeedbackFragment);
        }
        if (courseInte) {
            fmList.add(liveInteractiveFragment);
        }
        CourseDetailViewPagerAdapter adapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        // Keeps every page alive off screen, so swiping never recreates the fragments that hold
        // directory state.
        courseDetailViewpager.setOffscreenPageLimit(fmList.size());
        courseDetailViewpager.setAdapter(adapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);

        // The header back button closes the screen.
        back.setOnClickListener(view -> finish());

        // A feature switched off hides its entry button on every page that carries one, touching a
        // page only if it was added. Example: courseCons false with courseEval true hides consult
        // on the feedback and directory pages, and on the interaction page too when courseInte is
        // true.
        if (!courseEval) {
            if (courseInte) {
                liveInteractiveFragment.feedback.setVisibility(View.GONE);
            }
            courseDetailDirectoryFragment.feedback.setVisibility(View.GONE);
        }
        if (!courseInte) {
            if (courseEval) {
                courseDetailFeedbackFragment.question.setVisibility(View.GONE);
            }
            courseDetailDirectoryFragment.question.setVisibility(View.GONE);
        }
        if (!courseCons) {
            if (courseInte) {
                liveInteractiveFragment.consult.setVisibility(View.GONE);
            }
            if (courseEval) {
                courseDetailFeedbackFragment.consult.setVisibility(View.GONE);
            }
            courseDetailDirectoryFragment.consult.setVisibility(View.GONE);
        }
    }

    private void initVideoPlayer() {
        // Buttons and icons are set first, then the GSY options are built, which also creates
        // orientationUtils; onPrepared throws if that step has not run.
        resolveNormalVideoUI();
        initVideoBuilderMode();

        videoView.setLockClickListener(this);
        videoView.setAudioClickListener(this);
        videoView.setOnClickNextCourseListener(this);
        videoView.setOnAnswerClickListener(this);
        videoView.setStuTimeNotify(this);
        videoView.setOnClickCenterListener(this);
        // The player's own back button closes the screen just like the header back button.
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Thumbnail from the intent image; when it is empty, showCourseDetailData sets one from
        // the server data instead.
        if (!TextUtils.isEmpty(courseImgUrl)) {
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            imageView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
            videoView.setThumbImageView(imageView);
        }
    }

    /**
     * Starts every level at 0, then fromDirFirst overwrites them with the first playable item it
     * finds.
     */
    private void initDirUIMap() {
        changeDirUIMap = new HashMap<>();
        //1级目录
        changeDirUIMap.put(Constant.DIR_LEVEL_1, 0);
        //2级目录
        changeDirUIMap.put(Constant.DIR_LEVEL_2, 0);
        //3级目录
        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
        //是否点击的是目录
        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, 0);

        fromDirFirst();

    }

    @Override
    protected void initData() {
        // directoryMessage must exist before showCourseDirData fills and posts it.
        directoryMessage = new DirectoryMessage();
        courseDirPlayPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void showDownload(boolean isVideo) {
        EventBus.getDefault().post(new ShowDownloadEvent(isVideo));
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {

        //判断是否有封面图
        if (TextUtils.isEmpty(courseImgUrl)) {
            // Uses the large mobile image when the intent gave none, and keeps it for the audio
            // and document pages.
            courseImgUrl = entity.getEntity().getImageMap().getMobileUrlMap().getLarge();
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            imageView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
            videoView.setThumbImageView(imageView);
        }
        //展示内容数据(目录,简介)
        initTablayout(entity.getShopDataSwitch().getCourseEval(), entity.getShopDataSwitch().getCourseInte(), entity.getShopDataSwitch().getCourseCons());
        // The directory is requested only after details arrive, so the tab fragments already exist
        // when the directory message is posted.
        courseDirPlayPresenter.getShopSwitch();
        courseDirPlayPresenter.getCourseDirectory(String.valueOf(courseId), String.valueOf(courseId));
    }

    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity directoryEntity) {
        // A non-null tree fills the message with what 21 and posts it sticky, so fragments that
        // register later still receive it. A null tree posts the empty message unchanged and
        // leaves changeDirUIMap null, which makes startCourse bail out through its catch.
        if (directoryEntity != null) {
            //首先拿到目录实体
            this.directoryEntity = directoryEntity;
            //然后进行页面赋值操作
            directoryMessage.what = 21;
            directoryMessage.courseType = courseType;
            directoryMessage.teacherName = teacherName;
            directoryMessage.courseId = courseId;
            directoryMessage.directoryEntity = this.directoryEntity;
            EventBus.getDefault().postSticky(directoryMessage);
            //初始化目录坐标
            initDirUIMap();
        } else {
            EventBus.getDefault().postSticky(directoryMessage);
        }

        //历史记录界面跳转才会有catalogId,找到当前正在观看的章节
        if (playHisToryCatalogId != 0) {
            findCurrentPlayCatalog();
        }
    }

    /**
     * Searches the tree for playHisToryCatalogId among chapters and their sub-chapters and posts a
     * flag 24 CourseMessage with its indices, which getChildFragmentData in this activity turns
     * into a selection and a play request. Example: the id found as sub 1 of chapter 2 in course 0
     * gives courseIndex 0, parentIndex 2, subIndex 1, isCatalog false. Each break only leaves its
     * innermost loop, so the search continues and every further match posts its own message.
     */
    private void findCurrentPlayCatalog() {
        if (directoryEntity == null) {
            return;
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeanList = directoryEntity.getEntity();
        for (int i = 0; i < entityBeanList.size(); i++) {
            CourseDetailEntity.DirectoryEntity.EntityBean entityBean = entityBeanList.get(i);
            // Courses without a course object or a catalog list are skipped.
            if (entityBean.getCourse() != null && entityBean.getCourse().getCatalogList() != null) {
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogListBeanList = entityBean.getCourse().getCatalogList();
                for (int j = 0; j < catalogListBeanList.size(); j++) {
                    if (playHisToryCatalogId == catalogListBeanList.get(j).getId()) {
                        CourseMessage courseMessage = new CourseMessage();
                        courseMessage.flag = 24;
                        courseMessage.id = playHisToryCatalogId;
                        courseMessage.courseName = catalogListBeanList.get(j).getCatalogName();
                        courseMessage.parentIndex = j;
                        courseMessage.subIndex = -1;
                        courseMessage.courseIndex = i;
                        courseMessage.isCatalog = true;
                        EventBus.getDefault().post(courseMessage);
                        break;
                    } else {
                        if (catalogListBeanList.get(j).getSubCatalogList() != null) {
                            for (int k = 0; k < catalogListBeanList.get(j).getSubCatalogList().size(); k++) {
                                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = catalogListBeanList.get(j).getSubCatalogList().get(k);
                                if (playHisToryCatalogId == sub.getId()) {
                                    CourseMessage courseMessage = new CourseMessage();
                                    courseMessage.flag = 24;
                                    courseMessage.id = playHisToryCatalogId;
                                    courseMessage.courseName = sub.getCatalogName();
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

        }
    }

    /**
     * 播放器自带的播放按钮
     */
    @Override
    public void onCenterClick() {
        //判断有没有登录
        if (localUserId == Constant.USERDEFAULTID) {
            // A guest goes to login and nothing else happens; onRestart reloads localUserId when
            // the user comes back.
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        // An empty videoUrl means no address has been resolved yet, so the full check and resolve
        // path runs; otherwise the loaded video restarts.
        if (TextUtils.isEmpty(videoUrl)) {
            startCourse();
        } else {
            videoView.restartPlay();
        }
    }

    /**
     * 播放校验失败时恢复可点击状态
     */
    @Override
    public void checkPlayError() {
        // Lets startCourse accept the next request after the server refuses the check.
        playClick = true;
    }

    /**
     * Resolves the chapter selected in changeDirUIMap to ids and asks the server whether it may be
     * played. playClick blocks re-entry until a result comes back. checkPlaySuccess,
     * checkPlayError, nskStandardError, onPrepared, onPlayError, onClickStartError,
     * onAutoComplete and the non-video branches of onPlayCodeSuccess set it back to true.
     */
    private void startCourse() {
        //判断目录是否正常展开,如果不正常,不能进行后边的操作
        if (!playClick) return;
        // A null changeDirUIMap, before the directory arrives, throws on get here and lands in the
        // catch, so early clicks are dropped with the guard still open.
        try {
            //获取当前展开的目录Map
            if (changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
                // -1 at course level or in the catalog flag marks that no valid item is selected.
                showShortToast("没有有效的课程!");
                return;
            }
            // Closed only after validation, so the early return above leaves new requests
            // possible.
            playClick = false;
        } catch (Exception e) {
            playClick = true;
            e.printStackTrace();
            return;
        }
        try {
            // The course chosen at level 1; its id becomes packCourseId and is sent with
            // checkPlay.
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean packCourse = directoryEntity.getEntity().get(changeDirUIMap.get(Constant.DIR_LEVEL_1)).getCourse();
            packCourseId = packCourse.getId();
            int catalogIndex = -1;
            int id;
            //能进入这个判断,说明当前选择的是父目录
            if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == Constant.ISCATALOG_YES) {
                //得到二级目录
                catalogIndex = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                // id is what checkPlay sends; catalogId changes only for VIDEO items, so picking
                // audio, article or live leaves it at the last video chapter.
                id = packCourse.getCatalogList().get(catalogIndex).getId();
                //只有视频章节才记录为当前播放章节
                if (packCourse.getCatalogList().get(catalogIndex).getMaterialTypeKey().equals("VIDEO")) {
                    catalogId = id;
                }

                //设置是否可以提问
                isQa = packCourse.getCatalogList().get(catalogIndex).getMaterial().isTeacherQuestion();
                //获取老师的Id
                teacherId = packCourse.getCatalogList().get(catalogIndex).getMaterial().getTeacherId();
                //判断当前章节的id是不是第一个,第一个上一节的id置为0
                if (catalogIndex == 0) {
                    prevCatalogId = 0;
                } else {
                    //上一节的id
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean prevCatalog = packCourse.getCatalogList().get(catalogIndex - 1);
                    // Previous item in flattened order is the last sub-chapter of the previous
                    // chapter when it has any, else that chapter itself. Example: chapter 2 chosen
                    // and chapter 1 has subs with ids 11 and 12, so prevCatalogId is 12. A
                    // non-null but empty sub list makes get(-1) throw and ends in the catch.
                    if (prevCatalog.getSubCatalogList() != null) {
                        prevCatalogId = prevCatalog.getSubCatalogList().get(prevCatalog.getSubCatalogList().size() - 1).getId();
                    } else {
                        prevCatalogId = prevCatalog.getId();
                    }
                }
            } else {
                //得到二级目录
                catalogIndex = changeDirUIMap.get(Constant.DIR_LEVEL_2);
                int subCatalogIndex = changeDirUIMap.get(Constant.DIR_LEVEL_3);
                id = packCourse.getCatalogList().get(catalogIndex).getSubCatalogList().get(subCatalogIndex).getId();
                //只有视频章节才记录为当前播放章节
                if (packCourse.getCatalogList().get(catalogIndex).getSubCatalogList().get(subCatalogIndex).getMaterialTypeKey().equals("VIDEO")) {
                    catalogId = id;
                }
                //设置是否可以提问
                isQa = packCourse.getCatalogList().get(catalogIndex).getSubCatalogList().get(subCatalogIndex).getMaterial().isTeacherQuestion();
                teacherId = packCourse.getCatalogList().get(catalogIndex).getSubCatalogList().get(subCatalogIndex).getMaterial().getTeacherId();
                // The first sub of a chapter takes the end of the previous chapter as its
                // predecessor, as above; later subs take the sub just before them.
                if (subCatalogIndex == 0) {
                    if (catalogIndex == 0) {
                        prevCatalogId = 0;
                    } else {
                        //上一节的id
                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean prevCatalog = packCourse.getCatalogList().get(catalogIndex - 1);
                        if (prevCatalog.getSubCatalogList() != null) {
                            prevCatalogId = prevCatalog.getSubCatalogList().get(prevCatalog.getSubCatalogList().size() - 1).getId();
                        } else {
                            prevCatalogId = prevCatalog.getId();
                        }
                    }
                } else {
                    prevCatalogId = packCourse.getCatalogList().get(catalogIndex).getSubCatalogList().get(subCatalogIndex - 1).getId();
                }
            }

            // The server's answer arrives in checkPlaySuccess or checkPlayError.
            courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(id), String.valueOf(courseId), String.valueOf(prevCatalogId));
            //播放视频前处理fragment中目录的UI显示
            changeDirUIState();
            // Tells question UI whether the chosen item allows questions, who its teacher is and
            // its id.
            EventBus.getDefault().post(new UpdateQusEvent(isQa, teacherId, id));
        } catch (Exception e) {
            // Any index or null failure above reopens the guard and shows the no-course toast.
            try {
                playClick = true;
                Logger.i(e.getMessage());
                showShortToast("没有有效的课程!");
            } catch (Exception e1) {
                playClick = true;
                e1.printStackTrace();
            }
        }
    }

    /**
     * 播放校验结果: 需要购买时弹出购买框,可播放时获取播放码
     *
     * @param entity
     */
    @Override
    public void checkPlaySuccess(PlayInfoEntity entity) {
        // needBuy 3 shows a toast and stops; any other non-zero value shows the pay popup, with a
        // different title for 2; 0 plays only when the item is free or an audition, otherwise a
        // toast is shown.
        boolean isFree = entity.getEntity().isPlay();
        boolean isAudition = entity.getEntity().isAudition();
        int needBuy = entity.getEntity().getNeedBuy();
        // Reset before branching, so every outcome here allows another request.
        playClick = true;
        if (needBuy == 3) {
            Toast.makeText(context, "课程已停售", Toast.LENGTH_SHORT).show();
            return;
        }
        if (needBuy != 0) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            // The pay button opens order submission for the whole course with its type and class.
            coursePayPop.setOnPayClickListener(() -> startActivity(SubmitOrderActivity.class, BundleFactory
                    .builder()
                    .putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, courseType)
                    .putData(Constant.CLASS_ID_KEY, classId)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                    .end()));

            //判断课程有效期是否过期
            if (needBuy == 2) {
                coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
            }
            coursePayPop.showPopupWindow();
        } else {
            if (isFree || isAudition) {
                // The sign from this reply is what the play code request sends; its answer arrives
                // in onPlayCodeSuccess.
                courseDirPlayPresenter.getVideoPlayCode(entity.getEntity().getSign());
            } else {
                ToastUtil.showShort("请先完成上一节的学习");
            }
        }
    }


    /**
     * 这里面处理的是开始播放的目录坐标修改
     */
    private void fromDirFirst() {
        // Picks the first playable item. For each course it walks the chapters; a chapter with
        // materialId > 0 wins over its own sub-chapters, otherwise its sub-chapters are tried in
        // order. Example: chapter 0 without material whose subs have material ids 0 and 55 gives
        // level 2 = 0, level 3 = 1, not a catalog. A chapter without material and with a null sub
        // list is skipped.
        try {
            // A course entry with a null course object throws on the next lookup, and the catch
            // leaves the map as filled so far.
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeanList = directoryEntity.getEntity();
            //1级目录
            for (int i = 0; i < entityBeanList.size(); i++) {
                // Level 1 is written before each course is searched, so when nothing playable
                // exists it ends at the last course index while the other levels keep the zeros
                // from initDirUIMap.
                changeDirUIMap.put(Constant.DIR_LEVEL_1, i);
                //2级目录
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogListBeanList = directoryEntity.getEntity().get(i).getCourse().getCatalogList();
                for (int j = 0; j < catalogListBeanList.size(); j++) {
                    //代表 当前章节为 有效播放文件
                    if (catalogListBeanList.get(j).getMaterialId() > 0) {
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        return;
                    } else {
                        //3级目录,子目录
                        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogListBeanList = catalogListBeanList.get(j).getSubCatalogList();
                        if (subCatalogListBeanList == null) {
                            continue;
                        }
                        for (int k = 0; k < subCatalogListBeanList.size(); k++) {
                            if (subCatalogListBeanList.get(k).getMaterialId() > 0) {
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, k);
                                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                return;
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        // Dispatches on material type. Only the VIDEO branch keeps playClick false, until the
        // resolved URL plays or fails; the audio, live and article branches reopen it at once.
        String materialType = entity.getEntity().getMaterialTypeKey();
        materialId = entity.getEntity().getMaterial().getId();
        // Resume point is 0 without a play record, 0 when the watched time is within 10 of the
        // video length, else the recorded position. Example: length 600 with 595 watched gives 0,
        // since 595 is at least 590; 300 watched gives the record's duration.
        duration = 0;
        if (entity.getEntity().getCoursePlayRecord() != null) {
            if (entity.getEntity().getCoursePlayRecord().getWatchDuration() >= entity.getEntity().getVideoDuration() - 10) {
                duration = 0;
            } else {
                duration = entity.getEntity().getCoursePlayRecord().getDuration();
            }
        }
        if (materialType.equals(Constant.VIDEO)) {
            playEnd = false;
            videoCode = entity.getEntity().getMaterial().getPlayUrl();
            //因为这里需要播放需要生成相应的播放界面,所以得到相应的课程时长等数据
            courseName = entity.getEntity().getCatalogName();
            // Resolution is asynchronous; the result arrives in nskStandardResultUrl or
            // nskStandardError.
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, videoCode);
        } else if (materialType.equals(Constant.AUDIO)) {
            playClick = true;
            moveToAudioPlay(entity);
        } else if (materialType.equals(Constant.LIVE)) {
            playClick = true;
            // Live items: state 3 with replay 1 opens a replay, state 1 enters a live room, and
            // any other state does nothing beyond reopening the guard.
            int liveStatus = entity.getEntity().getLivePlayState();
            int replay = entity.getEntity().getReplay();
            // Kept so LIVE records and reports refer to this chapter rather than catalogId.
            liveCatalogId = entity.getEntity().getId();
            if (liveStatus == 3 && replay == 1) {
                if ("VIDEO".equals(materialType)) {
                    String courseName = entity.getEntity().getCatalogName();
                    String url = entity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, courseName);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, url);
                    bundle.putBoolean("isLiveBack", true);
                    bundle.putInt("duration", duration);
                    bundle.putInt("materialId", materialId);
                    // Record ids fall back to courseId when no package course id is set.
                    bundle.putInt("packCourseId", packCourseId > 0 ? packCourseId : courseId);
                    bundle.putInt("courseId", courseId);
                    bundle.putInt("catalogId", entity.getEntity().getId());
                    startActivity(LocalVideoPlayActivity.class, bundle);
                    isVideo = false;
                } else if ("LIVE".equals(materialType)) {
                    // When isHuanTuo is true a web replay page opens; otherwise the replay room
                    // login runs.
                    if (entity.isHuanTuo()) {
                        String playUrl = entity.getPlayer();
                        if (!TextUtils.isEmpty(playUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", playUrl);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", packCourseId > 0 ? packCourseId : courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", entity.getEntity().getId());
                            // The web replay is timed here: times is reset, both handlers restart,
                            // and they stop when the LIVE_BACK_REQUEST_CODE result arrives.
                            // isVideo false keeps the counter running while this screen is paused
                            // underneath.
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            isVideo = false;
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            //需要监听活动返回后的操作，参照LIVE播放后退出课程的代码
                            Log.i(VIDEO_TAG, "liveBackWebWatch：start");
                        }
                    } else {
                        String loginName = PreferencesUtils.getString(CourseDetailActivity.this,
                                Constant.USER_NAME_KEY);
                        // Each run of digits in the stored user name becomes a single star before
                        // it is used as viewer name. Example: abc123x45 becomes abc*x*.
                        String viewName = loginName.replaceAll("\\d+", "*");
                        enterReplayRoom(entity.getEntity().getLiveUserId(),
                                entity.getEntity().getMaterial().getRoomId(),
                                entity.getEntity().getLiveid(),
                                entity.getEntity().getRecordid(),
                                TextUtils.isEmpty(viewName) ? "Android用户" : viewName,
                                entity.getEntity().getMaterial().getStudentCode());
                    }
                }
            } else if (liveStatus == 1) {
                // Play type 96K uses the live room login in enterLiveRoom; any other type opens
                // the room through open3TRoom.
                if ("96K".equals(entity.getEntity().getMaterial().getPlayType())) {
                    String userName = PreferencesUtils.getString(CourseDetailActivity.this, Constant.USER_NAME_KEY);
                    enterLiveRoom(entity.getEntity().getMaterial().getRoomId(),
                            entity.getEntity().getMaterial().getStudentCode(),
                            TextUtils.isEmpty(userName) ? "Android用户" : userName,
                            entity.getEntity().getLiveUserId());
                } else {
                    open3TRoom(entity.getEntity().getTliveParams().getRoomId(),
                            entity.getEntity().getTliveParams().getUserId(),
                            entity.getEntity().getTliveParams().getExpiresIn(),
                            entity.getEntity().getTliveParams().getSafeKey(),
                            entity.getEntity().getTliveParams().getTimeStamp());
                }

            }


        } else if (materialType.equals(Constant.ARTICLE)) {
            playClick = true;
            // PDF articles open the first file of the list and stop with a toast when the list is
            // null or empty; other article types open the document page.
            if (entity.getEntity().getMaterial().getArticleType().equals("pdf")) {
                if (entity.getEntity().getMaterial().getArticlePdfList() == null || entity.getEntity().getMaterial().getArticlePdfList().isEmpty()) {
                    showShortToast("该小节没有上传内容!");
                    return;
                }
                Intent intent = new Intent(this, PDFViewActivity.class);
                intent.putExtra("PDF_URL", entity.getEntity().getMaterial().getArticlePdfList().get(0).getUrl());
                intent.putExtra("PDF_NAME", entity.getEntity().getMaterial().getArticlePdfList().get(0).getName());
                intent.putExtra(Constant.COURSEID, courseId);
                intent.putExtra(Constant.CATALOG_ID, entity.getEntity().getId());
                intent.putExtra(Constant.ORDER_NUM_KEY, packCourseId);
                intent.putExtra("materialId", entity.getEntity().getMaterial().getId());
                startActivity(intent);
            } else {
                moveToDocPage(entity);
            }
            //文章可直接进入不确定时长,观看时长,总时长都置为1
            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, entity.getEntity().getId(), "ARTICLE", 1, entity.getEntity().getMaterial().getId(), StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, entity.getEntity().getId(), "ARTICLE", 1, StudyRecordHelper.FINISH_NO, 1);
            // The update cycle starts only after both article records exist, so the first update
            // already includes them.
            StudyRecordHelper.getHelper().startUpdateEngine();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailIsBuy(Message message) {
        // what 1101 carries a Boolean purchase state and 1102 an order number String; any other
        // object type fails the cast. Both then retry play for the current selection.
        if (message.what == 1101) {
            isBuy = (boolean) message.obj;
            startCourse();
        } else if (message.what == 1102) {
            orderNo = (String) message.obj;
            startCourse();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildFragmentData(CourseMessage courseMessage) {
        // Flag 24 comes from directory fragments and from findCurrentPlayCatalog; other flags are
        // ignored here.
        if (courseMessage.flag == 24) {
            //fragment传入的可播放视频的CatalogId
            courseName = courseMessage.courseName;
            //存储目录状态
            //1.1级目录(即第几个Fragment)
            changeDirUIMap.put(Constant.DIR_LEVEL_1, courseMessage.courseIndex);
            //2.判断是不是子目录
            if (courseMessage.isCatalog) {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
            } else {
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
            }
            //3.2级目录
            changeDirUIMap.put(Constant.DIR_LEVEL_2, courseMessage.parentIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, courseMessage.subIndex);
            // Clears any audio position so a freshly picked item does not seek to where the audio
            // page stopped.
            audioCurrentDuration = 0;
            qusIds = courseMessage.qusIds;
            startCourse();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Only what 120 is kept; it is later forwarded to the document and audio pages. Sticky
        // delivery means a message posted before registration still arrives.
        if (message.what == 120) {
            courseDetailToOtherMessage = message;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage message) {
        // A 1102 message marks the course as bought and takes its order number and teacher; unlike
        // getDetailIsBuy it does not start play.
        if (message.what == 1102) {
            isBuy = true;
            orderNo = message.orderNo;
            teacherId = message.teacherId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent event) {
        // Audio events are ignored here. Others open the PDF only for a logged-in buyer; a
        // logged-in non-buyer gets the pay popup and a guest goes to login.
        if (!event.isAudio()) {
            if (localUserId != Constant.USERDEFAULTID) {
                if (isBuy) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", event.getUrl());
                    intent.putExtra("PDF_NAME", event.getName());
                    startActivity(intent);
                } else {
                    CoursePayPop coursePayPop = new CoursePayPop(this);
                    coursePayPop.setOnPayClickListener(() -> startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                            .putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, courseType)
                            .putData(Constant.CLASS_ID_KEY, classId)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .end()));
                    coursePayPop.showPopupWindow();
                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    /**
     * Opens the document page with the article content, share message and the ids it needs for its
     * own records; ORDER_NUM_KEY carries packCourseId here, not an order number.
     */
    private void moveToDocPage(PlayCodeInfoEntity entity) {
        Log.i("yzLog", entity.getEntity().getCatalogName());
        startActivity(DocDetailActivity.class, BundleFactory.builder()
                .putData(Constant.COURSE_NAME, entity.getEntity().getCatalogName())
                .putData(Constant.COURSE_URL_KEY, entity.getEntity().getMaterial().getPlayUrl())
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSE_TIME, entity.getEntity().getMaterial().getCreateTime())
                .putData(Constant.COURSE_STU_NUM, entity.getEntity().getStudyNum())
                .putData(Constant.COURSE_CONTENT, entity.getEntity().getMaterial().getArticleContext())
                .putData(Constant.COURSEID, courseId)
                .putData(Constant.CATALOG_ID, entity.getEntity().getId())
                .putData(Constant.ORDER_NUM_KEY, packCourseId)
                .putData("materialId", entity.getEntity().getMaterial().getId())
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                .end());
    }

    /**
     * Hands an audio item to the audio page with the full directory and selection map, so that
     * page can move through chapters on its own. A missing or zero play record passes 1000 instead
     * of 0 as start position.
     */
    private void moveToAudioPlay(PlayCodeInfoEntity entity) {
        videoCode = entity.getEntity().getMaterial().getPlayUrl();
        //因为这里需要播放需要生成相应的播放界面,所以得到相应的课程时长等数据
        courseName = entity.getEntity().getCatalogName();
        int durat;
        if (entity.getEntity().getCoursePlayRecord() != null) {
            durat = entity.getEntity().getCoursePlayRecord().getDuration();
        } else {
            durat = 0;
        }

        Bundle bundle = BundleFactory.builder()
                .putData(Constant.COURSE_NAME, courseName)
                .putData(Constant.COURSE_CURRENT_DURATION_KEY, durat == 0 ? 1000 : durat)
                .putData(Constant.COURSE_URL_KEY, videoCode)
                .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                .putData(Constant.COURSEID, courseId)
                .putData(Constant.CATALOG_ID, entity.getEntity().getId())
                .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                .putData(Constant.ORDER_NUM_KEY, orderNo)
                .putData(Constant.COURSE_TYPE_KEY, Constant.AUDIO)
                .putData("IS_BUY", isBuy)
                .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage).end();

        // courseType must be non-null here; it comes only from the intent. Non-package courses
        // send 0 as package course id.
        if (courseType.equals(Constant.PACKAGE)) {
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            //这样写保持和套餐的录播课packCourseId标识一致
            bundle.putInt(Constant.PACKCOURSE_ID, 0);
        }
        bundle.putString("WEB_URL", webUrl);
        bundle.putString("isPhone", isPhoneCall);
        bundle.putInt("materialId", entity.getEntity().getMaterial().getId());
        startActivity(AudioPlayActivity.class, bundle);
    }


    /**
     * Moves the selection onto the exam item getNextCatalogId found, then opens the exam start
     * page for catalogId and closes the popup. Only the sub-chapter-only case posts the new
     * selection to fragments.
     */
    @Override
    public void onGotoCourseExamClick() {
        //下探寻址逻辑
        if (isLevel_3 && !isLevel_2) {
            changeDirUIMap.put(Constant.DIR_LEVEL_3, tempSubCatalogIndex);
            changeDirUIState();
        } else if (isLevel_2 && !isLevel_3) {
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);

        } else if (isLevel_2 && isLevel_3) {
            //找到了第一个有子目录的第一节 的第一个有效小节
            changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
            changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }

        Bundle params = new Bundle();
        params.putInt(Constant.COURSEID, courseId);
        params.putInt(Constant.CATALOG_ID, catalogId);
        if (courseType.equals(Constant.PACKAGE)) {
            params.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            params.putInt(Constant.PACKCOURSE_ID, 0);
        }
        params.putBoolean("Course", true);
        startActivity(ExamBeginAcitivity.class, params);
        gotoCourseExamPop.dismiss();

    }

    /**
     * Posts the map instance itself under what 1103, so receivers see any later changes made to
     * the same map.
     */
    private void changeDirUIState() {
        Message msg = new Message();
        msg.what = 1103;
        msg.obj = changeDirUIMap;
        EventBus.getDefault().post(msg);
    }

    /**
     * 96K地址解析完成后开始播放
     *
     * @param url 96K解析后的播放地址
     */
    @Override
    public void nskStandardResultUrl(String url) {
        // Seek priority: a non-zero audio position first, then a history time used once, then the
        // server resume point times 1000. Example: no audio or history position and duration 95
        // seeks to 95000.
        videoUrl = url;
        Log.i(VIDEO_TAG, "96K解析后地址:" + videoUrl);
        // Hides the center play button and header back button once playback is about to start.
        videoView.getCenterPlay().setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        if (audioCurrentDuration != 0) {
            videoView.startSeekToPlay(videoUrl, courseName, isBuy, audioCurrentDuration);
            audioCurrentDuration = 0;
        } else if (playHisToryTime != 0) {
            videoView.startSeekToPlay(videoUrl, courseName, isBuy, (int) playHisToryTime);
            playHisToryTimeCurrentDuration = 0;
            playHisToryTime = 0;
        } else {
            videoView.getCenterPlay().setVisibility(View.GONE);
            videoView.startSeekToPlay(videoUrl, courseName, isBuy, duration * 1000);
        }
        PreferencesUtils.putBoolean(CourseDetailActivity.this, Constant.LASTHITORY, true);
    }

    @Override
    public void nskStandardError(String msg) {
        // A failed resolution reopens the guard so play can be retried.
        Log.e(VIDEO_TAG, "96K解析地址异常:" + msg);
        showShortToast("源文件解析错误,请稍后重试");
        playClick = true;
    }

    @Override
    public void showDataError(String msg) {
        // Errors containing the not-bought text open the pay popup, the logout string opens the
        // logout dialog, and anything else is shown as a toast.
        if (msg.contains("未购买")) {
            CoursePayPop coursePayPop = new CoursePayPop(this);
            coursePayPop.setOnPayClickListener(() -> {
                ToastUtil.showShort("购买");
                startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                        .putData(Constant.COURSEID, courseId)
                        .putData(Constant.COURSE_TYPE_KEY, courseType)
                        .putData(Constant.CLASS_ID_KEY, classId)
                        .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                        .end());
            });
            coursePayPop.showPopupWindow();
        } else if (getResources().getString(R.string.logout).equals(msg)) {
            showLogoutDialog();
        } else {
            showShortToast(msg);
        }
    }


    /**
     * 切换到音频播放
     *
     * @param view            点击的控件
     * @param currentDuration 播放的位置
     */
    @Override
    public void onClick(View view, int currentDuration) {
        // Switches to audio only after more than 2000 of playback, in the player's position units.
        // The audio page gets the directory, selection map, watch time and isContinue true, and
        // answers on REQUESTCODE.
        if (currentDuration > 2000) {
            Bundle bundle = BundleFactory
                    .builder()
                    .putData(Constant.COURSE_URL_KEY, videoCode)
                    .putData(Constant.COURSE_CURRENT_DURATION_KEY, currentDuration)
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
                //这样写保持和套餐的录播课packCourseId标识一致
                bundle.putInt(Constant.PACKCOURSE_ID, 0);
            }

            bundle.putString("WEB_URL", webUrl);
            bundle.putString("isPhone", isPhoneCall);
            bundle.putBoolean(Constant.IS_QUESTION, isQa);
            bundle.putBoolean("isContinue", true);
            bundle.putInt(Constant.TEACHERID_KEY, teacherId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            // Passes the running count so timing continues on the audio page; onActivityResult
            // reads it back when the page returns.
            bundle.putInt("times", times);

            startActivityForResult(AudioPlayActivity.class, bundle, REQUESTCODE);
        }
    }

    /**
     * 回放状态回调,控制观看计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent resultEvent) {
        // Replay status 1 starts a fresh session with new LIVE records, 2 reposts both handlers
        // without resetting times, 3 stops them, and 4 stops, reports and finishes. Example for 4:
        // times 45 sends a report and marks records finished; times 20 only finishes records;
        // times 0 does neither.
        switch (resultEvent.getStatus()) {
            case 1:
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                //需要监听活动返回后的操作，参照LIVE播放后退出课程的代码
                Log.i(VIDEO_TAG, "liveBackRoomWatch start");
                // Remove then add, so repeated starts do not stack another registration of the
                // listener.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, liveCatalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, liveCatalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2:
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", "2", String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(times));
                    Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                if (times > 0) {
                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().postRecord("LIVE", false);
                }
                times = 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The audio page finished with 604: restore its selection, position, name, chapter and
        // count, then continue as video through startCourse with isContinue set. Null data or a
        // missing extra throws here and pauses the player instead.
        if (resultCode == 604 && requestCode == REQUESTCODE) {//604音频界面播放完毕调用
            try {
                changeDirUIMap = (HashMap<String, Integer>) data.getSerializableExtra(Constant.DIR_INDEX_INFO);
                audioCurrentDuration = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
                courseName = data.getStringExtra(Constant.COURSE_NAME);
                catalogId = data.getIntExtra(Constant.CATALOG_ID, 0);
                times = data.getIntExtra("times", 0);
                isContinue = data.getBooleanExtra("isContinue", false);
                changeDirUIState();
                startCourse();
            } catch (Exception e) {
                videoView.videoPause();
                e.printStackTrace();
            }
        } else if (resultCode == -1 && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", "2", String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", false);
        } else if (resultCode == -1 && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
            //回放页面返回的观看时长
            int totalPlayTimes = data != null ? data.getIntExtra("time", 0) : 0;
            if (data == null) {
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", false);
            }
            if (totalPlayTimes >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", "1", String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(totalPlayTimes));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", "1", String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    @Override
    public void stuTimeNotify(int totalTime) {
        // Stored for the audio page, which receives it as STU_TIME.
        this.totalTime = totalTime;
    }

    /**
     * 点击下一节播放
     */
    @Override
    public void onClickNextCourse() {
        //点击下一节的时候就发一个,修改下条播放的记录
        int courseI = courseId;
        // Ids are captured before getNextCatalogId changes catalogId, so the record call below
        // describes the item being left.
        int catalogI = catalogId;
        int packCourseI = packCourseId;
        int materialI = materialId;
        try {
            //这里可能出现目录点了一部分,然后会有异常
            Map<String, Integer> beforeDirMap = new HashMap<>(changeDirUIMap);
            // The copy above is compared after the move: an unchanged selection, as at the last
            // item or when the exam popup opens, returns without restarting play or timers.
            getNextCatalogId();
            if (beforeDirMap.equals(changeDirUIMap)) {
                return;
            }
            startCourse();
        } catch (Exception e) {
            showShortToast("下一个课程不是有效的课程!");
            e.printStackTrace();
            return;
        }
        // Timing restarts now, before the next item is prepared; onPrepared resets times again
        // unless isContinue is set.
        times = 0;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
        sendHandler.postDelayed(sendRunnable, sendInterval);
        // Called directly with the previous item's ids; the method applies the same login and id
        // checks as sendRunnable.
        addRecordTime(new AddRecordTimeEntity(courseI, catalogI, packCourseI, 0, materialI));
    }

    /**
     * 获取下一节的catalogId
     */
    private void getNextCatalogId() {
        // Moves changeDirUIMap to the next item inside the current course only. From a
        // sub-chapter: the next sub if playable, the exam popup if it has question ids and no
        // material, else a toast; at a chapter's last sub the same test runs on the next chapter,
        // then on its first sub. From a chapter only its own first sub is tried.
        Integer level_1_Index = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        Integer level_2_Index = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        Integer level_3_Index = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        Integer isCatalog_Index = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);

        //当前是子目录
        if (isCatalog_Index == Constant.ISCATALOG_NO) {
            //第一步判断当前的3级目录是否已经下标到最后,如果没有,3级目录坐标 加1
            if (level_3_Index < directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().size() - 1) {
                //第一步的下一个目录是否有有效课程
                if (directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getMaterialId() > 0) {
                    //如果有,坐标 置为下一节坐标
                    catalogId = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getId();
                    //设置是否可以提问
                    isQa = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getMaterial().isTeacherQuestion();
                    teacherId = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, level_3_Index + 1);
                    changeDirUIState();
                } else {//如果没有,触及测试快捷访问
                    // No material but question ids: remember the target for onGotoCourseExamClick
                    // and show the exam popup; the selection itself stays put.
                    if (directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getMaterialId() == 0 && !TextUtils.isEmpty(directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getQuestionIds())) {
                        isLevel_3 = true;
                        isLevel_2 = false;
                        tempSubCatalogIndex = level_3_Index + 1;
                        catalogId = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getId();
                        //设置是否可以提问
                        isQa = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getMaterial().isTeacherQuestion();
                        teacherId = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().get(level_3_Index + 1).getMaterial().getTeacherId();
                        gotoCourseExamPop.showPopupWindow();
                    } else {
                        showShortToast("该小节没有上传内容!");
                    }
                }
            } else if (level_3_Index == directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index).getSubCatalogList().size() - 1) {
                // Only when a next chapter exists; at the last chapter of the course nothing
                // moves.
                if (level_2_Index < directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().size() - 1) {
                    //代表是第二层的最后一节
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index + 1);
                    if (catalogListBean.getMaterialId() > 0) {
                        catalogId = catalogListBean.getId();
                        isQa = catalogListBean.getMaterial().isTeacherQuestion();
                        teacherId = catalogListBean.getMaterial().getTeacherId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, level_2_Index + 1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        changeDirUIState();
                    } else {//如果没有,触及测试快捷访问
                        if (catalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(catalogListBean.getQuestionIds())) {
                            isLevel_3 = false;
                            isLevel_2 = true;
                            tempCatalogIndex = level_2_Index + 1;
                            tempSubCatalogIndex = -1;
                            catalogId = catalogListBean.getId();
                            //设置是否可以提问
                            isQa = catalogListBean.getMaterial().isTeacherQuestion();
                            teacherId = catalogListBean.getMaterial().getTeacherId();
                            gotoCourseExamPop.showPopupWindow();
                        } else {
                            // A next chapter without a sub list throws here and ends in the
                            // no-course toast below.
                            try {
                                //如果的二级目录下有子目录
                                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index + 1).getSubCatalogList().get(0);
                                if (subCatalogListBean.getMaterialId() > 0) {
                                    catalogId = subCatalogListBean.getId();
                                    isQa = subCatalogListBean.getMaterial().isTeacherQuestion();
                                    teacherId = subCatalogListBean.getMaterial().getTeacherId();
                                    changeDirUIMap.put(Constant.DIR_LEVEL_2, level_2_Index + 1);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                    changeDirUIState();
                                } else {//3层第一节没有有效的内容(是否有测试)
                                    if (subCatalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                                        isLevel_3 = true;
                                        isLevel_2 = true;
                                        tempCatalogIndex = level_2_Index + 1;
                                        tempSubCatalogIndex = 0;
                                        catalogId = subCatalogListBean.getId();
                                        //设置是否可以提问
                                        isQa = subCatalogListBean.getMaterial().isTeacherQuestion();
                                        teacherId = subCatalogListBean.getMaterial().getTeacherId();
                                        gotoCourseExamPop.showPopupWindow();
                                    } else {//3层第一节也没有有效的内容,不能进行播放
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
            //代表当前没有子目录
        } else if (isCatalog_Index == Constant.ISCATALOG_YES) {
            // A chapter with no sub list throws inside the try and shows the end-of-chapter toast;
            // this branch never tries the next chapter.
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = directoryEntity.getEntity().get(level_1_Index).getCourse().getCatalogList().get(level_2_Index);
            try {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = catalogListBean.getSubCatalogList().get(0);
                if (subCatalogListBean.getMaterialId() > 0) {
                    catalogId = subCatalogListBean.getId();
                    isQa = subCatalogListBean.getMaterial().isTeacherQuestion();
                    teacherId = subCatalogListBean.getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_2, level_2_Index);
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                    changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                    changeDirUIState();
                } else {//3层第一节没有有效的内容(是否有测试)
                    if (subCatalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                        isLevel_3 = true;
                        isLevel_2 = true;
                        tempCatalogIndex = level_2_Index;
                        tempSubCatalogIndex = 0;
                        catalogId = subCatalogListBean.getId();
                        //设置是否可以提问
                        isQa = subCatalogListBean.getMaterial().isTeacherQuestion();
                        teacherId = subCatalogListBean.getMaterial().getTeacherId();
                        gotoCourseExamPop.showPopupWindow();
                    } else {//3层第一节也没有有效的内容,不能进行播放
                        showShortToast("该小节没有上传内容!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("该章节播放完毕,没有下一个有效的课程!");
            }
        }
    }

    /**
     * 点击答疑按钮
     */
    @Override
    public void onAnswerClick() {
        // A teacher id of 0 blocks the question page with a toast.
        if (teacherId == 0) {
            showShortToast("当前课程讲师不允许提问");
        } else {
            Bundle b = new Bundle();
            b.putInt(Constant.TEACHERID_KEY, teacherId);
            startActivity(PutQuestionActivity.class, b);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the user id, which can change while the login screen was on top, then posts what
        // 1104 to subscribers.
        localUserId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
        Message msgTemp = new Message();
        msgTemp.what = 1104;
        EventBus.getDefault().post(msgTemp);
    }

    @Override
    public void childOnResume() {
        isPause = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Interval record updates run only while this screen is in front, except where a live
        // start adds the listener itself.
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        // The embedded video pauses whenever the screen leaves the front.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        isPause = true;
        // Only a video session stops its counter; live and replay screens run on top of this one
        // and keep counting.
        if (isVideo) timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void unRegisterSomething() {
        // The player is released only if a video was prepared.
        videoView.destroyHandler();
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            // Clears every sticky event on the default bus, including the directory message this
            // screen posted, so later subscribers receive none of them.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * 更新播放数据
     *
     * @param addRecordTimeEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity addRecordTimeEntity) {
        // Same guards as sendRunnable: nothing for guests, packCourseId defaults to courseId, and
        // chapter and course ids must be positive.
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId < 1 || courseId < 1) {
            return;
        }
        // A local position, separate from the field that timeRunnable samples.
        int playerPosition = videoView.getCurrentPositionWhenPlaying() / 1000;
        if (times >= 30) {
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Drops every pending tick and send so no runnable touches this destroyed screen.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId < 1 || courseId < 1) {
            return;
        }
        if (times >= 30 && isVideo)
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);

        // Final flush of the video session: stop updates, drop listeners, and post the records as
        // unfinished with the last sampled position.
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, StudyRecordHelper.FINISH_NO);
        StudyRecordHelper.getHelper().postRecord("VIDEO", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen; only when the player was not fullscreen does normal back
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resolveNormalVideoUI() {
        // Sets fullscreen and back icons, hides the speed and answer buttons and shows the audio
        // switch.
        videoView.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        videoView.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        videoView.getBackButton().setBackgroundResource(R.drawable.back);
        videoView.getSpeenBtn().setVisibility(View.GONE);
        videoView.getChangeAudioBtn().setVisibility(View.VISIBLE);
        videoView.getVideoAnswerBtn().setVisibility(View.GONE);
    }

    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
    }

    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Options start with an empty URL; the real address arrives later through startSeekToPlay.
        // All player callbacks come to this activity.
        return new GSYVideoOptionBuilder()
                .setUrl("")
                .setVideoTitle("")
                .setCacheWithPlay(false)//是否缓存，默认false
                .setIsTouchWiget(true)//是否响应触摸
                .setRotateViewAuto(false)//是否自动旋转
                .setLockLand(false)//是否播放全屏转为横屏，不设置就默认设备方向
                .setShowFullAnimation(false)//是否播放放大动画
                .setNeedLockFull(true)//是否需要全屏锁定屏幕功能
                .setSeekRatio(1)//seek的比例
                .setVideoAllCallBack(this);
    }

    public void initVideo() {
        // Automatic rotation is disabled; the fullscreen button instead rotates by click and opens
        // the player's fullscreen window.
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        //是否旋转
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    getGSYVideoPlayer().startWindowFullscreen(CourseDetailActivity.this, true, true);
                }
            });
        }
    }


    /**
     * 获取当前GSY视频对象
     *
     * @return 当前播放实例
     */
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoView;
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Enforces that initVideoBuilderMode ran before any video prepares.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //是否旋转
        orientationUtils.setEnable(false);
        isPlay = true;
        playClick = true;
        isVideo = true;
        // A fresh video resets times and opens new records; after the audio page the count and
        // records carry on, and the flag is cleared for the next item.
        if (!isContinue) {
            times = 0;
            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, catalogId, "VIDEO", 1, materialId, StudyRecordHelper.FINISH_NO);

            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, catalogId, "VIDEO", 1, StudyRecordHelper.FINISH_NO, 1);
        }
        isContinue = false;
        // Both handlers are removed before reposting so only one chain of each runs.
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
        sendHandler.postDelayed(sendRunnable, sendInterval);
        StudyRecordHelper.getHelper().startUpdateEngine();
        Log.i(VIDEO_TAG, "videoWatch：start");
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStartError");
        // A start error reopens the guard and stops both timers.
        playClick = true;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStop");
        // Stopping halts only the counter; sendRunnable keeps reporting the same times.
        timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickStopFullscreen");
        timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickResume");
        // Resuming restarts the counter and marks video as the timed item again.
        timeHandler.postDelayed(timeRunnable, 1000);
        isVideo = true;
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onClickResumeFullscreen");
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

    /**
     * Playback finished: stop timing; for a logged-in user with valid ids, mark the end, write the
     * records as finished with the full length in seconds as position, and post them.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onAutoComplete");
        playClick = true;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) {
            return;
        }
        if (packCourseId < 1) {
            packCourseId = courseId;
        }
        if (catalogId < 1 || courseId < 1) {
            return;
        }
        playEnd = true;
        int playerPosition = videoView.getDuration() / 1000;
        Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, StudyRecordHelper.FINISH_YES);
        StudyRecordHelper.getHelper().postRecord("VIDEO", false);
    }


    /**
     * 响应提问
     */
    public void qaTeacher() {
        // Needs a chosen chapter and a material that allows questions. For packages the inner
        // course goes as courseId and the package as packageId.
        if (catalogId < 1) {
            showShortToast("请选择章节后再提问!");
            return;
        } else {
            if (!isQa) {
                showShortToast("该章节不允许提问!");
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, PutQuestionActivity.class);
        intent.putExtra(Constant.TEACHERID_KEY, teacherId);
        if (courseType.equals("PACKAGE")) {
            intent.putExtra("courseId", packCourseId);
            intent.putExtra("packageId", courseId);
        } else {
            intent.putExtra("courseId", courseId);
        }
        intent.putExtra("catalogId", catalogId);
        startActivity(intent);
    }

    /**
     * 通过EventBus传值进去
     *
     * @param id
     * @param flag
     */
    private void checkExamEvent(int id, int flag, String json, boolean netState, boolean showSubTitle) {
        // Wraps the arguments in a CheckExamEvent with its last two flags fixed to false and true
        // and posts it.
        Log.i("wtf", "ActqusIds:" + qusIds);
        EventBus.getDefault().post(new CheckExamEvent(id, flag, json, netState, showSubTitle, false, true));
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
        Log.e(VIDEO_TAG, "onPlayError");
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


    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.e(VIDEO_TAG, "onEnterFullscreen");
    }


    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving fullscreen returns the orientation to portrait through orientationUtils.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a prepared, non-paused player follows configuration changes.
        if (isPlay && !isPause) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    public void popOffLine() {
        OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
        // Back is disabled on the popup, so its finish button is the way out and closes this
        // screen.
        offLineCoursePop.setBackPressEnable(false);
        offLineCoursePop.showPopupWindow();
        offLineCoursePop.setOnFinishClickListener(() -> finish());
    }

    /**
     * 页面跳转
     */

    public void feedback() {
        // Feedback is open only to buyers and refers to the current chapter.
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
     * Report period from Address.INTERVAL_SEND_RECORD, used by postDelayed in milliseconds.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;// 数据发送间隔
    private Handler sendHandler = new Handler();
    /**
     * Reports progress every sendInterval and reposts itself. The guards return before reposting,
     * so a guest or a missing chapter id ends the chain until a start site posts it again. Video
     * reports send catalogId with the player position in seconds; live reports send liveCatalogId
     * and use times as position.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) {
                return;
            }
            if (packCourseId < 1) {
                packCourseId = courseId;
            }
            if (catalogId < 1 || courseId < 1) {
                return;
            }
            int playerPosition = videoView.getCurrentPositionWhenPlaying() / 1000;
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            if (isVideo) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId),
                        String.valueOf(catalogId),
                        String.valueOf(times),
                        "VIDEO", "1",
                        String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(playerPosition));
            } else {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId),
                        String.valueOf(liveCatalogId),
                        String.valueOf(times),
                        "LIVE", "1",
                        String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(times));
            }
            sendHandler.postDelayed(this, sendInterval);
        }
    };


    /**
     * 进入直播间
     */
    private void enterLiveRoom(String roomId, String viewerToken, String viewName, String liveUserId) {
        // Logs into the live room. The login callbacks wrap UI work in runOnUiThread; the two
        // handlers were created on the main thread, so their runnables run there wherever they are
        // posted from.
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        // An empty live user id falls back to Address.LIVE_ID; the viewer name gets shopKey
        // appended.
        if (TextUtils.isEmpty(liveUserId)) {
            loginInfo.setUserId(Address.LIVE_ID);
        } else {
            loginInfo.setUserId(liveUserId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey);
        loginInfo.setViewerName(viewName + DemoApplication.shopKey);
        loginInfo.setViewerToken(viewerToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                runOnUiThread(() -> showContentView());
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                Intent intent = new Intent(CourseDetailActivity.this, LivePlayActivity.class);
                // The live screen's result on LIVE_REQUEST_CODE closes this session in
                // onActivityResult.
                startActivityForResult(intent, LIVE_REQUEST_CODE);
                isVideo = false;
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                //需要监听活动返回后的操作，参照LIVE播放后退出课程的代码
                Log.i(VIDEO_TAG, "liveWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, liveCatalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, liveCatalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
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
                Log.i("wtf", "登录失败" + exception.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * 录播回放
     *
     * @param ccId
     * @param roomId
     * @param liveId
     * @param recordId
     */
    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String viewName, String viewerToken) {
        // Replay login; on success the replay screen opens for LIVE_BACK_REQUEST_CODE with the
        // resume point, and timing starts when it posts ReplayEvent status 1. Unlike the live
        // login, the viewer name is used without shopKey.
        showLoadingView();

        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        if (TextUtils.isEmpty(ccId)) {
            replayLoginInfo.setUserId(Address.LIVE_ID);
        } else {
            replayLoginInfo.setUserId(ccId);
        }

        replayLoginInfo.setGroupId(DemoApplication.shopKey);

        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setLiveId(liveId);
        replayLoginInfo.setRecordId(recordId);
        replayLoginInfo.setViewerName(viewName);
        replayLoginInfo.setViewerToken(viewerToken);
        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + viewName + DemoApplication.shopKey);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录回放失败：" + e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                isVideo = false;
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                Bundle bundle = new Bundle();
                bundle.putInt("duration", duration);
                bundle.putString("recordId", recordId);
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Called by StudyRecordHelper on its interval to refresh the open records with the current
     * count and sampled position, still unfinished.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, StudyRecordHelper.FINISH_NO);
        }
    };

    public void openAdvisory() {
        // An empty webUrl only shows a toast. isPhoneCall 1 opens it as a web page; any other
        // value dials it as a phone number, and a null isPhoneCall throws here.
        if (TextUtils.isEmpty(webUrl)) {
            showShortToast("暂时没有咨询");
        } else {
            if(isPhoneCall.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            }else{
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String timeStamp) {
        // RxPermissions emits true only when all four permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomError(int errorType) {
                                    Toast.makeText(context, "进入直播间失败-" + errorType, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String desc, String imgUrlMobile, String url, String title, String imageUrl, String liveUserId) {
                                    return null;
                                }

                                // Room success and exit mirror the live login: start timing with
                                // new LIVE records, then stop, report at 30 seconds or more, and
                                // finish the records.
                                @Override
                                public void onRoomSuccess(String url) {
                                    isVideo = false;
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    //需要监听活动返回后的操作，参照LIVE播放后退出课程的代码
                                    Log.i(VIDEO_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, liveCatalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                                    StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, liveCatalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public void onRoomExit(String url) {
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", "2", String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(times));
                                        Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", false);
                                }
                            });
                            // Room id, user id and expiry must be non-empty before the room intent
                            // is built.
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Rejected when expiresIn is empty. expiresIn must still parse
                            // as an integer for createIntent.
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = JoinEducationActivity.createIntent(CourseDetailActivity.this, userId, safeKey, timeStamp, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void onClick(View view, boolean isClick) {
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showDataSuccess(CourseDetailEntity entity) {
    }
}
