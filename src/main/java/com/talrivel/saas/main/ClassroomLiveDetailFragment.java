/*
 * Shows a live classroom course's detail page from a LiveCourseDetailEntity passed in the fragment
 * arguments under "liveDetail". initView fills the name, times, lecture count, stock, teachers,
 * activities and prices once, and the entity's shop switches decide whether the coupon, pledge and
 * activity sections appear. The status code and the available stock decide whether the apply
 * button is replaced by a sold-out, sale-stopped or full message, and the apply click checks the
 * same state again. Coupons go through CourseDetailPresenter: a click requests the list,
 * setCourseCoupon shows or refreshes a dialog, and takeCouponSuccess requests the list again.
 * Share, feedback and apply are handed to the hosting ClassroomLiveDetailActivity, which initData
 * casts and stores.
 */
package com.talrivel.saas.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.adapter.ClassTeacherListAdapter;
import com.talrivel.saas.adapter.LiveCourseDetailTeacherAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.widget.CourseCouponDialog;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the CourseDetailContract.View callbacks, only applyResult, setCourseCoupon and
 * takeCouponSuccess do any work here.
 */
public class ClassroomLiveDetailFragment extends BaseFragment<CourseDetailPresenter,CourseDetailEntity> implements CourseDetailContract.View {


    @BindView(R.id.live_detail_name)
    TextView liveDetailName;
    @BindView(R.id.live_time)
    TextView liveTime;
    @BindView(R.id.live_class_num)
    TextView liveClassNum;
    @BindView(R.id.live_stop_day)
    TextView liveStopDay;
    @BindView(R.id.live_position)
    TextView livePosition;
    @BindView(R.id.teacher_list_layout)
    LinearLayout teacherListLayout;
    @BindView(R.id.live_detail_content)
    TextView liveDetailContent;
    @BindView(R.id.live_detail_validDay)
    TextView liveDetailValidDay;
    @BindView(R.id.live_detail_update_to)
    TextView liveDetailUpdateTo;
    @BindView(R.id.live_detail_service)
    TextView liveDetailService;
    @BindView(R.id.live_detail_activity_list_view)
    RecyclerView liveDetailActivityListView;
    @BindView(R.id.classroom_teacher_list_view)
    RecyclerView teacherListView;
    /**
     * Set only in initView, when the status is neither 4 nor 5 and the stock is empty or not
     * positive. The apply click reads it to block applying.
     */
    private boolean isFull;
    /**
     * Assigned in initData. The share, feedback and apply clicks call through it, so they depend
     * on initData having run.
     */
    ClassroomLiveDetailActivity activity;
    LiveCourseDetailTeacherAdapter teacherAdapter;
    /**
     * Holds teachers and assistants together for the horizontal teacher list. Each item carries a
     * flag saying which group it came from.
     */
    private ClassTeacherListAdapter classTeacherListAdapter;

    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds a presenter bound to the hosting activity. initData then attaches this fragment
        // to it as its view.
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_desc_layout;
    }

    @Override
    protected void initView() {
        // Created once here so that setCourseCoupon can check isVisible on the same instance
        // across repeated coupon requests.
        couponDialog = new CourseCouponDialog();
        liveDetailActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveDetailActivityListView.setHasFixedSize(true);
        teacherListView.setLayoutManager(new LinearLayoutManager(requireActivity(),RecyclerView.HORIZONTAL,false));
        // Precondition: the arguments must hold a LiveCourseDetailEntity under "liveDetail". A
        // missing bundle or entry fails here with a null pointer or cast error.
        LiveCourseDetailEntity entity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        // With the coupon switch on, the coupon button is shown and enabled. With it off, the
        // button is only disabled and keeps its layout visibility.
        if(entity.getShopDataSwitch().getCoupon()){
            takeCoupon.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            takeCoupon.setEnabled(true);
        }else{
            takeCoupon.setEnabled(false);
        }
        if (entity.getShopDataSwitch().getPledge()){
            pledgeLayout.setVisibility(View.VISIBLE);
        }
        // The event-info switch also makes the coupon button visible. If the coupon switch is off,
        // the button still stays disabled from the step above.
        if (entity.getShopDataSwitch().getEventInfo()){
            takeCoupon.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.VISIBLE);
        }
        // The divider between the coupon and activity rows appears only when both switches are on.
        if(entity.getShopDataSwitch().getCoupon()&&entity.getShopDataSwitch().getEventInfo()){
            activityLine.setVisibility(View.VISIBLE);
        }
        classTeacherListAdapter = new ClassTeacherListAdapter();
        teacherListView.setAdapter(classTeacherListAdapter);
        status = entity.getEntity().getStatus();
        // Starts as the real price. The status and stock checks below may overwrite it with a
        // message.
        tvApplyPrice.setText(String.valueOf(entity.getEntity().getRealPrice()));
        // A price above zero shows the current price next to the struck-through original price. A
        // price of zero or less hides both and shows the free label instead.
        if(entity.getEntity().getRealPrice()>0){
            priceNow.setText("¥"+entity.getEntity().getRealPrice());
            priceOld.setText("¥"+entity.getEntity().getOrPrice());
            priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            priceNow.setVisibility(View.GONE);
            priceOld.setVisibility(View.GONE);
            priceFree.setVisibility(View.VISIBLE);
        }
        // The checks run in this order: status 4 (sold out), then status 5 (sale stopped), then
        // stock. For example, a status-4 course with stock "0" shows the sold-out text and leaves
        // isFull false, but the apply click is still blocked by the status check.
        if(status ==4){
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
            tvApplyPrice.setText("课程已售罄");
        }else if(status ==5){
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
            tvApplyPrice.setText("课程已停售");
        }else if(TextUtils.isEmpty(entity.getEntity().getAvailableStock())||Integer.parseInt(entity.getEntity().getAvailableStock())<=0){
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
            tvApplyPrice.setText("名额已满");
            isFull = true;
        }
        courseId = entity.getEntity().getId();
        liveDetailName.setText(entity.getEntity().getCourseName());
        // A missing time becomes an empty string. For example, an open time of "10:00" with no end
        // time shows "10:00 - ".
        String startTime = TextUtils.isEmpty(entity.getEntity().getOpenTime())?"":entity.getEntity().getOpenTime();
        String endTime = TextUtils.isEmpty(entity.getEntity().getEndTime())?"":entity.getEntity().getEndTime();
         liveTime.setText(startTime+" - "+endTime);
        liveClassNum.setText("共"+entity.getEntity().getNodeNum()+"讲");
        // A positive limit day shows the days left, e.g. "5" gives 距离停售还有5天. An empty, zero or
        // negative value shows the stopped text, and a non-numeric value throws.
        if(!TextUtils.isEmpty(entity.getEntity().getLimitDay())) {
            if (Integer.parseInt(entity.getEntity().getLimitDay()) > 0) {
                liveStopDay.setText("距离停售还有" + entity.getEntity().getLimitDay() + "天");
            } else liveStopDay.setText("此课已停售，请关注其它");
        }else  liveStopDay.setText("此课已停售，请关注其它");
        List<LiveCourseDetailEntity.EntityBean.TeacherListBean> mData = new ArrayList<>();

            // Teachers are added first, then assistants, each flagged as teacher or not. If both
            // lists are null or empty, a single "暂无讲师" placeholder is used instead, so the adapter
            // always gets at least one item.
            if((entity.getEntity().getTeacherList() != null && !entity.getEntity().getTeacherList().isEmpty())|| (entity.getEntity().getAssistantList() != null && !entity.getEntity().getAssistantList().isEmpty())){
                if (entity.getEntity().getTeacherList() != null ) {
                    for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : entity.getEntity().getTeacherList()){
                        teacherListBean.setTeacher(true);
                        mData.add(teacherListBean);
                    }

                }
                if (entity.getEntity().getAssistantList() != null) {
                    for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean : entity.getEntity().getAssistantList()){
                        teacherListBean.setTeacher(false);
                        mData.add(teacherListBean);
                    }

                }
            }else{
                LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean = new LiveCourseDetailEntity.EntityBean.TeacherListBean();
                teacherListBean.setTeacherName("暂无讲师");
                teacherListBean.setTeacher(true);
                LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX imageMapBeanX =
                        new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX();
                LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX mobileUrlMapBeanX =
                        new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX();
                // Fills the placeholder's image chain so that
                // getImageMap().getMobileUrlMap().getLarge(), as TeacherHeaderAdapter calls it,
                // yields an empty string instead of hitting a null.
                mobileUrlMapBeanX.setLarge("");
                imageMapBeanX.setMobileUrlMap(mobileUrlMapBeanX);
                teacherListBean.setImageMap(imageMapBeanX);
                mData.add(teacherListBean);
            }

            classTeacherListAdapter.setNewData(mData);

        // Same stock rule as the apply check: "3" gives 剩余3个名额, while empty or "0" gives 名额已满.
        if(!TextUtils.isEmpty(entity.getEntity().getAvailableStock())) {
            if (Integer.parseInt(entity.getEntity().getAvailableStock()) > 0) {
                livePosition.setText("剩余" + entity.getEntity().getAvailableStock() + "个名额");
            } else livePosition.setText("名额已满");
        }else livePosition.setText("名额已满");
        if(!TextUtils.isEmpty(entity.getEntity().getDetails())) {
            // Details are rendered as rich text only when non-empty. Otherwise the view keeps its
            // layout text.
            RichText.from(entity.getEntity().getDetails()).into(liveDetailContent);
        }
        liveDetailValidDay.setText(String.valueOf(entity.getEntity().getValidDay()));
        if(!TextUtils.isEmpty(entity.getEntity().getFreshCatalog())) {
            liveDetailUpdateTo.setText(entity.getEntity().getFreshCatalog());
        }else liveDetailUpdateTo.setText("暂无更新");
        liveDetailService.setText("· " + entity.getEntity().getCourseService());
        // Without activities, a single "暂无活动" row is shown, so the list is never blank.
        if (entity.getCourseInfoActivity() != null && !entity.getCourseInfoActivity().isEmpty()) {
            liveDetailActivityListView.setAdapter(new ActivityAdapter(entity.getCourseInfoActivity()));
        } else {
            LiveCourseDetailEntity.CourseInfoActivityBean nullData = new LiveCourseDetailEntity.CourseInfoActivityBean();
            nullData.setActivityName("暂无活动");
            List<LiveCourseDetailEntity.CourseInfoActivityBean> nullList = new ArrayList<>();
            nullList.add(nullData);
            liveDetailActivityListView.setAdapter(new ActivityAdapter(nullList));
        }
        // The trial video code, course name and consultation URL are kept for the click handlers.
        tryVideo = entity.getEntity().getAudition();
        tryVideoName = entity.getEntity().getCourseName();
        webUrl = entity.getConsultationUrl();
        teacherAdapter = new LiveCourseDetailTeacherAdapter(R.layout.item_live_course_detail_teacher,entity.getEntity().getTeacherList());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaches this fragment so the presenter's coupon responses come back to setCourseCoupon
        // and takeCouponSuccess.
        mPresenter.attachView(this, getActivity());
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (ClassroomLiveDetailActivity) getActivity();
    }

    @Override
    public void showDataSuccess(CourseDetailEntity result) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showBuyFeeResult(boolean result) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity result) {

    }

    @Override
    public void showDataError(String errorMessage) {

    }

    @Override
    public void applyResult() {
        // Only clears the loading state back to the content view.
        showContentView();
    }
    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList) {
        showContentView();
        if (!couponDialog.isVisible()) {
            couponDialog.setCouponData(couponList);
            couponDialog.setOnTakeCouponListener(s -> mPresenter.takeCourseCoupon(s));
            couponDialog.show(getFragmentManager(), "CourseCouponDialog");
        } else {
            couponDialog.setCouponData(couponList);
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Requests the coupon list again so the open dialog reflects the coupon just taken.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    private CourseCouponDialog couponDialog;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.ll_below)
    LinearLayout llBelow;
    private String tryVideo;
    /**
     * Course status from the entity. The values 4 and 5 are the ones treated as sold out and sale
     * stopped.
     */
    private int status;
    private String tryVideoName;
    private String webUrl;

    /**
     * True shows llTop and hides llBelow, and false does the reverse. The null checks let this be
     * called while the views are not bound.
     */
    public void isBuy(boolean isBuy) {
        if (isBuy) {
            if (llTop != null)
                llTop.setVisibility(View.VISIBLE);
            if (llBelow != null)
                llBelow.setVisibility(View.GONE);

        } else {
            if (llTop != null)
                llTop.setVisibility(View.GONE);
            if (llBelow != null)
                llBelow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 活动adapter
     */
    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        public ActivityAdapter(@Nullable List<LiveCourseDetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,  LiveCourseDetailEntity.CourseInfoActivityBean item) {
            // Each activity name is shown with a bullet prefix.
            helper.setText(R.id.item_course_activity_name, "· " + item.getActivityName());
        }
    }

    /**
     * 讲师adapter
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {
        public TeacherHeaderAdapter(@Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
            super(R.layout.layout_item_course_teacher_list, data);

        }

        @Override
        protected void convert(BaseViewHolder helper,  LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            ImageView imThumb = helper.getView(R.id.item_course_teacher_image);
            // Loads the large mobile image through Glide. An item with a null image map or URL map
            // would throw here.
            Glide.with(mContext).load(item.getImageMap().getMobileUrlMap().getLarge()).into(imThumb);
            // Both branches set the margins explicitly because view holders are recycled. A holder
            // that was last before gets the -10 px right margin back when reused in the middle.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                //最后一个,不设负边距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imThumb.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                imThumb.setLayoutParams(params);
            } else {
                //其余的,负右边距使头像重叠
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imThumb.getLayoutParams();
                params.setMargins(0, 0, -10, 0);
                imThumb.setLayoutParams(params);
            }
        }
    }

    @BindView(R.id.activityLine)
    View activityLine;
    @BindView(R.id.activityLayout)
    LinearLayout activityLayout;
    @BindView(R.id.pledgeLayout)
    LinearLayout pledgeLayout;
    @BindView(R.id.take_coupon)
    LinearLayout takeCoupon;
    @BindView(R.id.couponLayout)
    LinearLayout couponLayout;
    /**
     * Clicks are dispatched by view id. Share, feedback and apply go to the hosting activity; the
     * rest are handled here.
     */
    @OnClick({R.id.ll_apply,R.id.take_coupon,R.id.class_play,R.id.ll_consult,R.id.rb_feedback,R.id.rb_share,R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_consult:
                ((ClassroomLiveDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_feedback:
                activity.feedback();

                break;
            case R.id.rb_consult:
                // Opens AdvisoryActivity with the consultation URL, or shows a toast when no URL
                // was given.
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", webUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                }else showShortToast("暂时没有咨询");
                break;
            case R.id.class_play:
                // Passes the trial video code and the course name to the player, flagged as live
                // playback.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.COURSE_NAME, tryVideoName);
                bundle.putString(Constant.DOWNLOAD_VIDEOCODE, tryVideo);
                bundle.putBoolean("isLiveBack", true);
                startActivity(LocalVideoPlayActivity.class, bundle);
                break;
                case R.id.take_coupon:
                    // A stored user id below 1 means not logged in. In that case it opens
                    // LoginActivity with type 2 and returns before requesting coupons.
                    if (PreferencesUtils.getLong(requireActivity(), Constant.USERIDKEY) < 1) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                        startActivity(intent);
                        return;
                    }
                    // The loading view shown here is cleared by showContentView in
                    // setCourseCoupon.
                    showLoadingView();
                    mPresenter.getCourseCouponList(String.valueOf(courseId));
                    break;
                case R.id.ll_apply:
                    // Uses the same order as initView: status 4, then 5, then isFull, each showing
                    // a toast and returning. Only after these checks and the login check does it
                    // hand the apply to the activity.
                    if (status ==4){
                        ToastUtil.show("课程已售罄",0);
                        return;
                    }else if(status ==5){
                        ToastUtil.show("课程已停售",0);
                        return;
                    }else if(isFull){
                        ToastUtil.show("名额已满，请关注其它",0);
                        return;
                    }
                    if (PreferencesUtils.getLong(requireActivity(), Constant.USERIDKEY) < 1) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                        startActivity(intent);
                        return;
                    }
                    activity.applyCourse();
                    break;
        }
    }

    @BindView(R.id.price_now)
    TextView priceNow;
    @BindView(R.id.price_old)
    TextView priceOld;
    @BindView(R.id.price_free)
    TextView priceFree;
    @BindView(R.id.tv_RMB_icon)
    TextView tvRMBIcon;
    @BindView(R.id.tv_apply_price)
    TextView tvApplyPrice;
    @BindView(R.id.tv_apply_now)
    TextView tvApplyNow;
    /**
     * Set in initView and sent to the presenter as a string when the coupon list is requested.
     */
    private int courseId;
}
