/*
 * Loads a course's details through CourseDetailPresenter, fills the intro tab with them, and
 * passes the result on to the host and other subscribers. initData reads the course id, type and
 * class id, attaches the view and requests the detail. The presenter answers in
 * showCourseDetailData, which sets isBuy and isFree, writes purchase and advisory fields into
 * CourseDetailActivity, and posts a sticky share message (what 120). For a bought course it also
 * posts a CourseFrgToAcMessage (what 1102). Button taps branch on the stored user id, isBuy and
 * isFree. They open login, ask the host to play through startCourse, create a free order, open the
 * order screen or load coupons. Results come back through showBuyFeeResult, setCourseCoupon and
 * takeCouponSuccess.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.OpenMemberActivity;
import com.talrivel.saas.activity.SubmitOrderActivity;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.CourseFrgToAcMessage;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页的"介绍"：课程信息、价格与报名按钮、讲师、服务、活动、优惠券、会员、简介
 */
public class CourseDetailFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @BindView(R.id.activity_layout)
    LinearLayout activityLayout;
    @BindView(R.id.activity_layout_line)
    View activityLine;
    @BindView(R.id.all_study_num)
    TextView allStudyNum;
    @BindView(R.id.coupon_layout)
    LinearLayout couponLayout;
    @BindView(R.id.course_detail_activity_list_view)
    RecyclerView courseActivityListView;
    @BindView(R.id.course_detail_brief_content)
    TextView courseContent;
    @BindView(R.id.course_detail_course_name)
    TextView courseDetailCourseName;
    @BindView(R.id.course_detail_free_audition_rl)
    RelativeLayout courseDetailFreeAuditionRl;
    @BindView(R.id.course_detail_is_free)
    TextView courseDetailIsFree;
    @BindView(R.id.course_detail_update_to)
    TextView courseDetailUpdateTo;
    @BindView(R.id.course_detail_service)
    TextView courseService;
    @BindView(R.id.course_detail_teacher_list_view)
    RecyclerView courseTeacherListView;
    @BindView(R.id.course_detail_teachers)
    TextView courseTeachers;
    @BindView(R.id.go_play)
    TextView goPlay;
    @BindView(R.id.member_btn)
    LinearLayout memberBtn;
    @BindView(R.id.member_msg)
    TextView memberMsg;
    @BindView(R.id.open_advisory)
    LinearLayout open_advisory;
    @BindView(R.id.pledge_layout)
    LinearLayout pledgeLayout;
    @BindView(R.id.take_coupon)
    LinearLayout takeCoupon;
    @BindView(R.id.validType1Tv)
    TextView validType1Tv;
    @BindView(R.id.validType2Tv)
    TextView validType2Tv;

    /**
     * courseId, courseType and classId come from the arguments and are forwarded to the order
     * screen.
     */
    private int courseId;
    private String courseType;
    private String classId;
    /**
     * Both flags stay false until the detail arrives, so a logged-in tap on go_play before then
     * falls through to the order screen.
     */
    private boolean isBuy;
    private boolean isFree;
    /**
     * Created on the first coupon list and reused for every later list.
     */
    private CourseCouponDialog courseCouponDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected int injectTarget() {
        return R.id.course_detail_content;
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        courseTeacherListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        courseActivityListView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseActivityListView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            courseId = args.getInt(Constant.COURSEID, Constant.DEFAULT_COURSEID);
            courseType = args.getString(Constant.COURSE_TYPE_KEY);
            classId = args.getString(Constant.CLASS_ID_KEY);
        }
        // The view is attached before the request so the presenter has a target for
        // showCourseDetailData.
        mPresenter.attachView(this, getActivity());
        mPresenter.getCourseDetail(String.valueOf(courseId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login done in LoginActivity counts once the user returns;
        // every click branch tests this value.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
    }

    /**
     * 填充介绍；报名按钮的文字：下架/售罄/停售优先，其次已购买、免费、会员课程
     */
    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detail) {
        CourseDetailEntity.DetailEntity.EntityBean course = detail.getEntity();
        CourseDetailEntity.DetailEntity.ShopDataSwitchBean switches = detail.getShopDataSwitch();
        // A missing buy status counts as neither bought nor free.
        isBuy = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isBuy();
        isFree = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isFree();
        // member is true only when getSealSwitch() is 2 and getMemberCourse() is 1.
        boolean member = detail.getSealSwitch() == 2 && course.getMemberCourse() == 1;

        courseDetailCourseName.setText(course.getCourseName());
        courseDetailIsFree.setText(isFree ? "免费" : "¥" + course.getRealPrice());
        // Every switch-driven section stays hidden when getShopDataSwitch() is null.
        allStudyNum.setVisibility(switches != null && switches.getBuyNumber() ? View.VISIBLE : View.GONE);
        allStudyNum.setText(course.getBuyNum() + "人学习");
        courseDetailUpdateTo.setText("共" + course.getLessonNum() + "节");
        // At most one validity line shows: type 1 shows the day count, type 2 shows the end time,
        // and any other type hides both.
        validType1Tv.setVisibility(course.getValidType() == 1 ? View.VISIBLE : View.GONE);
        validType1Tv.setText("购买后 " + course.getValidDay() + " 天内有效");
        validType2Tv.setVisibility(course.getValidType() == 2 ? View.VISIBLE : View.GONE);
        validType2Tv.setText("有效期至 " + course.getValidTime());

        List<String> names = new ArrayList<>();
        if (course.getTeacherList() != null) {
            for (CourseDetailEntity.DetailEntity.EntityBean.TeacherBean teacher : course.getTeacherList()) {
                names.add(teacher.getTeacherName());
            }
        }
        // Teachers A and B give "讲师：A、B"; a missing or empty list gives "讲师：暂无讲师".
        courseTeachers.setText(names.isEmpty() ? "讲师：暂无讲师" : "讲师：" + TextUtils.join("、", names));
        courseTeacherListView.setAdapter(new NameAdapter(names));

        // An empty summary leaves whatever the text view already showed, for example after a
        // refresh.
        if (!TextUtils.isEmpty(course.getSummary())) {
            RichText.from(course.getSummary()).into(courseContent);
        }
        // The service pledge needs both the switch and a non-empty service description.
        pledgeLayout.setVisibility(switches != null && switches.getPledge() && !TextUtils.isEmpty(course.getServiceDesc()) ? View.VISIBLE : View.GONE);
        courseService.setText(course.getServiceDesc());

        List<String> activities = new ArrayList<>();
        if (detail.getCourseInfoActivity() != null) {
            for (CourseDetailEntity.DetailEntity.CourseInfoActivityBean activity : detail.getCourseInfoActivity()) {
                activities.add(" · " + activity.getActivityName());
            }
        }
        // The activity list and its divider show only with the switch on and at least one
        // activity.
        boolean showActivity = switches != null && switches.getEventInfo() && !activities.isEmpty();
        activityLayout.setVisibility(showActivity ? View.VISIBLE : View.GONE);
        activityLine.setVisibility(showActivity ? View.VISIBLE : View.GONE);
        courseActivityListView.setAdapter(new NameAdapter(activities));
        // Coupons are offered only while the course is neither bought nor free.
        couponLayout.setVisibility(switches != null && switches.getCoupon() && !isBuy && !isFree ? View.VISIBLE : View.GONE);
        memberBtn.setVisibility(member && !isBuy ? View.VISIBLE : View.GONE);
        memberMsg.setText(TextUtils.isEmpty(course.getMemberDesc()) ? "会员课程" : course.getMemberDesc());
        // Free audition is hidden once the course is bought or free.
        courseDetailFreeAuditionRl.setVisibility(isBuy || isFree ? View.GONE : View.VISIBLE);
        open_advisory.setVisibility(switches != null && switches.getCourseCons() ? View.VISIBLE : View.GONE);

        // The purchase label is set first, and the status switch below overwrites it. So status 2,
        // 3, 4 or 5 wins even for a bought course, and any other status keeps the purchase label.
        if (isBuy) {
            goPlay.setText("立即学习");
        } else if (isFree) {
            goPlay.setText("免费报名");
        } else if (member) {
            goPlay.setText("会员课程，立即开通学习");
        } else {
            goPlay.setText("马上报名");
        }
        switch (course.getStatus()) {
            case 2:
            case 3:
                goPlay.setText("课程已下架");
                break;
            case 4:
                goPlay.setText("课程已售罄");
                break;
            case 5:
                goPlay.setText("课程已停售");
                break;
        }

        // The order number is null unless the course is bought and its buy status carries a
        // record.
        String orderNo = isBuy && course.getCourseBuyStatus().getRecord() != null ? course.getCourseBuyStatus().getRecord().getOrderNo() : null;
        // The host fields are written only when the host is CourseDetailActivity.
        if (getActivity() instanceof CourseDetailActivity) {
            CourseDetailActivity activity = (CourseDetailActivity) getActivity();
            activity.isBuy = isBuy;
            activity.isFreeStr = isFree ? "免费" : "";
            activity.webUrl = course.getAdvisoryUrl();
            activity.isPhoneCall = course.getAdvisoryType();
        }
        CourseDetailToOtherMessage share = new CourseDetailToOtherMessage();
        share.what = 120;
        share.shareUrl = course.getShareUrl();
        share.courseName = course.getCourseName();
        // The HTML summary is reduced to plain, trimmed text for the share description.
        share.courseDes = TextUtils.isEmpty(course.getSummary()) ? "" : Html.fromHtml(course.getSummary()).toString().trim();
        share.courseImageUrl = course.getImageMap() == null ? null : course.getImageMap().getMobileUrlMap().getLarge();
        share.orderNo = orderNo;
        // Posted sticky, so CourseDetailDirectoryFragment still receives it when it registers
        // later; it takes the share URL and order number from it.
        EventBus.getDefault().postSticky(share);
        if (isBuy) {
            CourseFrgToAcMessage bought = new CourseFrgToAcMessage();
            bought.what = 1102;
            bought.orderNo = orderNo;
            EventBus.getDefault().post(bought);
        }
    }

    @OnClick({R.id.go_play, R.id.course_detail_free_audition_rl, R.id.member_btn, R.id.take_coupon, R.id.open_advisory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_play:
                // The blocked states are recognised by the button's own text, so these strings
                // must match the ones set in showCourseDetailData.
                String label = goPlay.getText().toString();
                if ("课程已下架".equals(label) || "课程已售罄".equals(label) || "课程已停售".equals(label)) {
                    showShortToast(label);
                    return;
                }
                // A logged-out user is sent to login, and isBuy and isFree are not checked.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else if (isBuy) {
                    startCourse(true);
                } else if (isFree) {
                    // The outcome arrives in showBuyFeeResult.
                    mPresenter.createFreeOrder(String.valueOf(courseId));
                } else {
                    // Paid, non-member, not-free courses go to order submission with the course
                    // id, type, class id and ORDER_COURSE.
                    startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                            .putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, courseType)
                            .putData(Constant.CLASS_ID_KEY, classId)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .end());
                }
                break;
            case R.id.course_detail_free_audition_rl:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Free audition plays with the current bought state, so an unbought course is
                    // played as not bought.
                    startCourse(isBuy);
                }
                break;
            case R.id.member_btn:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(OpenMemberActivity.class);
                }
                break;
            // Advisory needs no login here, as in the directory tab.
            case R.id.open_advisory:
                ((CourseDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.take_coupon:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // The coupon list comes back in setCourseCoupon.
                    mPresenter.getCourseCouponList(String.valueOf(courseId));
                }
                break;
        }
    }

    /**
     * 让详情页播放当前选中的章节(what 1101 带上是否已购买)
     */
    private void startCourse(boolean buy) {
        Message message = new Message();
        message.what = 1101;
        // obj carries a Boolean for subscribers of what 1101.
        message.obj = buy;
        EventBus.getDefault().post(message);
    }

    /**
     * 免费报名的结果：成功后刷新详情并开始学习
     */
    @Override
    public void showBuyFeeResult(boolean success) {
        // A false result changes nothing on this screen.
        if (success) {
            showShortToast("报名成功");
            // Reloads the detail so the labels and flags follow the server's new state.
            // startCourse(true) is posted at once and does not wait for that reload.
            mPresenter.getCourseDetail(String.valueOf(courseId));
            startCourse(true);
        }
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList) {
        if (courseCouponDialog == null) {
            courseCouponDialog = new CourseCouponDialog();
        }
        courseCouponDialog.setCouponData(couponList);
        // When the dialog is already visible only its data is replaced. So reloading after a
        // coupon is taken, through takeCouponSuccess, refreshes the open dialog instead of showing
        // a second one.
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
            courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Reloads the list so the dialog reflects the coupon just taken.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    /**
     * This tab has no use for the feedback and play-code callbacks, so they are left empty.
     */
    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity entity) {
    }

    @Override
    public void showDataError(String message) {
        // An empty error message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    protected void doRetry() {
        mPresenter.getCourseDetail(String.valueOf(courseId));
    }

    /**
     * 讲师名、活动名的简单列表
     */
    private static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter(List<String> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_course_activity_name, item);
        }
    }
}
