/*
 * Builds the introduction tab as a list of up to three section rows: course details, a comment
 * preview and linked classes. The "comment" and "interactive" arguments decide whether the last
 * two appear. CourseDetailPresenter fills the detail and comment sections through this fragment's
 * CourseDetailContract.View callbacks, and LiveInteractivePresenter fills the class section
 * through the inner ClassView. showCourseDetailData works out isBuy, isFree and member, copies
 * them to the hosting activity and posts a sticky share message; those flags then decide what the
 * bottom bar's sticky SetPlayerEvent does. Comment pages come back through one callback: page 1
 * refreshes the preview and may open the comment dialog, and later pages are posted out as
 * LoadMoreEvent.
 */
package com.talrivel.saas.v2.coursedetail.coursefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.community.ClassDetailsActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.OpenMemberActivity;
import com.talrivel.saas.activity.SubmitOrderActivity;
import com.talrivel.saas.adapter.CourseClassAdapter;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.contract.LiveInteractiveContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.CourseFrgToAcMessage;
import com.talrivel.saas.entity.CourseShareEvent;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.entity.LoadMoreEvent;
import com.talrivel.saas.entity.OpenCommentEvent;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.RefreshCourseFeedBackEvent;
import com.talrivel.saas.entity.SetPlayerEvent;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.presenter.LiveInteractivePresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.widget.CourseActivityDialog;
import com.talrivel.saas.widget.CourseCommentDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版课程详情的"介绍"：一个列表，0 课程信息与简介，1 评价(按开关)，2 关联班级(按开关)。
 * 页面底部的报名/购买、评论、分享按钮通过粘性事件交给这里处理。
 */
public class CourseIntroductionFragment extends Fragment implements CourseDetailContract.View {

    /**
     * These values are both the adapter's item types and each Section's identity; the comment and
     * class types share one layout.
     */
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_CLASSES = 2;

    /**
     * 详情页据此同步页签(滚动、点页签定位)
     */
    public RecyclerView courseDetailListView;

    /**
     * Both presenters live as long as the fragment but are attached to it only between
     * onCreateView and onDestroyView.
     */
    private final CourseDetailPresenter presenter = new CourseDetailPresenter(null);
    private final LiveInteractivePresenter classPresenter = new LiveInteractivePresenter();
    private SectionAdapter adapter;
    /**
     * The three Section objects are reused for the fragment's life; updates change their lists and
     * call notifyDataSetChanged instead of replacing the adapter's data.
     */
    private final Section detailSection = new Section(TYPE_DETAIL);
    private final Section commentSection = new Section(TYPE_COMMENT);
    private final Section classSection = new Section(TYPE_CLASSES);

