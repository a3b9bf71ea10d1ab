/*
 * Shows the classes bound to a course as a horizontal list and handles the action buttons around
 * it. initView reads the arguments and builds the list, initData attaches the presenter and
 * requests the classes for courseId, and setClassBindingCourse fills the adapter. EventBus
 * handlers record the selected chapter, its Q&A teacher, the directory and the share data in
 * fields, and onViewClicked reads them later to check the user and launch the next screen. The
 * course_detail_directory buttons cast the host to CourseDetailActivity and the rb_ buttons cast
 * it to LiveDetailNewAct, so each button set relies on its matching host; live_qus picks its path
 * from isLive.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.DownloadSelectActivity;
import com.talrivel.saas.activity.FeedBackActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.PutQuestionActivity;
import com.talrivel.saas.adapter.CourseClassAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.community.ClassDetailsActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.LiveInteractiveContract;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.entity.QaEvent;
import com.talrivel.saas.entity.ShowDownloadEvent;
import com.talrivel.saas.entity.UpdateQusEvent;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.presenter.LiveInteractivePresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小班直播互动
 */
public class LiveInteractiveFragment extends
        BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity> implements LiveInteractiveContract.View {

    @BindView(R.id.live_class_list_view)
    RecyclerView liveClassListView;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.rb_consult)
    public RadioButton liveConsult;
    @BindView(R.id.rb_feedback)
    public RadioButton liveFeedback;
    /**
     * Read with getInt from the arguments and widened to long; it is 0 when the argument or the
     * bundle is absent.
     */
    private long courseId;
    /**
     * Directory from the latest sticky DirectoryMessage with what 21; null until one arrives, and
     * passed unchanged to the download screen.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Taken from arg1 of a what-24 Message and forwarded as COURSE_DIR_INDEX on download.
     */
    private int index;
    /**
     * Selected chapter id kept as a string; null, empty, or a parsed value below 1 blocks the
     * question and feedback clicks.
     */
    private String catalogId;
    /**
     * Q&A state of the selected chapter: 0 means questions are not allowed, any other value is the
     * teacher id plus one, so teacher 7 is stored as 8 and sent back as 8 - 1 = 7.
     */
    private int isQa;

    /**
     * Share and order data from a sticky what-120 message; while null, share does nothing and
     * download sends a null order number.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    /**
     * From the isLive argument; chooses which button group initData shows and which fields the
     * live_qus click checks.
     */
    private boolean isLive;
    /**
     * Live Q&A state from the latest QaEvent, read only by the live_qus branch when isLive is
     * true; a liveCatalogId below 1 blocks the question.
     */
    private int liveCatalogId;
    private int liveTeacherId;
    private boolean isLiveQa;

    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    private String courseType;
    private String packageId;
    private CourseClassAdapter courseClassAdapter;

    public LiveInteractiveFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive;
    }

    @Override
    public LiveInteractivePresenter getPresenter() {
        return new LiveInteractivePresenter();
    }

    @Override
    protected void initView() {
        // Without arguments the fields keep their defaults: courseId 0, courseType null and isLive
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            isLive = bundle.getBoolean("isLive", false);
        }

        courseClassAdapter = new CourseClassAdapter();
        // Lays the classes out in a single horizontal row.
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveClassListView.setAdapter(courseClassAdapter);

        // Opening a class passes its id, name and small mobile image URL to ClassDetailsActivity;
        // a null item at the position is ignored.
        courseClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveInteractiveEntity.EntityBean entityBean = courseClassAdapter.getItem(position);
            if (entityBean != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.CLASS_ID_KEY, entityBean.getId());
                bundle1.putString(Constant.CLASS_NAME, entityBean.getName());
                bundle1.putString(Constant.USER_HEAD_URL, entityBean.getImageMap().getMobileUrlMap().getSmall());
                startActivity(ClassDetailsActivity.class, bundle1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaches the view before requesting the classes; the loading view shown next stays until
        // applyResult or setClassBindingCourse switches to the content view.
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
        // For live pages the ll_top group is shown and the course_detail_bottom_line group hidden;
        // otherwise both keep their layout visibility.
        if (isLive) {
            llTop.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }


    @BindView(R.id.course_detail_bottom_line)
    RadioGroup bottomLine;

    @BindView(R.id.course_detail_directory_feedback_rbt)
    public RadioButton feedback;

    @BindView(R.id.course_detail_directory_question_rbt)
    public RadioButton question;

    @BindView(R.id.course_detail_directory_advisory)
    public RadioButton consult;

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login made on another screen is seen by the next click;
        // the clicks compare it with Constant.USERDEFAULTID to decide whether to send the user to
        // LoginActivity.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public void applyResult() {
        // Switches to the content view without changing the list.
        showContentView();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(LiveInteractiveEntity data) {

    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entityBeanList) {
        showContentView();
        // Replaces the adapter contents with the fetched list once the loading view is gone.
        courseClassAdapter.setNewData(entityBeanList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        // Stores the teacher id plus one so that 0 stays free to mean no Q&A; catalogId is
        // overwritten in either case.
        if (event.isQa()) {
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        catalogId = String.valueOf(event.getCatalogId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        // Only what 21 updates the directory and other values are ignored. Being sticky, it also
        // receives the last such message posted before this subscriber registered.
        if (directoryMessage.what == 21) {
            directoryEntity = directoryMessage.directoryEntity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Only what 24 is handled: obj must hold an Integer chapter id and arg1 the directory
        // index. arg2 goes unchanged into isQa, which the clicks read as 0 for no Q&A and
        // otherwise as teacher id plus one.
        if (message.what == 24) {
            int selectedCatalogId = (int) message.obj;
            index = message.arg1;
            isQa = message.arg2;
            catalogId = String.valueOf(selectedCatalogId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        // Keeps only what-120 messages; each new one replaces the previous one.
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQaEvent(QaEvent qaEvent) {
        // Every QaEvent overwrites all three live fields without any filtering.
        liveCatalogId = qaEvent.getLiveCatalogId();
        liveTeacherId = qaEvent.getLiveTeacherId();
        isLiveQa = qaEvent.isLiveQa();
    }

    @OnClick({R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_question_rbt,
            R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_advisory, R.id.live_qus,
            R.id.live_test, R.id.live_form, R.id.course_detail_directory_share_rbt, R.id.rb_feedback,
            R.id.rb_consult, R.id.rb_share})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.course_detail_directory_download_rbt:
                // 下载
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                bundle = new Bundle();
                // directoryEntity may still be null here, and the order number is null when no
                // share message has arrived.
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                bundle.putLong(Constant.COURSEID, courseId);
                bundle.putString(Constant.ORDER_NUM_KEY,
                        courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.live_qus:
                // 提问
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (isLive) {
                    // Live checks run in order: first a chapter must be playing (liveCatalogId at
                    // least 1), then it must allow Q&A. For example, liveCatalogId 0 shows the
                    // playing-chapter toast even when isLiveQa is true.
                    if (liveCatalogId < 1) {
                        showShortToast("只能向正在播放的章节问答专家提问");
                        return;
                    }
                    if (!isLiveQa) {
                        showShortToast("该章节不允许提问!");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PutQuestionActivity.class);
                    intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("catalogId", liveCatalogId);
                    startActivity(intent);
                } else {
                    // The non-live path takes the course ids from the CourseDetailActivity host;
                    // catalogId null, empty or below 1 is rejected before isQa is checked.
                    CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
                    if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                        showShortToast("只能向正在播放的章节问答专家提问");
                        return;
                    }
                    if (isQa == 0) {
                        showShortToast("该章节不允许提问!");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PutQuestionActivity.class);
                    intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                    // For a PACKAGE course the host's packCourseId goes out as courseId and its
                    // courseId as packageId; otherwise only courseId is sent. catalogId is sent
                    // here as a string, while the live branch sends an int.
                    if (courseType.equals("PACKAGE")) {
                        intent.putExtra("courseId", courseDetailActivity.packCourseId);
                        intent.putExtra("packageId", courseDetailActivity.courseId);
                    } else {
                        intent.putExtra("courseId", courseDetailActivity.courseId);
                    }
                    intent.putExtra("catalogId", catalogId);
                    startActivity(intent);
                }
                break;
            // Same checks and extras as the non-live live_qus path, except that the host is cast
            // only after the checks pass.
            case R.id.course_detail_directory_question_rbt: {
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("只能向正在播放的章节问答专家提问");
                    return;
                }
                if (isQa == 0) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", courseDetailActivity.packCourseId);
                    intent.putExtra("packageId", courseDetailActivity.courseId);
                } else {
                    intent.putExtra("courseId", courseDetailActivity.courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                break;
            }
            case R.id.course_detail_directory_advisory:
                ((CourseDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.course_detail_directory_share_rbt:
                // Without received share data the click does nothing.
                if (courseDetailToOtherMessage == null) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("tag", 8);//分享
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                // The page URL is H5URL followed by the poster path built from the course image
                // and the share URL.
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1,
                        courseDetailToOtherMessage.courseImageUrl, "邀请您一起去看课",
                        courseDetailToOtherMessage.shareUrl, ""));
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
                // Feedback needs a login, a purchased course (isBuy on the host) and a valid
                // chapter, checked in that order; catalogId is parsed again to an int for the
                // extra.
                if (!courseDetailActivity.isBuy) {
                    showShortToast("请购买后再评价!");
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("只能向正在播放的章节问答专家提问");
                    return;
                }
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                intent.putExtra(Constant.COURSEID, courseId);
                intent.putExtra(Constant.CATALOG_ID, Integer.parseInt(catalogId));
                startActivity(intent);
                break;
            case R.id.rb_feedback:
                // The rb_ buttons call into a LiveDetailNewAct host; only feedback needs a login,
                // while advisory and share go straight to the host.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                ((LiveDetailNewAct) getActivity()).feedback();
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
            case R.id.rb_share:
                ((LiveDetailNewAct) getActivity()).share();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownload(ShowDownloadEvent showDownloadEvent) {
        // Only ever shows the download button; an event with isShow false leaves it as it is.
        if (showDownloadEvent.isShow()) {
            courseDetailDirectoryDownloadRbt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected int injectTarget() {
        return R.id.live_interactive_content;
    }

    @Override
    protected void doRetry() {

    }
}
