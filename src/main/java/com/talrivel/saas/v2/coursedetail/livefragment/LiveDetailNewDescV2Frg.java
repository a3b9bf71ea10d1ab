/*
 * Fills the description tab of a live course detail screen from a LiveCourseDetailEntity passed in
 * the fragment arguments under "liveDetail", binding the title, a horizontal teacher strip, rows
 * that are shown or hidden by the shop data switches, validity text, prices, student count,
 * service and activity rows, and an HTML details web view. Coupons are the only data loaded
 * asynchronously: initView asks the CourseDetailPresenter for the course's coupon list and the
 * presenter answers through setCourseCoupon, which stores the list for the coupon dialog. Taking a
 * coupon in that dialog goes back through the presenter, and takeCouponSuccess requests the list
 * again so the row and the stored list refresh. The web view is created and attached in initView
 * and detached and destroyed in onDestroy. Most other contract callbacks are left empty.
 */
package com.talrivel.saas.v2.coursedetail.livefragment;

import android.graphics.Paint;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.ExpertDetailActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.OpenMemberActivity;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.DemoWebViewHelper;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.HtmlFormat;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.CourseCouponDialog;
import com.talrivel.saas.widget.CourseInfoDialog;
import com.talrivel.saas.widget.DemoSafeWebView;
import com.talrivel.saas.widget.LiveActivityDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Description fragment of the live course detail page; acts as the CourseDetailContract view for
 * coupon loading and coupon taking.
 */