    private int courseId;
    private String courseType;
    private String classId;
    private CourseDetailEntity.DetailEntity detail;
    /**
     * These flags stay false until the detail arrives; onSetPlayer tests them in the order isBuy,
     * isFree, member.
     */
    private boolean isBuy;
    private boolean isFree;
    private boolean member;
    /**
     * 评论页码：OpenCommentEvent 取第 1 页，LoadMoreEvent 取后面的页
     */
    private boolean loadingDialogPage;
    /**
     * Null until the detail loads, so onShare does nothing before then.
     */
    private CourseDetailToOtherMessage shareMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        courseDetailListView = (RecyclerView) inflater.inflate(R.layout.fragment_course_introduction, container, false);
        courseDetailListView.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle args = getArguments();
        // Both optional sections are shown when there are no arguments or a key is missing.
        boolean comment = true;
        boolean interactive = true;
        if (args != null) {
            courseId = args.getInt(Constant.COURSEID, Constant.DEFAULT_COURSEID);
            courseType = args.getString(Constant.COURSE_TYPE_KEY);
            classId = args.getString(Constant.CLASS_ID_KEY);
            comment = args.getBoolean("comment", true);
            interactive = args.getBoolean("interactive", true);
        }
        // The detail row always comes first; for example, comment false and interactive true gives
        // the list detail, classes, with classes at position 1.
        List<MultiItemEntity> sections = new ArrayList<>();
        sections.add(detailSection);
        if (comment) {
            sections.add(commentSection);
        }
        if (interactive) {
            sections.add(classSection);
        }
        adapter = new SectionAdapter(sections);
        courseDetailListView.setAdapter(adapter);
        // Presenters are attached before the requests below are issued so their results have a
        // view to reach.
        presenter.attachView(this, getActivity());
        classPresenter.attachView(new ClassView(), getActivity());
        // The isRegistered check avoids a second register when the view is recreated; sticky
        // events posted earlier, such as a bottom-bar tap, are delivered at this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The three requests run independently; the comment request asks for page "1" with a null
        // second argument.
        presenter.getCourseDetail(String.valueOf(courseId));
        if (comment) {
            presenter.getCourseComment(String.valueOf(courseId), null, "1");
        }
        if (interactive) {
            classPresenter.getClassBindingCourse(String.valueOf(courseId));
        }
        return courseDetailListView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering and detaching stop late events and responses from updating the destroyed
        // list.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        classPresenter.detachView();
        super.onDestroyView();
    }

    private boolean loggedIn() {
        return PreferencesUtils.getLong(getContext(), Constant.USERIDKEY) != Constant.USERDEFAULTID;
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {
        detail = entity;
        CourseDetailEntity.DetailEntity.EntityBean course = entity.getEntity();
        // A missing buy status counts as neither bought nor free.
        isBuy = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isBuy();
        isFree = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isFree();
        // Member handling applies only when sealSwitch is 2 and memberCourse is 1.
        member = entity.getSealSwitch() == 2 && course.getMemberCourse() == 1;
        adapter.notifyDataSetChanged();
        // The order number exists only for a bought course with a purchase record; otherwise it is
        // null, and it is used both in the share message and in the what 1102 event.
        String orderNo = isBuy && course.getCourseBuyStatus().getRecord() != null ? course.getCourseBuyStatus().getRecord().getOrderNo() : null;
        // Activity fields are written only when the host is CourseDetailV2Activity; isFreeStr is
        // "免费" for a free course and empty otherwise.
        if (getActivity() instanceof CourseDetailV2Activity) {
            CourseDetailV2Activity activity = (CourseDetailV2Activity) getActivity();
            activity.isBuy = isBuy;
            activity.isFreeStr = isFree ? "免费" : "";
            activity.webUrl = course.getAdvisoryUrl();
            activity.isPhoneCall = course.getAdvisoryType();
        }
        shareMessage = new CourseDetailToOtherMessage();
        shareMessage.what = 120;
        shareMessage.shareUrl = course.getShareUrl();
        shareMessage.courseName = course.getCourseName();
        // The HTML summary is reduced to trimmed plain text for the share description; an empty
        // summary gives "".
        shareMessage.courseDes = TextUtils.isEmpty(course.getSummary()) ? "" : Html.fromHtml(course.getSummary()).toString().trim();
        shareMessage.courseImageUrl = course.getImageMap() == null ? null : course.getImageMap().getMobileUrlMap().getLarge();
        shareMessage.orderNo = orderNo;
        // Posted sticky so that subscribers registering later, such as the directory tab, still
        // get the latest share data and order number.
        EventBus.getDefault().postSticky(shareMessage);
        // A bought course also announces what 1102 with its order number; this event is not
        // sticky.
        if (isBuy) {
            CourseFrgToAcMessage bought = new CourseFrgToAcMessage();
            bought.what = 1102;
            bought.orderNo = orderNo;
            EventBus.getDefault().post(bought);
        }
    }

    /**
     * 底部的报名/购买：已购买开始学习，免费的直接报名，会员课程去开通会员，其余去下单
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSetPlayer(SetPlayerEvent event) {
        // Removing the event means one tap is acted on once; a tap before the detail loads is
        // dropped, not kept for later.
        EventBus.getDefault().removeStickyEvent(event);
        if (detail == null) {
            return;
        }
        // The order sets priority: a bought member course starts playback, and a free member
        // course creates a free order instead of opening membership.
        if (isBuy) {
            startCourse(true);
        } else if (isFree) {
            presenter.createFreeOrder(String.valueOf(courseId));
        } else if (member) {
            startActivity(new Intent(getActivity(), OpenMemberActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.COURSE_TYPE_KEY, courseType);
            intent.putExtra(Constant.CLASS_ID_KEY, classId);
            intent.putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE);
            startActivity(intent);
        }
    }

    /**
     * Playback is requested by posting an android.os.Message with what 1101 and a boxed Boolean;
     * both callers here pass true.
     */
    private void startCourse(boolean buy) {
        Message message = new Message();
        message.what = 1101;
        message.obj = buy;
        EventBus.getDefault().post(message);
    }

    @Override
    public void showBuyFeeResult(boolean success) {
        // A failed free order does nothing here; errors arrive through showDataError.
        if (success) {
            Toast.makeText(getContext(), "报名成功", Toast.LENGTH_SHORT).show();
            if (getActivity() instanceof CourseDetailV2Activity) {
                ((CourseDetailV2Activity) getActivity()).refreshDetail();
            }
            // The detail is reloaded so that isBuy turns true and a later bottom-bar tap starts
            // the course directly.
            presenter.getCourseDetail(String.valueOf(courseId));
            startCourse(true);
        }
    }

    /**
     * 底部的"评论"：取第一页评论后打开评论列表
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenComment(OpenCommentEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The flag is set before the request so that the first-page result opens the dialog; the
        // "more" link in the preview row also comes through here.
        loadingDialogPage = true;
        presenter.getCourseComment(String.valueOf(courseId), null, "1");
    }

    /**
     * 评论列表要下一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMore(LoadMoreEvent event) {
        // Only events with isAddData false are taken as page requests, and the page number comes
        // from getCurrentPage.
        if (!event.isAddData()) {
            presenter.getCourseComment(String.valueOf(courseId), null, String.valueOf(event.getCurrentPage()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshComment(RefreshCourseFeedBackEvent event) {
        // Unlike the other sticky handlers this one leaves its event in place, so each later
        // register reloads page 1 again.
        presenter.getCourseComment(String.valueOf(courseId), null, "1");
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
        CourseDetailEntity.FeedBackEntity.EntityBean page = entity.getEntity();
        // Any page number up to 1 is treated as the first page: it replaces the preview list and
        // total, and a null list becomes empty.
        if (page.getCurrentPage() <= 1) {
            commentSection.comments = page.getList() == null ? new ArrayList<>() : page.getList();
            commentSection.total = page.getSize();
            adapter.notifyDataSetChanged();
            if (loadingDialogPage) {
                loadingDialogPage = false;
                CourseCommentDialog dialog = new CourseCommentDialog();
                Bundle args = new Bundle();
                // The dialog gets its own ArrayList copy of the comments, not the section's list.
                args.putSerializable("commentData", new ArrayList<>(commentSection.comments));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "CourseCommentDialog");
            }
        } else {
            LoadMoreEvent result = new LoadMoreEvent(true);
            result.setSuccess(true);
            result.setData(page.getList());
            // More pages remain while currentPage is below totalPage: page 2 of 3 gives true, page
            // 3 of 3 gives false.
            result.setLoadMore(page.getCurrentPage() < page.getTotalPage());
            EventBus.getDefault().post(result);
        }
    }

    /**
     * 底部的"分享"：打开课程海报页
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShare(CourseShareEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Sharing is ignored until the detail has loaded, because all the share fields come from
        // shareMessage.
        if (shareMessage == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 8);
        bundle.putString("shareUrl", shareMessage.shareUrl);
        bundle.putString("title", shareMessage.courseName);
        bundle.putString("info", shareMessage.courseDes);
        bundle.putString("shareImageUrl", shareMessage.courseImageUrl);
        // The page URL is H5URL followed by the poster path that appendPosterUrl builds from the
        // cover image, the invitation text and the share URL.
        bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, shareMessage.courseImageUrl, "邀请您一起去看课", shareMessage.shareUrl, ""));
        startActivity(new Intent(getActivity(), H5Activity.class).putExtras(bundle));
    }

    /**
     * Callbacks of the contract that this tab has no use for are left empty.
     */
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
    public void showDataSuccess(CourseDetailEntity data) {
    }

    @Override
    public void showDataError(String message) {
        // Any error clears a pending dialog request and posts a failed LoadMoreEvent so that a
        // comment list waiting for a page can stop; the toast appears only while attached and only
        // for a non-empty message.
        if (loadingDialogPage) {
            loadingDialogPage = false;
        }
        LoadMoreEvent failed = new LoadMoreEvent(true);
        failed.setSuccess(false);
        EventBus.getDefault().post(failed);
        if (!TextUtils.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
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

    /**
     * A separate view for the class presenter: both contracts declare methods with the same
     * signatures, such as showLoadingView and showDataError, so this keeps class results apart
     * from the course callbacks.
     */
    private class ClassView implements LiveInteractiveContract.View {
        @Override
        public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entityBeanList) {
            // Replaces the class list as a whole and rebinds every section row.
            classSection.classes = entityBeanList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showDataSuccess(LiveInteractiveEntity data) {
        }

        @Override
        public void showDataError(String message) {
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

    /**
     * Data for one row; fields that the row's type does not use stay as empty lists.
     */
    private static class Section implements MultiItemEntity {
        final int type;
        List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> comments = new ArrayList<>();
        int total;
        List<LiveInteractiveEntity.EntityBean> classes = new ArrayList<>();

        Section(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    private class SectionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        SectionAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_DETAIL, R.layout.item_intro_detail);
            // The comment and class rows share one layout, and convert shows or hides its text,
            // list and "more" views for each type.
            addItemType(TYPE_COMMENT, R.layout.item_intro_section);
            addItemType(TYPE_CLASSES, R.layout.item_intro_section);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            Section section = (Section) item;
            if (section.type == TYPE_DETAIL) {
                bindDetail(helper);
            } else if (section.type == TYPE_COMMENT) {
                StringBuilder text = new StringBuilder();
                // The preview shows at most the first three comments as "name：content" lines; the
                // count in the title comes from the page size, not from the preview.
                for (int i = 0; i < Math.min(3, section.comments.size()); i++) {
                    CourseDetailEntity.FeedBackEntity.EntityBean.ListBean c = section.comments.get(i);
                    text.append(c.getUserName()).append("：").append(c.getContent()).append("\n");
                }
                helper.setText(R.id.intro_section_title, "评价(" + section.total + ")")
                        .setText(R.id.intro_section_text, text.length() == 0 ? "暂无评价" : text.toString().trim())
                        .setGone(R.id.intro_section_list, false)
                        .setGone(R.id.intro_section_more, section.total > 0);
                // The click listener is set again on each bind; a logged-out user is sent to login
                // instead of the comment dialog.
                helper.getView(R.id.intro_section_more).setOnClickListener(v -> {
                    if (loggedIn()) {
                        // Calling the handler directly with a new event reuses the open-comment
                        // path; removing a sticky event that was never posted leaves the bus as it
                        // was.
                        onOpenComment(new OpenCommentEvent());
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
            } else {
                helper.setText(R.id.intro_section_title, "关联班级")
                        .setText(R.id.intro_section_text, section.classes.isEmpty() ? "暂无关联班级" : "")
                        .setGone(R.id.intro_section_text, section.classes.isEmpty())
                        .setGone(R.id.intro_section_more, false)
                        .setGone(R.id.intro_section_list, !section.classes.isEmpty());
                // Each bind gives the horizontal list a new adapter filled with the current
                // classes.
                RecyclerView list = helper.getView(R.id.intro_section_list);
                list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                CourseClassAdapter classAdapter = new CourseClassAdapter();
                classAdapter.setNewData(section.classes);
                classAdapter.setOnItemClickListener((a, v, position) -> {
                    LiveInteractiveEntity.EntityBean bean = classAdapter.getItem(position);
                    if (bean != null) {
                        Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                        intent.putExtra(Constant.CLASS_ID_KEY, bean.getId());
                        intent.putExtra(Constant.CLASS_NAME, bean.getName());
                        intent.putExtra(Constant.USER_HEAD_URL, bean.getImageMap().getMobileUrlMap().getSmall());
                        startActivity(intent);
                    }
                });
                list.setAdapter(classAdapter);
            }
        }

        private void bindDetail(BaseViewHolder helper) {
            // A bind before the detail arrives leaves the row as inflated; showCourseDetailData
            // then calls notifyDataSetChanged, which binds the row again.
            if (detail == null) {
                return;
            }
            CourseDetailEntity.DetailEntity.EntityBean course = detail.getEntity();
            // Example: 12 lessons, the buyer-count switch on with 300 buyers, and validType 1 with
            // 30 days give "共12节 · 300人学习 · 购买后 30 天内有效".
            String info = "共" + course.getLessonNum() + "节";
            if (detail.getShopDataSwitch() != null && detail.getShopDataSwitch().getBuyNumber()) {
                info += " · " + course.getBuyNum() + "人学习";
            }
            // Any validType other than 1 or 2 adds nothing to the line.
            if (course.getValidType() == 2) {
                info += " · 有效期至 " + course.getValidTime();
            } else if (course.getValidType() == 1) {
                info += " · 购买后 " + course.getValidDay() + " 天内有效";
            }
            helper.setText(R.id.intro_course_name, course.getCourseName())
                    .setText(R.id.intro_course_price, isFree ? "免费" : "¥" + course.getRealPrice())
                    .setText(R.id.intro_course_info, info);
            // The activity badge appears only when the list is non-empty and the event-info switch
            // is on.
            boolean hasActivity = detail.getCourseInfoActivity() != null && !detail.getCourseInfoActivity().isEmpty()
                    && detail.getShopDataSwitch() != null && detail.getShopDataSwitch().getEventInfo();
            helper.setGone(R.id.intro_course_activity, hasActivity);
            helper.getView(R.id.intro_course_activity).setOnClickListener(v -> {
                CourseActivityDialog dialog = new CourseActivityDialog();
                Bundle args = new Bundle();
                args.putSerializable("activityData", (Serializable) new ArrayList<>(detail.getCourseInfoActivity()));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "CourseActivityDialog");
            });
            // The summary is set only when non-empty, so an empty summary leaves the layout's text
            // in place.
            if (!TextUtils.isEmpty(course.getSummary())) {
                ((TextView) helper.getView(R.id.intro_course_summary)).setText(Html.fromHtml(course.getSummary()));
            }
        }
    }
}
