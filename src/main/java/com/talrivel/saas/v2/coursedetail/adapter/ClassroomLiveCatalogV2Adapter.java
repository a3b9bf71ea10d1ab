/*
 * Renders a two-level live course catalog in which chapter rows (type 0) and lesson rows (type 1)
 * each use their own layout. convert fills each row with its name, time range, learning progress,
 * duration, audition mark, and a join button styled by the live state. Clicking a row calls the
 * hosting activity's login when the stored user id equals the default id. Otherwise it writes the
 * row's id into the activity's catalogId, asks the activity's presenter for a play code, and posts
 * a sticky QaEvent when the row has material. The click handlers cast mContext to
 * ClassroomLiveDetailV2Activity, so the adapter only works when hosted by that activity.
 */
package com.talrivel.saas.v2.coursedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.QaEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.TimeUtils;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类描述：直播课程详情目录---适配器
 */
public class ClassroomLiveCatalogV2Adapter extends
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    //章节
    public static final int TYPE_CHAPTER = 0;
    //节数据
    public static final int TYPE_PROGRAM = 1;
    public Context context;

    /**
     * Maps each item type to its layout; the base adapter picks the layout from each
     * MultiItemEntity's getItemType, so items must report 0 or 1.
     */
    public ClassroomLiveCatalogV2Adapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_live_course_detail_catalog_chapter);
        addItemType(TYPE_PROGRAM, R.layout.item_live_course_detail_catalog_program);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's getItemType, and each case casts to a specific bean
        // class, so an item of the wrong class for its type throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER:
                //章
                final LiveCourseDetailCatalogEntity.EntityBean itemCharter = (LiveCourseDetailCatalogEntity.EntityBean) item;
                helper.setText(R.id.tv_live_course_charter_name, itemCharter.getCatalogName());
                helper.setText(R.id.tv_live_course_charter_time, TimeUtils.getTimeType(itemCharter.getLessonStartTime(),
                        itemCharter.getLessonEndTime()));
                final TextView joinBtn = (TextView) helper.getView(R.id.tv_joinBtn);
                LinearLayout layout_chapter = (LinearLayout) helper.getView(R.id.item_layout_chapter);
                // The listener is replaced on every bind, so a recycled row always captures the
                // item it currently shows.
                layout_chapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login state is read from preferences when the user clicks, not when
                        // the row is bound.
                        long userId = PreferencesUtils.getLong(mContext, Constant.USERIDKEY);
                        if (userId == Constant.USERDEFAULTID) {
                            ((ClassroomLiveDetailV2Activity) mContext).login();
                        } else {
                            // A chapter whose child list is non-null, even an empty one, acts only
                            // as a heading, so its click does nothing.
                            if (itemCharter.getChildCourseCatalogList() != null) {
                                return;
                            }
                            ((ClassroomLiveDetailV2Activity) mContext).catalogId = itemCharter.getId();
                            ((ClassroomLiveDetailV2Activity) mContext).presenter.getVideoPlayCode("" +
                                    itemCharter.getCourseId(), "" + itemCharter.getId(), "" + itemCharter.getCourseId(), "0");
                            if (itemCharter.getMaterial() != null) {
                                // Posted sticky, so a subscriber that registers later still
                                // receives the latest event; this happens only with material,
                                // because the teacher id and question flag come from it.
                                EventBus.getDefault().postSticky(new QaEvent(itemCharter.getId(), itemCharter.getMaterial().getTeacherId(), itemCharter.getMaterial().isTeacherQuestion()));
                            }
                        }
                    }
                });
                //直播状态 1:直播中 2:未开始 3:已结束 4:可提前进入
                int livePlayState = itemCharter.getLivePlayState();
                // Progress text works like this: no play record gives 未学习; finish == 1 gives the
                // progress string, or 未学习 if that string is empty; any other finish value, such as
                // 0, gives 学习至100%.
                if (itemCharter.getCoursePlayRecord() != null) {
                    if (itemCharter.getCoursePlayRecord().getFinish() == 1) {//看没看完
                        if (!TextUtils.isEmpty(itemCharter.getProgress())) {//播放进度
                            helper.setText(R.id.studyTo, "学习至" + itemCharter.getProgress());
                        } else {
                            helper.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        helper.setText(R.id.studyTo, "学习至" + "100%");
                    }
                } else {
                    helper.setText(R.id.studyTo, "未学习");
                }
                // In this adapter library setGone(id, true) shows the view and false hides it.
                // Both views appear only when materialId > 0 and both lesson times are non-empty,
                // and in a chapter row the progress is also hidden once the live state is 3.
                if (itemCharter.getMaterialId() > 0 && !TextUtils.isEmpty(itemCharter.getLessonStartTime()) && !TextUtils.isEmpty(itemCharter.getLessonEndTime())) {
                    helper.setGone(R.id.sources_duration, true);
                    helper.setGone(R.id.studyTo, livePlayState != 3);
                } else {
                    helper.setGone(R.id.sources_duration, false);
                    helper.setGone(R.id.studyTo, false);
                }
                helper.setGone(R.id.tv_live_course_charter_audition_img, itemCharter.getAudition() == 2);
                // Each char is appended as text because the left operand is already a String, so a
                // time string of 45:00 becomes "45:00 · ".
                helper.setText(R.id.sources_duration, itemCharter.getTimeStr() + ' ' + '·' + ' ');
                // Live states are 1 live, 2 not started, 3 ended and 4 early entry. For example,
                // state 3 with replay 1 shows 看回放, state 3 with any other replay value shows 已结束,
                // and an unlisted state hides the button.
                if (livePlayState == 1) {//直播中
                    joinBtn.setText("正在直播");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (livePlayState == 2) {//未开始
                    joinBtn.setText("未开始");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayState == 3 && itemCharter.getReplay() == 1) {//已结束，有回放
                    joinBtn.setText("看回放");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 3) {//已结束  ---没有回放，显示已结束
                    joinBtn.setText("已结束");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 4) {//可以提前进入
                    joinBtn.setText("提前进入");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    joinBtn.setVisibility(View.GONE);
                }
                // This check runs after the state styling and sets the button's visibility again,
                // so it decides whether the button is finally shown; with no material, both the
                // button and the time range are hidden.
                if (itemCharter.getMaterial() == null) {
                    helper.setGone(R.id.tv_joinBtn, false);
                    helper.setGone(R.id.tv_live_course_charter_time, false);
                } else {
                    helper.setGone(R.id.tv_joinBtn, true);
                    helper.setGone(R.id.tv_live_course_charter_time, true);
                }
                break;
            case TYPE_PROGRAM:
                //节
                final LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean itemProgram =
                        (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) item;
                helper.setText(R.id.tv_live_course_program_name, itemProgram.getCatalogName());
                helper.setText(R.id.tv_live_course_program_time, TimeUtils.getTimeType(itemProgram.getLessonStartTime(),
                        itemProgram.getLessonEndTime()));
                final int livePlayStateProgram = itemProgram.getLivePlayState();
                TextView tv_serial_number = (TextView) helper.getView(R.id.tv_serial_number);
                // The serial number is sort + 1, zero-padded to two digits, so sort 0 shows "01"
                // and sort 11 shows "12"; values of 100 or more print in full.
                tv_serial_number.setText(String.format("%02d", itemProgram.getSort() + 1));
                if (itemProgram.getCoursePlayRecord() != null) {
                    if (itemProgram.getCoursePlayRecord().getFinish() == 1) {//看没看完
                        if (!TextUtils.isEmpty(itemProgram.getProgress())) {//播放进度
                            helper.setText(R.id.studyTo, "学习至" + itemProgram.getProgress());
                        } else {
                            helper.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        helper.setText(R.id.studyTo, "学习至" + "100%");
                    }
                } else {
                    helper.setText(R.id.studyTo, "未学习");
                }
                if (itemProgram.getMaterialId() > 0 && !TextUtils.isEmpty(itemProgram.getLessonStartTime()) && !TextUtils.isEmpty(itemProgram.getLessonEndTime())) {
                    // Unlike the chapter row, a lesson in state 3 hides the duration while still
                    // showing the progress.
                    helper.setGone(R.id.sources_duration, livePlayStateProgram != 3);
                    helper.setGone(R.id.studyTo, true);
                } else {
                    helper.setGone(R.id.sources_duration, false);
                    helper.setGone(R.id.studyTo, false);
                }
                helper.setGone(R.id.tv_live_course_program_audition_img, itemProgram.getAudition() == 2);
                helper.setText(R.id.sources_duration, itemProgram.getTimeStr() + ' ' + '·' + ' ');
                // Here the material check runs before the state styling, so for an unlisted state
                // the GONE set further down is final.
                if (itemProgram.getMaterial() == null) {
                    helper.setGone(R.id.tv_joinBtn, false);
                } else {
                    helper.setGone(R.id.tv_joinBtn, true);
                }
                final TextView joinBtnProgram = (TextView) helper.getView(R.id.tv_joinBtn);
                LinearLayout layout_program = (LinearLayout) helper.getView(R.id.item_layout_program);
                // Lesson rows have no child-list guard, so every click by a logged-in user goes on
                // to request a play code.
                layout_program.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long userId = PreferencesUtils.getLong(mContext, Constant.USERIDKEY);
                        if (userId == Constant.USERDEFAULTID) {
                            ((ClassroomLiveDetailV2Activity) mContext).login();
                        } else {
                            ((ClassroomLiveDetailV2Activity) mContext).catalogId = itemProgram.getId();
                            ((ClassroomLiveDetailV2Activity) mContext).presenter.getVideoPlayCode("" +
                                    itemProgram.getCourseId(), "" + itemProgram.getId(), "" + itemProgram.getCourseId(), "0");
                            if (itemProgram.getMaterial() != null) {
                                EventBus.getDefault().postSticky(new QaEvent(itemProgram.getId(), itemProgram.getMaterial().getTeacherId(), itemProgram.getMaterial().isTeacherQuestion()));
                            }
                        }
                    }
                });
                GifImageView gif_live_is_now = (GifImageView) helper.getView(R.id.gif_live_is_now);
                // These are reset on every bind because rows are recycled; without the reset, a
                // row that last showed a live lesson would keep the animated icon instead of its
                // number.
                tv_serial_number.setVisibility(View.VISIBLE);
                gif_live_is_now.setVisibility(View.GONE);
                //直播状态 1:直播中 2:未开始 3:已结束 4:可提前进入
                if (livePlayStateProgram == 1) {//直播中
                    joinBtnProgram.setText("正在直播");
                    tv_serial_number.setVisibility(View.GONE);
                    gif_live_is_now.setVisibility(View.VISIBLE);
                    joinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn);
                    joinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.white));
                    // The serial text is cleared while live, because the animated icon takes its
                    // place.
                    tv_serial_number.setText("");
                } else if (livePlayStateProgram == 2) {//未开始
                    joinBtnProgram.setText("未开始");
                    joinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayStateProgram == 3 && itemProgram.getReplay() == 1) {//已结束，有回放
                    joinBtnProgram.setText("看回放");
                    joinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayStateProgram == 3) {//已结束  ---没有回放，显示已结束
                    joinBtnProgram.setText("已结束");
                    joinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayStateProgram == 4) {//可以提前进入
                    joinBtnProgram.setText("提前进入");
                    joinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    joinBtnProgram.setVisibility(View.GONE);
                }
                break;
        }
    }

}
