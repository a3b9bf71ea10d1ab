/*
 * Shows the classes linked to a course in a horizontal list and handles a bar of actions (ask a
 * question, download, feedback, share, advisory) for either a course detail screen or a live
 * classroom screen. initView reads course id, type and a live flag from the arguments and sets up
 * the list; initData attaches the presenter and requests the linked classes, which return through
 * setClassBindingCourse. The chapter state the buttons need (catalog id, question permission,
 * directory, share info, live chapter and teacher) arrives only through the subscriber methods at
 * the end, so the buttons act on whatever those events last delivered. onViewClicked casts the
 * host activity to CourseDetailActivity or ClassroomLiveDetailActivity depending on the button, so
 * each button only works under the matching host.
 */
package com.talrivel.saas.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.DownloadSelectActivity;
import com.talrivel.saas.activity.FeedBackActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.PutQuestionActivity;
import com.talrivel.saas.adapter.CourseClassAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.community.ClassDetailsActivity;
import com.talrivel.saas.contract.LiveInteractiveContract;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.entity.QaEvent;
import com.talrivel.saas.entity.UpdateQusEvent;
import com.talrivel.saas.presenter.LiveInteractivePresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.BottomDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassroomLiveInteractiveFragment extends BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity> implements LiveInteractiveContract.View {

    /**
     * Question permission and teacher id in one value: 0 means questions are not allowed,
     * otherwise it is the teacher id plus one, e.g. teacher 7 is stored as 8 and sent as 8 - 1 =
     * 7.
     */
    private int isQa;
    /**
     * Live-room permission, set by onQaEvent; together with liveCatalogId and liveTeacherId it
     * replaces isQa and catalogId when isLive is true, and a liveCatalogId below 1 blocks asking.
     */
    private boolean isLiveQa;
    //适用于直播
    private int liveCatalogId;
    private int liveTeacherId;
    /**
     * Passed whole to DownloadSelectActivity; set by getParentActivityData and null until that
     * event arrives.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Selected chapter id kept as a string; an empty value, or one that parses below 1, blocks
     * asking and feedback.
     */
    private String catalogId;
    private long courseId;
    private String packageId;
    /**
     * Starts as an empty string rather than null so equals("PACKAGE") in the click handler cannot
     * throw when no arguments were given.
     */
    private String courseType = "";
    /**
     * Directory position of the selected chapter, taken from arg1 of the matching Message and
     * forwarded to the download screen.
     */
    private int index;
    /**
     * Share and order details, set by getShareInfo; the share button checks it for null before
     * using it.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @BindView(R.id.live_class_list_view)
    RecyclerView liveClassListView;

    private CourseClassAdapter courseClassAdapter;
    /**
     * True when the fragment sits in the live room; it switches the visible button bar and the
     * question branch in onViewClicked.
     */
    private boolean isLive;

    @BindView(R.id.course_detail_bottom_line)
    RadioGroup bottomLine;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive;
    }

    @Override
    public LiveInteractivePresenter getPresenter() {
        return new LiveInteractivePresenter();
    }


    @Override
    protected int injectTarget() {
        return R.id.live_interactive_content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login finished in LoginActivity is seen when the user comes
        // back; the click checks compare it with Constant.USERDEFAULTID.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments the defaults stay: courseId 0, courseType empty and isLive false.
        if (bundle != null) {
            courseId = bundle.getLong(Constant.COURSEID, 0);
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            isLive=bundle.getBoolean("isLive",false);
        }
        courseClassAdapter = new CourseClassAdapter();
        // Horizontal, not reversed, so the linked classes scroll sideways in a single row.
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveClassListView.setAdapter(courseClassAdapter);
        // Opens the class details for the tapped item with its id, name and small mobile image
        // URL; a null item is ignored.
        courseClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveInteractiveEntity.EntityBean bean = courseClassAdapter.getItem(position);
            if (null != bean) {
                Bundle bd = new Bundle();
                bd.putString(Constant.CLASS_ID_KEY, bean.getId());
                bd.putString(Constant.CLASS_NAME, bean.getName());
                bd.putString(Constant.USER_HEAD_URL, bean.getImageMap().getMobileUrlMap().getSmall());
                startActivity(ClassDetailsActivity.class, bd);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is attached before the request below so the result can be delivered back
        // to this view.
        mPresenter.attachView(this, getActivity());
        // The loading view stays until setClassBindingCourse or applyResult calls showContentView.
        showLoadingView();
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
        // In the live room the top bar replaces the bottom bar; otherwise the layout's own
        // visibility is kept.
        if (isLive){
            llTop.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(LiveInteractiveEntity liveInteractiveEntity) {

    }

    @Override
    public void showDataError(String result) {

    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entityBeans) {
        showContentView();
        // setNewData replaces the whole list rather than appending to it.
        courseClassAdapter.setNewData(entityBeans);
    }

    @Override
    public void applyResult() {
        showContentView();
    }

    /**
     * One handler for both button bars; it branches on the clicked view's id.
     */
    @OnClick({R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_share_rbt,
            R.id.course_detail_directory_advisory, R.id.course_detail_directory_question_rbt,2131298108, 2131298112, 2131298096,
            R.id.rb_consult,R.id.rb_feedback,R.id.rb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //针对直播间提问
            case R.id.live_qus:
                // Actions that need an account send a user still at the default id to the login
                // screen instead.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                //直播提问
                if (isLive){
                    // In live mode the chapter and teacher come from the last QaEvent; both a
                    // positive chapter id and the live permission flag are required before the
                    // question screen opens.
                    if (liveCatalogId < 1) {
                        showShortToast("只能向正在播放的章节问答专家提问");
                        return;
                    }
                    if (!isLiveQa) {
                        showShortToast("该章节不允许提问!");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),PutQuestionActivity.class);
                    intent.putExtra(Constant.TEACHERID_KEY,liveTeacherId);
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("catalogId",liveCatalogId);
                    startActivity(intent);
                }else {
                // Course mode reads ids from the CourseDetailActivity host; catalogId must parse
                // to at least 1 and isQa must be non-zero, and the teacher id is recovered as isQa
                // - 1.
                CourseDetailActivity parentActivity = (CourseDetailActivity) getActivity();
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
                // For a package, courseId carries the host's packCourseId and packageId carries
                // the host's courseId; otherwise only the host's courseId is sent.
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", parentActivity.packCourseId);
                    intent.putExtra("packageId", parentActivity.courseId);
                } else {
                    intent.putExtra("courseId", parentActivity.courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                }
                break;
            //下载
            case R.id.course_detail_directory_download_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // The download screen gets the directory, the chapter index, this fragment's
                // courseId and the order number from the share message.
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                bundle.putLong(Constant.COURSEID, courseId);
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Feedback requires a login, then a purchase on the CourseDetailActivity host,
                // then a selected chapter with an id of at least 1, in that order.
                if (!((CourseDetailActivity) getActivity()).isBuy) {
                    showShortToast("请购买后再评价!");
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("只能向正在播放的章节问答专家提问");
                    return;
                }
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                intent.putExtra(Constant.COURSEID, courseId);
                // catalogId goes out as an int here, while the question screens receive it as a
                // string.
                intent.putExtra(Constant.CATALOG_ID, Integer.parseInt(catalogId));
                startActivity(intent);
                break;
            case R.id.course_detail_directory_share_rbt:
                // Nothing happens until getShareInfo has stored the share details.
                if (courseDetailToOtherMessage != null) {
                    BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    bottomDialog.show(getActivity(), 0);
                }
                break;
            case R.id.course_detail_directory_question_rbt:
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
                //向专家提问
                CourseDetailActivity parentActivity = (CourseDetailActivity) getActivity();
                // Same rules as the course branch of the live question case: chapter id at least
                // 1, isQa non-zero, teacher id sent as isQa - 1, and the package ids swapped.
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), PutQuestionActivity.class);
                intent1.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                if (courseType.equals("PACKAGE")) {
                    intent1.putExtra("courseId", parentActivity.packCourseId);
                    intent1.putExtra("packageId", parentActivity.courseId);
                } else {
                    intent1.putExtra("courseId", parentActivity.courseId);
                }
                intent1.putExtra("catalogId", catalogId);
                startActivity(intent1);
                break;
            case R.id.course_detail_directory_advisory:
                Bundle bundle1 = new Bundle();
                // The advisory page opens with the web URL held by the CourseDetailActivity host.
                bundle1.putString("WEB_URL", ((CourseDetailActivity) getActivity()).webUrl);
                startActivity(AdvisoryActivity.class, bundle1);
                break;
            //反馈
            case R.id.rb_feedback:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                ((ClassroomLiveDetailActivity)getActivity()).feedback();
                break;
            case R.id.rb_consult:
                ((ClassroomLiveDetailActivity)getActivity()).openAdvisory();
                break;
            case R.id.rb_share:

                ((ClassroomLiveDetailActivity)getActivity()).share();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent updateQusEvent) {
        // Stores the teacher id plus one when questions are allowed and 0 otherwise, e.g. teacher
        // 0 becomes 1, so an allowed chapter never reads as 0.
        if (updateQusEvent.isQa()) {
            isQa = updateQusEvent.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // Overwrites the selected chapter each time, whether or not questions are allowed for it.
        catalogId = String.valueOf(updateQusEvent.getCatalogId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onQaEvent(QaEvent qaEvent){
        // Sticky, so a QaEvent posted before this fragment subscribed is still delivered on
        // registration.
        liveCatalogId = qaEvent.getLiveCatalogId();
        liveTeacherId = qaEvent.getLiveTeacherId();
        isLiveQa = qaEvent.isLiveQa();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getParentActivityData(DirectoryMessage message) {
        // Only a DirectoryMessage whose what equals 21 replaces the directory; any other value is
        // ignored.
        if (message.what == 21) {
            directoryEntity = message.directoryEntity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        if (message.what == 24) {
            // obj must hold an Integer for this cast; arg2 is stored in isQa unchanged, so it is
            // read with the same teacher-id-plus-one rule.
            int selectedCatalogId = (int) message.obj;
            index = message.arg1;
            isQa = message.arg2;
            catalogId = String.valueOf(selectedCatalogId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Only a message whose what equals 120 is kept as the share and order source.
        if (message.what == 120) {
            this.courseDetailToOtherMessage = message;
        }
    }
}