public class LiveDetailNewDescV2Frg extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_desc_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    @BindView(R.id.live_detail_name)
    TextView liveDetailName;
    @BindView(R.id.live_detail_teacher_list_view)
    RecyclerView liveDetailTeacherListView;
    @BindView(R.id.liveStudents)
    TextView liveStudents;

    @BindView(R.id.liveServiceLayout)
    LinearLayout liveServiceLayout;
    @BindView(R.id.liveServiceTv)
    TextView liveServiceTv;

    @BindView(R.id.liveActivityLayout)
    LinearLayout liveActivityLayout;
    @BindView(R.id.liveActivityTv)
    TextView liveActivityTv;
    @BindView(R.id.liveActivityOpen)
    ImageView liveActivityOpen;
    @BindView(R.id.liveCouponLayout)
    LinearLayout liveCouponLayout;
    @BindView(R.id.liveCouponTv)
    TextView liveCouponTv;
    @BindView(R.id.liveCouponOpen)
    ImageView liveCouponOpen;
    @BindView(R.id.openLiveDetail)
    TextView openLiveDetail;//直播详情
    /**
     * Divider that initView shows only when the pledge and event-info switches are both on.
     */
    @BindView(R.id.activityLine)
    View activityLine;
    /**
     * Divider that initView shows when the coupon switch is on together with the pledge switch,
     * the event-info switch, or both.
     */
    @BindView(R.id.serviceLine)
    View serviceLine;

    /**
     * Receives the validity text only when the course's valid type is 2; liveValidType2 receives
     * it for every other type, so just one of the two is filled.
     */
    @BindView(R.id.liveValidType1)
    TextView liveValidType1;
    @BindView(R.id.liveValidType2)
    TextView liveValidType2;

    @BindView(R.id.liveNewPrice)
    TextView liveNewPrice;
    @BindView(R.id.liveOldPrice)
    TextView liveOldPrice;

    @BindView(R.id.joinMemberLayout)
    LinearLayout joinMemberLayout;
    @BindView(R.id.memberProduct)
    TextView memberProduct;
    @BindView(R.id.openMember)
    TextView openMember;

    @BindView(R.id.detailContentRoot)
    LinearLayout detailContentRoot;

    /**
     * Binds the course's teachers; its item clicks open ExpertDetailActivity.
     */
    private TeacherHeaderAdapter teacherAdapter;
    LiveDetailNewV2Act activity;
    private DemoSafeWebView webView;

    /**
     * Last coupon list delivered by setCourseCoupon; null until the first callback, and read by
     * the coupon button to decide between the dialog and a toast.
     */
    private List<CourseCouponEntity.EntityBean> couponData;
    /**
     * Set only when the course has at least one activity, so a non-null value here is never empty.
     */
    private List<LiveCourseDetailEntity.CourseInfoActivityBean> activityData;
    /**
     * Raw details HTML for CourseInfoDialog; stays null when the entity's details are empty.
     */
    private String details;
    /**
     * Read once from the arguments and reused for the first coupon request and for every reload
     * after a coupon is taken.
     */
    private int courseId;


    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // The web view is built in code and added as the last child of detailContentRoot rather
        // than declared in the layout, so onDestroy must remove it from that parent.
        webView = new DemoSafeWebView(requireActivity());
        detailContentRoot.addView(webView);

        DemoWebViewHelper.initWebView(requireActivity(), webView);
        // Nested scrolling is turned off on the horizontal teacher list so it does not dispatch
        // nested scroll events to a scrolling parent.
        liveDetailTeacherListView.setNestedScrollingEnabled(false);
        liveDetailTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherHeaderAdapter();
        // The empty view stays visible when the entity has no teacher list, because setNewData is
        // then never called.
        teacherAdapter.setEmptyView(R.layout.empty_teacher_view, liveDetailTeacherListView);
        liveDetailTeacherListView.setAdapter(teacherAdapter);

        // The host must put a LiveCourseDetailEntity under "liveDetail"; the cast and the
        // getEntity call below rely on it being there.
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        courseId = liveCourseDetailEntity.getEntity().getId();

        liveActivityOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because activityData is only assigned a non-empty list, the else branch covers
                // both "no activities" and "never set".
                if (activityData != null && !activityData.isEmpty()) {
                    LiveActivityDialog liveActivityDialog = new LiveActivityDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activityData", (Serializable) activityData);
                    liveActivityDialog.setArguments(bundle);
                    liveActivityDialog.show(getChildFragmentManager(), "LiveActivityDialog");
                } else {
                    Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                }

            }
        });

        liveCouponOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user id equal to the default id sends the user to LoginActivity instead
                // of opening the coupon dialog.
                if (PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (couponData != null && !couponData.isEmpty()) {
                    CourseCouponDialog couponDialog = new CourseCouponDialog();
                    couponDialog.setCouponData(couponData);
                    // The take action is forwarded to the presenter; on success takeCouponSuccess
                    // reloads the list, which updates couponData and the coupon row text.
                    couponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
                    couponDialog.show(getFragmentManager(), "CourseCouponDialog");
                } else {
                    Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
                }

            }
        });

        openLiveDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseInfoDialog infoDialog = new CourseInfoDialog();
                Bundle bundle = new Bundle();
                // details may be null here when the course has no details text.
                bundle.putString("courseInfo", details);
                infoDialog.setArguments(bundle);
                infoDialog.show(getChildFragmentManager(), "CourseInfoDialog");
            }
        });

        // The answer arrives asynchronously in setCourseCoupon; until then couponData is null and
        // the coupon button shows the empty toast.
        mPresenter.getCourseCouponList(String.valueOf(courseId));

        liveDetailName.setText("【直播】" + liveCourseDetailEntity.getEntity().getCourseName());

        // Each switch only makes its row visible and nothing here hides a row, so rows start from
        // whatever visibility the layout gives them.
        if (liveCourseDetailEntity.getShopDataSwitch().getBuyNumber()) {
            liveStudents.setVisibility(View.VISIBLE);
        }
        if (liveCourseDetailEntity.getShopDataSwitch().getPledge()) {
            liveServiceLayout.setVisibility(View.VISIBLE);
        }
        if (liveCourseDetailEntity.getShopDataSwitch().getEventInfo()) {
            liveActivityLayout.setVisibility(View.VISIBLE);
        }
        if (liveCourseDetailEntity.getShopDataSwitch().getCoupon()) {
            liveCouponLayout.setVisibility(View.VISIBLE);
        }
        if (liveCourseDetailEntity.getShopDataSwitch().getPledge() && liveCourseDetailEntity.getShopDataSwitch().getEventInfo()) {
            activityLine.setVisibility(View.VISIBLE);
        }
        // The two checks together mean serviceLine shows when coupon is on with either other
        // switch; for example pledge off, event info on and coupon on shows serviceLine but leaves
        // activityLine as laid out.
        if (liveCourseDetailEntity.getShopDataSwitch().getCoupon() && liveCourseDetailEntity.getShopDataSwitch().getPledge()) {
            serviceLine.setVisibility(View.VISIBLE);
        }
        if (liveCourseDetailEntity.getShopDataSwitch().getCoupon() && liveCourseDetailEntity.getShopDataSwitch().getEventInfo()) {
            serviceLine.setVisibility(View.VISIBLE);
        }


        // The member banner appears only when the seal switch is not "1" and the buy status allows
        // a member button.
        if (!liveCourseDetailEntity.getSealSwitch().equals("1")) {
            if (liveCourseDetailEntity.getEntity().getCourseBuyStatus().isMemberBut()){
                joinMemberLayout.setVisibility(View.VISIBLE);
                if (liveCourseDetailEntity.getEntity().getCourseBuyStatus() != null&&liveCourseDetailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                    memberProduct.setText("开通会员可享受会员价格");
                    openMember.setText("立即开通");
                } else {
                    memberProduct.setText("会员可享受更多权益,点击续费会员!");
                    openMember.setText("立即续费");
                }
        
            }
        
        }

        // A click converts the TeacherListBean into the ExperListEntity bean passed to
        // ExpertDetailActivity, copying the large image URL, name, description, user and question
        // counts and question fee, and adds the teacher id and question flag as separate extras.
        if (liveCourseDetailEntity.getEntity().getTeacherList() != null) {
            teacherAdapter.setNewData(liveCourseDetailEntity.getEntity().getTeacherList());
            teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
                LiveCourseDetailEntity.EntityBean.TeacherListBean data = ((TeacherHeaderAdapter) adapter).getItem(position);
                if (null != data) {
                    ExperListEntity.EntityBean.ListBean teacherBean = new ExperListEntity.EntityBean.ListBean();
                    ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mobileUrlMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                    // This chain assumes the clicked teacher has an image map with a mobile URL
                    // map, unlike the adapter, which falls back to a default avatar.
                    mobileUrlMapBean.setLarge(data.getImageMap().getMobileUrlMap().getLarge());
                    ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                    imageMapBean.setMobileUrlMap(mobileUrlMapBean);
                    teacherBean.setImageMap(imageMapBean);
                    teacherBean.setTeacherName(data.getTeacherName());
                    teacherBean.setDepict(data.getDepict());
                    teacherBean.setUserNum(data.getUserNum());
                    teacherBean.setQuestionNum(data.getQuestionNum());
                    teacherBean.setQuestionFee(data.getQuestionFee());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teacherBean", teacherBean);
                    bundle.putInt(Constant.TEACHERID_KEY, data.getId());
                    bundle.putInt(Constant.IS_QUESTION, data.getIsQuestion());
                    startActivity(ExpertDetailActivity.class, bundle);
                }
            });
        }

        // The HTML is reformatted by HtmlFormat.getNewContent and loaded with no base URL; the
        // unformatted text is kept for the full-details dialog.
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getDetails())) {
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(liveCourseDetailEntity.getEntity().getDetails()), "text/html", "utf-8", null);
            details = liveCourseDetailEntity.getEntity().getDetails();
        }

        // Type 2 describes fixed dates (study until validTime, enrol until dontBuyTime); any other
        // type describes a day count from validDay. For example 12 nodes and a validDay of 365
        // read "共12节 · 有效期：自购买之日起到365天内可反复学习" followed by the update suffix.
        if (liveCourseDetailEntity.getEntity().getValidType() == 2) {
            SpannableString notice = new SpannableString(liveCourseDetailEntity.getEntity().getDontBuyTime());
            SpannableString specialEffects = new SpannableString(liveCourseDetailEntity.getEntity().getValidTime());

            // A separate span instance is made for each string; both use col_A2A2A2 to set the
            // inserted dates apart from the surrounding text.
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            notice.setSpan(colorSpan1, 0, notice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            specialEffects.setSpan(colorSpan2, 0, specialEffects.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("共").append(String.valueOf(liveCourseDetailEntity.getEntity().getNodeNum()))
                    .append("节 · 有效期：自购买之日起到").append(specialEffects).append("前可反复学习，").append(notice).append("前可自由报名");
            // The latest catalog entry is appended when present, otherwise a fixed "no update"
            // suffix keeps the sentence shape the same.
            if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getFreshCatalog())) {
                ssb.append(" · 更新至：");
                ssb.append(liveCourseDetailEntity.getEntity().getFreshCatalog());
            } else {
                ssb.append(" · 更新至：暂无更新");
            }
            liveValidType1.setText(ssb);
        } else {
            SpannableString specialEffects = new SpannableString(String.valueOf(liveCourseDetailEntity.getEntity().getValidDay()));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            specialEffects.setSpan(colorSpan, 0, specialEffects.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("共").append(String.valueOf(liveCourseDetailEntity.getEntity().getNodeNum())).append("节 · 有效期：自购买之日起到").append(specialEffects).append("天内可反复学习");
            if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getFreshCatalog())) {
                ssb.append(" · 更新至：");
                ssb.append(liveCourseDetailEntity.getEntity().getFreshCatalog());
            } else {
                ssb.append(" · 更新至：暂无更新");
            }
            liveValidType2.setText(ssb);
        }

        // Any real price of zero or below is shown as the free label in col_46D3BC instead of a
        // yen amount in col_fa574a.
        if (liveCourseDetailEntity.getEntity().getRealPrice() > 0) {
            liveNewPrice.setText("¥" + liveCourseDetailEntity.getEntity().getRealPrice());
            liveNewPrice.setTextColor(getResources().getColor(R.color.col_fa574a));
        } else {
            liveNewPrice.setText("免费");
            liveNewPrice.setTextColor(getResources().getColor(R.color.col_46D3BC));
        }

        // The original price is always shown; setFlags replaces the whole paint flag set with
        // exactly anti-alias plus strike-through, so the preceding setAntiAlias call is covered
        // either way.
        liveOldPrice.setText("¥" + liveCourseDetailEntity.getEntity().getOrPrice());
        liveOldPrice.getPaint().setAntiAlias(true);
        liveOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        if (liveCourseDetailEntity.getEntity().getCourseProfile() != null){
            // The + chain is evaluated left to right, so when both getters return numbers the
            // initial and real buy counts are summed before the suffix is appended (100 and 23
            // give "123人学习"); when the profile is null the count text keeps its layout value.
            liveStudents.setText(liveCourseDetailEntity.getEntity().getInitBuyNum() + liveCourseDetailEntity.getEntity().getCourseProfile().getBuyCount() + "人学习");
        }

        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getCourseService())) {
            liveServiceTv.setText(liveCourseDetailEntity.getEntity().getCourseService());
        } else {
            liveServiceTv.setText("暂无服务内容");
        }

        // Only the first activity's name is shown in the row; the full list is kept for
        // LiveActivityDialog.
        if (liveCourseDetailEntity.getCourseInfoActivity() != null && !liveCourseDetailEntity.getCourseInfoActivity().isEmpty()) {
            liveActivityTv.setText(liveCourseDetailEntity.getCourseInfoActivity().get(0).getActivityName());
            activityData = liveCourseDetailEntity.getCourseInfoActivity();
        } else {
            liveActivityTv.setText("暂无活动");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must be attached to this view before its callbacks can reach
        // setCourseCoupon; the cast requires the host activity to be LiveDetailNewV2Act.
        mPresenter.attachView(this, getActivity());
        activity = ((LiveDetailNewV2Act) getActivity());
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {
        // Reveals the content once the presenter reports a result.
        showContentView();
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetail) {

    }

    @Override
    public void showDataError(String desc) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> entityList) {
        // The list is stored even when null or empty, which makes the coupon button show the empty
        // toast instead of the dialog.
        showContentView();
        couponData = entityList;
        if (entityList != null && !entityList.isEmpty()) {
            // Only the first coupon is summarised; type 1 is read as a discount (limitAtion 8
            // gives "优惠8折-折扣券，立即领取") and every other type as a fixed amount off (limitAtion 20
            // gives "减20元-定额券，立即领取").
            if (entityList.get(0).getType() == 1) {
                liveCouponTv.setText("优惠" + entityList.get(0).getLimitAtion() + "折-折扣券，立即领取");
            } else {
                liveCouponTv.setText("减" + entityList.get(0).getLimitAtion() + "元-定额券，立即领取");
            }
        } else {
            liveCouponTv.setText("暂无优惠劵");
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Reloads the coupon list for the same course so the taken coupon's new state reaches
        // couponData and the row text.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity courseInfo) {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedbackInfo) {
    }

    /**
     * Static so it holds no reference to the fragment; it uses the item_course_teacher layout for
     * each teacher in the horizontal strip.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

        public TeacherHeaderAdapter() {
            super(R.layout.item_course_teacher);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            ImageView teacherChadImage = helper.getView(R.id.itemCourseTeacherImage);
            // Teachers without an image map get the default avatar; those with one have their
            // large mobile URL loaded as a circular image.
            if (item.getImageMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), teacherChadImage);
            } else {
                teacherChadImage.setImageResource(R.drawable.me_default_avatar);
            }
            helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
            helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
        }
    }

    @OnClick({R.id.openMember})
    public void onViewClicked(View view) {
        // Same login gate as the coupon button: a default user id opens LoginActivity with
        // bundleHere instead of the member screen.
        if (PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.openMember:
                startActivity(OpenMemberActivity.class);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its parent before being cleared and destroyed, so destroy
        // runs on a view that is no longer in the hierarchy.
        if (detailContentRoot != null) {
            detailContentRoot.removeView(webView);
        }
        if (webView != null) {
            // Loading is stopped and search matches, history, SSL choices and cache are cleared,
            // then a blank page replaces the content before child views are removed and the view
            // is destroyed.
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        // Dropping the reference after destroy lets a repeated onDestroy skip the teardown block
        // through the null check above.
        webView = null;
    }


}
