/*
 * Binds a two-level live-course catalog into a RecyclerView with one row layout for chapters and
 * one for programs inside a chapter. The library calls convert for each visible row, and convert
 * picks the branch by view type. Each branch fills the name, study progress, duration, time range
 * and a join button whose text and colors come from the live play state. It also installs a click
 * handler that needs a logged-in user and the hosting LiveDetailNewV2Act: the handler records the
 * entry id, asks the activity's presenter for a play code and posts a sticky QaEvent when the
 * entry has material.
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
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 直播详情目录 adapter
 */
public class LiveCourseDetailCatalogV2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys registered in the constructor; each row item must report one of these, and it
     * must be the matching entity class, because convert casts on it.
     */
    public static final int TYPE_CHAPTER = 0;
    public static final int TYPE_PROGRAM = 1;
    /**
     * Holds the constructor argument; the bind and click code below read the library's mContext
     * instead.
     */
    public Context context;
    public LiveCourseDetailCatalogV2Adapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Maps each view type to its row layout, so both types must be registered before the list
        // is shown.
        addItemType(TYPE_CHAPTER, R.layout.item_live_course_detail_catalog_chapter_v2);
        addItemType(TYPE_PROGRAM, R.layout.item_live_course_detail_catalog_program_v2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Live state shared by both branches: 1 live, 2 not started, 3 over (replay when
        // getReplay() is 1), 4 early entry; any other value hides the button.
        int livePlayState;
        switch (holder.getItemViewType()) {
            case TYPE_CHAPTER: {
                // The cast relies on TYPE_CHAPTER rows holding EntityBean items.
                final LiveCourseDetailCatalogEntity.EntityBean itemCharter = (LiveCourseDetailCatalogEntity.EntityBean) item;
                holder.setText(R.id.tv_live_course_charter_name, itemCharter.getCatalogName());
                livePlayState = itemCharter.getLivePlayState();
                //进度
                if (itemCharter.getCoursePlayRecord() != null) {
                    if (itemCharter.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(itemCharter.getProgress())) {
                            holder.setText(R.id.studyTo, "学习至" + itemCharter.getProgress());
                        } else {
                            holder.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        holder.setText(R.id.studyTo, "学习至" + "100%");
                    }
                } else {
                    holder.setText(R.id.studyTo, "未学习");
                }
                //有直播资源且有上课时间
                if (itemCharter.getMaterialId() > 0 && !TextUtils.isEmpty(itemCharter.getLessonStartTime()) && !TextUtils.isEmpty(itemCharter.getLessonEndTime())) {
                    // With a material id above 0 and both lesson times present, the duration shows
                    // unless the lesson is over (state 3), and the progress label shows; otherwise
                    // both are hidden.
                    holder.setGone(R.id.sources_duration, livePlayState != 3);
                    holder.setGone(R.id.studyTo, true);
                } else {
                    holder.setGone(R.id.sources_duration, false);
                    holder.setGone(R.id.studyTo, false);
                }
                //是否试听
                holder.setGone(R.id.tv_live_course_charter_audition_img, itemCharter.getAudition() == 2);
                // The text is set even when the view is hidden, so it is already correct if a
                // later bind shows it.
                holder.setText(R.id.sources_duration, itemCharter.getTimeStr() + " · ");
                holder.setText(R.id.tv_live_course_charter_time, TimeUtils.getTimeType(itemCharter.getLessonStartTime(), itemCharter.getLessonEndTime()));
                final TextView joinBtn = (TextView) holder.getView(R.id.tv_joinBtn);

                ((LinearLayout) holder.getView(R.id.item_layout_chapter)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored user id equal to the default id counts as not logged in, so the
                        // activity's login flow runs and nothing is played.
                        if (PreferencesUtils.getLong(mContext, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                            ((LiveDetailNewV2Act) mContext).login();
                            return;
                        }
                        // A chapter that has a child list acts as a header only; its children
                        // handle playback.
                        if (itemCharter.getChildCourseCatalogList() != null) {
                            return;
                        }
                        ((LiveDetailNewV2Act) mContext).catalogId = itemCharter.getId();
                        ((LiveDetailNewV2Act) mContext).presenter.getVideoPlayCode(itemCharter.getCourseId() + "", itemCharter.getId() + "", itemCharter.getCourseId() + "", "0");
                        if (itemCharter.getMaterial() != null) {
                            // Sticky posting keeps the latest QaEvent in EventBus, so a subscriber
                            // that registers after the click still receives it.
                            EventBus.getDefault().postSticky(new QaEvent(itemCharter.getId(), itemCharter.getMaterial().getTeacherId(), itemCharter.getMaterial().isTeacherQuestion()));
                        }
                    }
                });
                if (livePlayState == 1) {
                    joinBtn.setText("正在直播");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (livePlayState == 2) {
                    joinBtn.setText("未开始");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayState == 3 && itemCharter.getReplay() == 1) {
                    joinBtn.setText("看回放");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 3) {
                    joinBtn.setText("已结束");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 4) {
                    joinBtn.setText("提前进入");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    // In this branch the visibility set here is overwritten just below, where the
                    // material check decides it.
                    joinBtn.setVisibility(View.GONE);
                }
                // The join button and the time label show only when the chapter has material,
                // whatever the live state.
                if (itemCharter.getMaterial() == null) {
                    holder.setGone(R.id.tv_joinBtn, false);
                    holder.setGone(R.id.tv_live_course_charter_time, false);
                } else {
                    holder.setGone(R.id.tv_joinBtn, true);
                    holder.setGone(R.id.tv_live_course_charter_time, true);
                }
                break;
            }
            case TYPE_PROGRAM: {
                // The cast relies on TYPE_PROGRAM rows holding ChildCourseCatalogListBean items.
                final LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean itemProgram = (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) item;
                holder.setText(R.id.tv_live_course_program_name, itemProgram.getCatalogName());
                livePlayState = itemProgram.getLivePlayState();
                //进度
                if (itemProgram.getCoursePlayRecord() != null) {
                    if (itemProgram.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(itemProgram.getProgress())) {
                            holder.setText(R.id.studyTo, "学习至" + itemProgram.getProgress());
                        } else {
                            holder.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        holder.setText(R.id.studyTo, "学习至" + "100%");
                    }
                } else {
                    holder.setText(R.id.studyTo, "未学习");
                }
                //有直播资源且有上课时间
                if (itemProgram.getMaterialId() > 0 && !TextUtils.isEmpty(itemProgram.getLessonStartTime()) && !TextUtils.isEmpty(itemProgram.getLessonEndTime())) {
                    // Same rule as for chapters: the duration is hidden for finished lessons, and
                    // both views are hidden without material and times.
                    holder.setGone(R.id.sources_duration, livePlayState != 3);
                    holder.setGone(R.id.studyTo, true);
                } else {
                    holder.setGone(R.id.sources_duration, false);
                    holder.setGone(R.id.studyTo, false);
                }
                //是否试听
                holder.setGone(R.id.tv_live_course_program_audition_img, itemProgram.getAudition() == 2);
                holder.setText(R.id.sources_duration, itemProgram.getTimeStr() + " · ");
                holder.setText(R.id.tv_live_course_program_time, TimeUtils.getTimeType(itemProgram.getLessonStartTime(), itemProgram.getLessonEndTime()));
                TextView tvNum = holder.getView(R.id.tv_serial_number);
                // The serial is sort plus one, padded to two digits: sort 0 gives "01", 9 gives
                // "10", and 120 gives "121" because the padding only fills to two.
                int num = itemProgram.getSort() + 1;
                tvNum.setText(String.format("%02d", num));
                // Button visibility is decided before the state chain here, so the GONE set for an
                // unknown state stays in effect.
                if (itemProgram.getMaterial() == null) {
                    holder.setGone(R.id.tv_joinBtn, false);
                } else {
                    holder.setGone(R.id.tv_joinBtn, true);
                }
                final TextView joinBtn = (TextView) holder.getView(R.id.tv_joinBtn);
                ((LinearLayout) holder.getView(R.id.item_layout_program)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike chapters, program rows have no child-list check; every logged-in
                        // click requests playback.
                        if (PreferencesUtils.getLong(mContext, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                            ((LiveDetailNewV2Act) mContext).login();
                            return;

                        }
                        ((LiveDetailNewV2Act) mContext).catalogId = itemProgram.getId();
                        ((LiveDetailNewV2Act) mContext).presenter.getVideoPlayCode(itemProgram.getCourseId() + "", itemProgram.getId() + "", itemProgram.getCourseId() + "", "0");
                        if (itemProgram.getMaterial() != null) {
                            EventBus.getDefault().postSticky(new QaEvent(itemProgram.getId(), itemProgram.getMaterial().getTeacherId(), itemProgram.getMaterial().isTeacherQuestion()));
                        }
                    }
                });
                GifImageView gifImageView = holder.getView(R.id.gif_live_is_now);
                // The serial is reset to visible and the live GIF to hidden on every bind, so a
                // recycled holder from a live row does not keep its GIF.
                tvNum.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
                // A live program swaps its serial number for the animated GIF and clears the
                // number text.
                if (livePlayState == 1) {
                    joinBtn.setText("正在直播");
                    tvNum.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvNum.setText("");
                } else if (livePlayState == 2) {
                    joinBtn.setText("未开始");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayState == 3 && itemProgram.getReplay() == 1) {
                    joinBtn.setText("看回放");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 3) {
                    joinBtn.setText("已结束");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 4) {
                    joinBtn.setText("提前进入");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    joinBtn.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
