/*
 * Builds a vertical list of section views for a course detail page: an introduction always, then a
 * review section and a class section when the arguments ask for them. initView creates every
 * section view up front and stores them in order, and SectionAdapter hands out those same views by
 * position, so content is written straight into the views rather than bound. initData then
 * requests reviews and linked classes only for the sections that exist, and the replies fill
 * commentBody and classBody. On the live-course path, the introduction is an empty container into
 * which LiveDetailNewDescV2Frg is placed once the container reaches the window.
 */
package com.talrivel.saas.v2.coursedetail.livefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.contract.LiveInteractiveContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.presenter.LiveInteractivePresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.DemoWebViewHelper;
import com.talrivel.saas.util.HtmlFormat;
import com.talrivel.saas.widget.DemoSafeWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课程、小班课详情(新版)的“详情”页：一个纵向列表，依次是课程介绍、评价(参数 "comment")、
 * 互动(参数 "interactive")三段。详情页的标签点“详情”“评价”“互动”时滚到第 0、1、2 段。
 * 直播课程的介绍由 LiveDetailNewDescV2Frg 显示；小班课在这里直接显示开课时间、课时、有效期、服务和课程详情。
 */
public class LiveIntroductionFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    /** 评价段最多显示几条 */
    private static final int COMMENT_SHOWN = 3;

    @BindView(R.id.live_introduction_list)
    public RecyclerView courseDetailListView;

    /**
     * The index in this list is both the adapter position and the view type.
     */
    private final List<View> sections = new ArrayList<>();
    private int courseId;
    private FrameLayout introContainer;
    /**
     * Set once the description fragment has been placed, so reattaching the container doesn't add
     * it again.
     */
    private boolean introAdded;
    /**
     * Created only when the small-class course has detail HTML; otherwise it stays null and
     * onDestroy skips it.
     */
    private DemoSafeWebView webView;
    /**
     * commentTitle and commentBody stay null unless the comment argument is true; classBody
     * likewise stays null unless interactive is true.
     */
    private TextView commentTitle;
    private LinearLayout commentBody;
    private LinearLayout classBody;
    private LiveInteractivePresenter interactivePresenter;

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_introduction;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // Arguments must be set. The detail is read only on the non-live path in introSection.
        LiveCourseDetailEntity detail = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        courseId = getArguments().getInt(Constant.COURSEID);
        courseDetailListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sections.add(introSection(detail));
        // Positions depend on the flags: with comment false and interactive true, the class
        // section sits at position 1.
        if (getArguments().getBoolean("comment")) {
            View section = section("评价");
            commentTitle = section.findViewById(R.id.live_section_title);
            commentBody = section.findViewById(R.id.live_section_body);
            sections.add(section);
        }
        if (getArguments().getBoolean("interactive")) {
            View section = section("互动 · 关联班级");
            classBody = section.findViewById(R.id.live_section_body);
            sections.add(section);
        }
        courseDetailListView.setAdapter(new SectionAdapter());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // Requests go out only for sections that were created, so the views the results are
        // written into exist.
        if (commentBody != null) {
            mPresenter.getCourseComment(String.valueOf(courseId), null, "1");
        }
        if (classBody != null) {
            interactivePresenter = new LiveInteractivePresenter();
            // Class results go to a separate ClassesView, since this fragment already implements
            // the course-detail view contract.
            interactivePresenter.attachView(new ClassesView(), getActivity());
            interactivePresenter.getClassBindingCourse(String.valueOf(courseId));
        }
    }

    @Override
    protected void doRetry() {
    }

    private View section(String title) {
        // Inflated against the list so that RecyclerView layout params are produced, but not
        // attached; the adapter attaches it later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_introduction_section, courseDetailListView, false);
        ((TextView) view.findViewById(R.id.live_section_title)).setText(title);
        return view;
    }

    private TextView line(String text, int colorRes) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        // 13sp text; the vertical padding of 4 is in pixels, not dp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(getResources().getColor(colorRes));
        tv.setPadding(0, 4, 0, 4);
        return tv;
    }

    /**
     * 课程介绍：直播课程详情页(参数 from 为 "LiveDetailNewAct")放一个容器，挂上 LiveDetailNewDescV2Frg；
     * 小班课直接列出课程信息和详情 html。
     */
    private View introSection(LiveCourseDetailEntity detail) {
        // Only this exact from value selects the container. Any other value, including none,
        // builds the small-class introduction and needs detail to be non-null.
        if ("LiveDetailNewAct".equals(getArguments().getString("from"))) {
            introContainer = new FrameLayout(getActivity());
            // A generated id is needed because the child fragment transaction targets the
            // container by its id.
            introContainer.setId(View.generateViewId());
            introContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return introContainer;
        }
        View section = section("课程介绍");
        LinearLayout body = section.findViewById(R.id.live_section_body);
        LiveCourseDetailEntity.EntityBean course = detail.getEntity();
        // TextUtils.isEmpty treats null as empty, so a missing time prints as nothing; for
        // example, an empty open and an end of "X" give "开课时间： - X".
        String open = TextUtils.isEmpty(course.getOpenTime()) ? "" : course.getOpenTime();
        String end = TextUtils.isEmpty(course.getEndTime()) ? "" : course.getEndTime();
        body.addView(line("开课时间：" + open + " - " + end, R.color.live_text_main));
        body.addView(line("共" + course.getNodeNum() + "讲", R.color.live_text_main));
        // validType 2 shows a fixed deadline from validTime; every other value shows a number of
        // days after purchase, from validDay.
        if (course.getValidType() == 2) {
            body.addView(line("有效期：" + course.getValidTime() + "前可反复学习", R.color.live_text_main));
        } else {
            body.addView(line("有效期：自购买之日起" + course.getValidDay() + "天内可反复学习", R.color.live_text_main));
        }
        if (!TextUtils.isEmpty(course.getCourseService())) {
            body.addView(line("服务：" + course.getCourseService(), R.color.live_text_main));
        }
        if (!TextUtils.isEmpty(course.getDetails())) {
            // The WebView is added to the section before setup and loading. Its HTML passes
            // through HtmlFormat.getNewContent and loads with no base URL.
            webView = new DemoSafeWebView(requireActivity());
            body.addView(webView);
            DemoWebViewHelper.initWebView(requireActivity(), webView);
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(course.getDetails()), "text/html", "utf-8", null);
        }
        return section;
    }

    /** 每一段一个条目，各段的类型不同，条目不复用 */
    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Returning the position gives each position its own view type, so onCreateViewHolder can
         * use viewType as the index into sections.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(sections.get(viewType)) {
            };
            // Each section View exists only once; marking the holder unrecyclable keeps
            // RecyclerView from pooling it and reusing it at another position.
            holder.setIsRecyclable(false);
            return holder;
        }

        /**
         * Nothing to bind here: section contents are written into the views directly.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // 容器进了界面才能挂 fragment
            if (holder.itemView == introContainer && !introAdded && isAdded()) {
                // isAdded keeps the transaction from running after this fragment has left its
                // activity. The flag is set before the transaction, so later attaches skip it.
                introAdded = true;
                // The description fragment receives this fragment's own arguments, including
                // liveDetail and the course id.
                Fragment descFrg = Fragment.instantiate(requireContext(), LiveDetailNewDescV2Frg.class.getName(), getArguments());
                // The child fragment manager ties the description fragment to this fragment's
                // lifecycle; commitAllowingStateLoss lets the commit go through even after state
                // has been saved.
                getChildFragmentManager().beginTransaction().replace(introContainer.getId(), descFrg).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
        // Clearing first means a repeated result replaces the shown reviews instead of appending
        // to them.
        commentBody.removeAllViews();
        List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> list =
                entity.getEntity() == null ? null : entity.getEntity().getList();
        // The title count comes from getSize, not from the list length: a size of 12 with five
        // items gives the title "评价(12)" but shows three reviews.
        int total = entity.getEntity() == null ? 0 : entity.getEntity().getSize();
        commentTitle.setText("评价(" + total + ")");
        if (list == null || list.isEmpty()) {
            commentBody.addView(line("暂无评价", R.color.live_text_gray));
            return;
        }
        // Each shown review adds two lines, the name with stars and then the content, so three
        // reviews add six lines.
        for (int i = 0; i < Math.min(COMMENT_SHOWN, list.size()); i++) {
            CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item = list.get(i);
            StringBuilder stars = new StringBuilder();
            // One star per score point: a score of 4 gives four stars, and zero or a negative
            // score gives none.
            for (int s = 0; s < item.getScore(); s++) {
                stars.append('★');
            }
            commentBody.addView(line(item.getUserName() + "  " + stars, R.color.live_text_gray));
            commentBody.addView(line(item.getContent(), R.color.live_text_main));
        }
    }

    /** 关联班级的结果 */
    private class ClassesView implements LiveInteractiveContract.View {

        @Override
        public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entityBeanList) {
            // Clearing first lets a later result or error replace what was shown; a null list and
            // an empty list both show the placeholder.
            classBody.removeAllViews();
            if (entityBeanList == null || entityBeanList.isEmpty()) {
                classBody.addView(line("暂无关联班级", R.color.live_text_gray));
                return;
            }
            for (LiveInteractiveEntity.EntityBean bean : entityBeanList) {
                classBody.addView(line("· " + bean.getName(), R.color.live_text_main));
            }
        }

        @Override
        public void showDataError(String message) {
            classBody.removeAllViews();
            classBody.addView(line(message, R.color.live_text_gray));
        }

        @Override
        public void showDataSuccess(LiveInteractiveEntity data) {
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showContentView() {
        }

        @Override
        public void showRetryView() {
        }

        @Override
        public void showEmptyView(String message) {
        }

        @Override
        public void applyResult() {
        }

        @Override
        public void setAdapter() {
        }
    }

    @Override
    public void showDataError(String message) {
        // Error text is added only while the review body is empty, so it never replaces reviews
        // already shown, and it is skipped when there is no review section.
        if (commentBody != null && commentBody.getChildCount() == 0) {
            commentBody.addView(line(message, R.color.live_text_gray));
        }
    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {
    }

    @Override
    public void showBuyFeeResult(boolean success) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity entity) {
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList) {
    }

    @Override
    public void takeCouponSuccess() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the class presenter that initData attached.
        if (interactivePresenter != null) {
            interactivePresenter.detachView();
        }
        if (webView != null) {
            // The WebView is taken out of its parent before it is stopped, blanked and destroyed,
            // so the view tree no longer holds it when destroy runs.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }
}
