/*
 * Fills the description tab of a live course detail screen from a LiveCourseDetailEntity passed in
 * the fragment arguments, and routes its buttons either to the host LiveDetailNewAct or to
 * CourseDetailPresenter. initView does all the rendering once, and uses the entity's shop data
 * switches to decide which blocks are shown. Coupon taking runs as a loop: a click asks the
 * presenter for the course's coupons, setCourseCoupon opens or refreshes the dialog, and a taken
 * coupon triggers takeCouponSuccess, which fetches the list again. The host activity also calls
 * isBuy to swap between the purchased and not-purchased action bars.
 */
package com.talrivel.saas.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.adapter.LiveCourseDetailTeacherAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课程详情
 */
public class LiveDetailNewDescFrg extends BaseFragment<CourseDetailPresenter, CourseDetailEntity>
        implements CourseDetailContract.View {

    @BindView(R.id.live_detail_teacher_list_view)
    RecyclerView liveDetailTeacherListView;
    @BindView(R.id.live_detail_activity_list_view)
    RecyclerView liveDetailActivityListView;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.ll_below)
    LinearLayout llBelow;
    @BindView(R.id.tv_apply_price)
    public TextView tvApplyPrice;
    @BindView(R.id.tv_RMB_icon)
    public TextView tvRMBIcon;
    @BindView(R.id.tv_apply_now)
    public TextView tvApplyNow;
    @BindView(R.id.live_detail_name)
    TextView liveDetailName;
    @BindView(R.id.live_detail_teachers)
    TextView liveDetailTeachers;
    @BindView(R.id.live_detail_update_to)
    TextView liveDetailUpdateTo;
    @BindView(R.id.live_all_study_num)
    TextView liveAllStudyNum;
    @BindView(R.id.live_detail_service)
    TextView liveDetailService;
    @BindView(R.id.validType1Tv)
    TextView validType1Tv;
    @BindView(R.id.validType2Tv)
    TextView validType2Tv;
    @BindView(R.id.live_detail_content)
    TextView liveDetailContent;
    @BindView(R.id.pledgeLayout)
    LinearLayout pledgeLayout;
    @BindView(R.id.take_coupon)
    LinearLayout takeCoupon;
    @BindView(R.id.activityLayout)
    LinearLayout activityLayout;
    @BindView(R.id.couponLayout)
    LinearLayout couponLayout;
    @BindView(R.id.ll_consult)
    LinearLayout llConsult;
    @BindView(R.id.activityLine)
    View activityLine;

    LiveCourseDetailTeacherAdapter teacherAdapter;
    /**
     * Host activity, cast and stored in initData; the apply, feedback and share clicks call
     * through it, so they depend on initData having run first.
     */
    LiveDetailNewAct activity;
    /**
     * Course id read from the arguments in initView and sent as a string with every coupon list
     * request.
     */
    private int courseId;
    /**
     * One dialog instance per fragment, kept so setCourseCoupon can refresh it while it is showing
     * instead of opening a second one.
     */
    private CourseCouponDialog courseCouponDialog;

    /**
     * Consultation page address taken from the entity; when it is empty or null, the rb_consult
     * click shows a toast instead of opening AdvisoryActivity.
     */
    private String webUrl;

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call builds a fresh presenter bound to the current activity.
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        courseCouponDialog = new CourseCouponDialog();
        liveDetailActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveDetailTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        liveDetailActivityListView.setHasFixedSize(true);
        // The arguments must carry a LiveCourseDetailEntity under the key liveDetail; without it
        // the cast or the following getEntity calls fail, so the caller has to set the arguments
        // before the fragment is shown.
        Bundle bundle = getArguments();
        LiveCourseDetailEntity entity = (LiveCourseDetailEntity) bundle.get("liveDetail");
        courseId = entity.getEntity().getId();
        liveDetailName.setText(entity.getEntity().getCourseName());
        //共有多少人在学习
        if (entity.getShopDataSwitch().getBuyNumber()) {
            liveAllStudyNum.setVisibility(View.VISIBLE);
            // The buy count in the host activity is revealed as well, which requires the host to
            // be a LiveDetailNewAct, or this cast throws.
            LiveDetailNewAct act = (LiveDetailNewAct) requireActivity();
            act.tvBuyCount.setVisibility(View.VISIBLE);
        }
        if (entity.getShopDataSwitch().getPledge()) {
            pledgeLayout.setVisibility(View.VISIBLE);
        }
        //课程活动信息
        if (entity.getShopDataSwitch().getEventInfo()) {
            takeCoupon.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.VISIBLE);
        }
        //课程优惠券
        if (entity.getShopDataSwitch().getCoupon()) {
            takeCoupon.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            // The coupon row is made visible when either events or coupons are switched on, but it
            // is enabled only for coupons: with events on and coupons off it shows yet ignores
            // clicks.
            takeCoupon.setEnabled(true);
        } else {
            takeCoupon.setEnabled(false);
        }
        if (entity.getShopDataSwitch().getCoupon() && entity.getShopDataSwitch().getEventInfo()) {
            // The divider sits between the activity and coupon rows, so it is shown only when both
            // switches are on.
            activityLine.setVisibility(View.VISIBLE);
        }
        //咨询
        if (entity.getShopDataSwitch().getCourseCons()) {
            llConsult.setVisibility(View.VISIBLE);
        }
        //课程老师
        if (entity.getEntity().getTeacherList() != null) {
            // A teacher list that is present but empty still takes this branch, giving no avatars
            // and an empty teacher line rather than the fallback text.
            TeacherHeaderAdapter adapter = new TeacherHeaderAdapter(entity.getEntity().getTeacherList());
            liveDetailTeacherListView.setAdapter(adapter);
            //讲师
            StringBuilder builder = new StringBuilder();
            for (int i = 0, length = entity.getEntity().getTeacherList().size(); i < length; i++) {
                // A space goes before every name except the first non-empty one, so names A, B and
                // C give A B C. If the first name is empty the builder stays empty, and the next
                // name still gets no leading space.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" ");
                    builder.append(entity.getEntity().getTeacherList().get(i).getTeacherName());
                } else {
                    builder.append(entity.getEntity().getTeacherList().get(i).getTeacherName());
                }
            }
            liveDetailTeachers.setText(builder);
        } else {
            liveDetailTeachers.setText("暂无讲师");
        }
        //详情
        if (!TextUtils.isEmpty(entity.getEntity().getDetails())) {
            // The details are markup rendered by RichText straight into the TextView; with no
            // details the view keeps the text from its layout.
            RichText.from(entity.getEntity().getDetails()).into(liveDetailContent);
        }
        // Valid type 2 means fixed end dates: the valid time and the don't-buy time are coloured
        // col_fa574a and joined into one sentence, allowing study until the first and enrolment
        // until the second. Any other type shows a day count instead; for example, 30 becomes a
        // sentence saying within 30 days of purchase. Only one of the two text views is filled,
        // and this code does not set which of them is visible.
        if (entity.getEntity().getValidType() == 2) {
            SpannableString spendMoney = new SpannableString(entity.getEntity().getDontBuyTime());
            SpannableString spendMoney1 = new SpannableString(entity.getEntity().getValidTime());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            spendMoney.setSpan(foregroundColorSpan, 0, spendMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spendMoney1.setSpan(foregroundColorSpan1, 0, spendMoney1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("自购买之日起到").append(spendMoney1).append("前可反复学习，").append(spendMoney).append("前可自由报名");
            validType2Tv.setText(spannableStringBuilder);
        } else {
            SpannableString spendMoney = new SpannableString(String.valueOf(entity.getEntity().getValidDay()));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_fa574a));
            spendMoney.setSpan(foregroundColorSpan, 0, spendMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("自购买之日起到").append(spendMoney).append("天内");
            validType1Tv.setText(spannableStringBuilder);
        }
        //即时更新
        if (!TextUtils.isEmpty(entity.getEntity().getFreshCatalog())) {
            liveDetailUpdateTo.setText(entity.getEntity().getFreshCatalog());
        } else {
            liveDetailUpdateTo.setText("暂无更新");
        }
        //在学人数
        if (entity.getEntity().getCourseProfile() != null) {
            // The shown count is the configured starting number plus real purchases; for example,
            // initBuyNum 100 and buyCount 25 give 125. Without a course profile the text is left
            // as laid out.
            liveAllStudyNum.setText("共有"
                    + (entity.getEntity().getInitBuyNum()+entity.getEntity().getCourseProfile().getBuyCount())
                    + "人在学习此课程");
        }
        //服务描述
        liveDetailService.setText("· " + entity.getEntity().getCourseService());
        //课程活动
        if (entity.getCourseInfoActivity() != null && !entity.getCourseInfoActivity().isEmpty()) {
            liveDetailActivityListView.setAdapter(new ActivityAdapter(entity.getCourseInfoActivity()));
        } else {
            // With no activities, a single placeholder row reading no activity is shown, so the
            // list never renders empty.
            LiveCourseDetailEntity.CourseInfoActivityBean bean = new LiveCourseDetailEntity.CourseInfoActivityBean();
            bean.setActivityName("暂无活动");
            List<LiveCourseDetailEntity.CourseInfoActivityBean> list = new ArrayList<>();
            list.add(bean);
            liveDetailActivityListView.setAdapter(new ActivityAdapter(list));
        }

        webUrl = entity.getConsultationUrl();

        teacherAdapter = new LiveCourseDetailTeacherAdapter(R.layout.item_live_course_detail_teacher,
                entity.getEntity().getTeacherList());
    }

    /**
     * The contract callbacks with empty bodies here and below are no-ops, so presenter results
     * delivered through them change nothing on this tab.
     */
    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaches this fragment as the presenter's view so that coupon results reach
        // setCourseCoupon and takeCouponSuccess.
        mPresenter.attachView(this, getActivity());
        activity = (LiveDetailNewAct) getActivity();
    }

    @OnClick({R.id.ll_apply, R.id.ll_consult, R.id.rb_feedback, R.id.rb_share, R.id.rb_consult,
            R.id.take_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_apply:
                //报名
                if (PreferencesUtils.getLong(requireActivity(), Constant.USERIDKEY) < 1) {
                    // A stored user id below 1 counts as logged out; the login screen is opened
                    // with type 2 and no apply request is made.
                    Intent intent1 = new Intent(getActivity(), com.talrivel.saas.activity.LoginActivity.class);
                    intent1.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent1);
                } else {
                    activity.applyCourse();
                }
                break;
            // The bottom consult button defers to the host activity, while rb_consult below opens
            // the web consultation page itself.
            case R.id.ll_consult:
                //如果点击的是咨询
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
            case R.id.rb_consult:
                if (!TextUtils.isEmpty(webUrl)) {
                    // The url is passed to AdvisoryActivity under the key WEB_URL through the base
                    // fragment's startActivity overload.
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", webUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.rb_feedback:
                //评价
                activity.feedback();
                break;
            case R.id.rb_share:
                //分享
                activity.share();
                break;
            case R.id.take_coupon:
                if (PreferencesUtils.getLong(requireActivity(), Constant.USERIDKEY) < 1) {
                    // Same logged-out check as for applying; it returns early so no coupon request
                    // is sent.
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    intent1.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent1);
                    return;
                }
                // The loading view stays up until setCourseCoupon hides it again when the list
                // arrives.
                showLoadingView();
                mPresenter.getCourseCouponList(String.valueOf(courseId));
                break;
        }
    }

    /**
     * Row adapter for the horizontal avatar strip; each item shows the teacher's large mobile
     * image cropped to a circle, or loads an empty url when the teacher has no image map.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean,
            BaseViewHolder> {

        public TeacherHeaderAdapter(@Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
            super(R.layout.layout_item_course_teacher_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {

            ImageView imageView = (ImageView) helper.getView(R.id.item_course_teacher_image);
            if (item.getImageMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext,
                        item.getImageMap().getMobileUrlMap().getLarge(), imageView);
            } else {
                GlideUtil.loadCircleHeadImage(mContext,
                        "", imageView);
            }
            //最后一个头像无右边距，其余头像右边距为负，使头像相互重叠
            if (helper.getLayoutPosition() == getData().size() - 1) {
                // Margins are set on every bind because recycled holders keep the margin from
                // their previous position, so resetting the last item stops it from keeping a
                // negative margin. The -10 goes through setMargins, so it is in pixels, not dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(0, 0, -10, 0);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Lists activity names as bulleted lines, each prefixed with a middle dot.
     */
    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean,
            BaseViewHolder> {

        public ActivityAdapter(@Nullable List<LiveCourseDetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
            helper.setText(R.id.item_course_activity_name, "· " + item.getActivityName());
        }
    }

    /**
     * Called by the host with the purchase state: bought shows the top radio group and hides the
     * bottom apply bar, and not bought does the reverse. The null checks let it run before the
     * views are bound or after unbind without throwing.
     */
    public void isBuy(boolean isBuy) {
        if (isBuy) {
            if (llTop != null) {
                llTop.setVisibility(View.VISIBLE);
            }
            if (llBelow != null) {
                llBelow.setVisibility(View.GONE);
            }
        } else {
            if (llTop != null) {
                llTop.setVisibility(View.GONE);
            }
            if (llBelow != null) {
                llBelow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 报名课程
     */
    @Override
    public void applyResult() {
        // Only clears the loading view.
        showContentView();
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponEntityBeans) {
        showContentView();
        // The first result opens the dialog and hooks coupon taking to the presenter. When the
        // dialog is already up, as after takeCouponSuccess refetches, only its data is replaced,
        // so the list refreshes in place.
        if (!courseCouponDialog.isVisible()) {
            courseCouponDialog.setCouponData(couponEntityBeans);
            courseCouponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
            courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");
        } else {
            courseCouponDialog.setCouponData(couponEntityBeans);
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Refetching, rather than editing the local list, keeps the open dialog in step with the
        // server's state after a coupon is taken.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity data) {

    }

    @Override
    public void showBuyFeeResult(boolean data) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_desc;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }
}
