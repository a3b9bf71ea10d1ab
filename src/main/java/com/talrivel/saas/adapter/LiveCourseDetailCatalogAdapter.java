/*
 * Binds a flat list that mixes chapter entities and their child program entities into two row
 * layouts, picked by item type. Each row shows a name, a time range, study progress, an audition
 * badge and a join button styled by live state. A row click goes through play. Logged-out users
 * are sent to login; otherwise the hosting LiveDetailNewAct's presenter fetches a play code, and a
 * sticky QaEvent is posted. The context must be a LiveDetailNewAct, because login and
 * requestPlayCode cast it, unless a subclass overrides those protected methods.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.QaEvent;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 直播课程详情目录：章和节两种条目。点一节(或没有节的章)：未登录去登录，否则取这一节的播放码
 * 进直播间或看回放，并发出 QaEvent 告诉互动页这一节能否提问。
 */
public class LiveCourseDetailCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The item types mirror the entity's constants, so the type each entity reports matches the
     * layouts registered in the constructor.
     */
    public static final int TYPE_CHAPTER = LiveCourseDetailCatalogEntity.TYPE_CHAPTER;
    public static final int TYPE_PROGRAM = LiveCourseDetailCatalogEntity.TYPE_PROGRAM;
    /**
     * Used for preferences and resources, and cast to LiveDetailNewAct as the host screen.
     */
    protected final Context context;

    public LiveCourseDetailCatalogAdapter(ArrayList<MultiItemEntity> data, Context context) {
        super(data);
        // One layout is registered per type; convert switches on the same two constants.
        addItemType(TYPE_CHAPTER, R.layout.item_live_course_detail_catalog_chapter);
        addItemType(TYPE_PROGRAM, R.layout.item_live_course_detail_catalog_program);
        this.context = context;
    }

    /** 点了一节：取播放码；页面收到后决定进直播间、看回放还是提示 */
    private void play(int catalogId, int courseId, LiveCourseDetailCatalogEntity.MaterialBean material) {
        // A stored user id equal to the default id means no one is logged in. In that case no play
        // code is requested and no QaEvent is posted.
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            login();
            return;
        }
        // The play-code request is issued before the event, and the event is sent only when the
        // item has material. postSticky keeps the last QaEvent, so a screen that subscribes later
        // still receives it.
        requestPlayCode(catalogId, courseId);
        if (material != null) {
            EventBus.getDefault().postSticky(new QaEvent(catalogId, material.getTeacherId(), material.isTeacherQuestion()));
        }
    }

    /** 去登录(目录所在的页面) */
    protected void login() {
        ((LiveDetailNewAct) context).login();
    }

    /** 页面记下这一节，并取它的播放码 */
    protected void requestPlayCode(int catalogId, int courseId) {
        ((LiveDetailNewAct) context).catalogId = catalogId;
        ((LiveDetailNewAct) context).presenter.getVideoPlayCode(courseId + "", catalogId + "", courseId + "", "0");
    }

    /** 学习进度：有记录且未学完显示进度，学完显示 100%，没有记录为未学习 */
    private static String progress(LiveCourseDetailCatalogEntity.CoursePlayRecordBean record, String progress) {
        // No play record at all yields 未学习.
        if (record == null) {
            return "未学习";
        }
        // With finish == 1 the text is 学习至 plus the given progress, for example 学习至45%, or 未学习 if
        // progress is empty. Any other finish value yields 学习至100%.
        if (record.getFinish() == 1) {
            return TextUtils.isEmpty(progress) ? "未学习" : "学习至" + progress;
        }
        return "学习至100%";
    }

    /** 按直播状态设置按钮：1 直播中，2 未开始，3 已结束(有回放时看回放)，4 可提前进入，其他隐藏 */
    private void joinButton(TextView joinBtn, int livePlayState, int replay) {
        // The button is made visible first, so a recycled row hidden by the final else branch can
        // reappear.
        joinBtn.setVisibility(View.VISIBLE);
        if (livePlayState == 1) {
            joinBtn.setText("正在直播");
            joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
            joinBtn.setTextColor(context.getResources().getColor(R.color.white));
        } else if (livePlayState == 2) {
            joinBtn.setText("未开始");
            joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
            joinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
        } else if (livePlayState == 3 && replay == 1) {
            joinBtn.setText("看回放");
            joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
            joinBtn.setTextColor(context.getResources().getColor(R.color.col_A9ABAE));
        } else if (livePlayState == 3) {
            joinBtn.setText("已结束");
            joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
            joinBtn.setTextColor(context.getResources().getColor(R.color.col_A9ABAE));
        } else if (livePlayState == 4) {
            joinBtn.setText("提前进入");
            joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
            joinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            joinBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type decides which cast is made, so chapter rows must hold EntityBean and
        // program rows must hold ChildCourseCatalogListBean.
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER: {
                final LiveCourseDetailCatalogEntity.EntityBean chapter = (LiveCourseDetailCatalogEntity.EntityBean) item;
                helper.setText(R.id.tv_live_course_charter_name, chapter.getCatalogName());
                helper.setText(R.id.tv_live_course_charter_time, TimeUtils.getTimeType(chapter.getLessonStartTime(), chapter.getLessonEndTime()));
                helper.setText(R.id.studyTo, progress(chapter.getCoursePlayRecord(), chapter.getProgress()));
                // A row counts as timed when it has a positive material id and both lesson times
                // are non-empty.
                boolean timed = chapter.getMaterialId() > 0 && !TextUtils.isEmpty(chapter.getLessonStartTime())
                        && !TextUtils.isEmpty(chapter.getLessonEndTime());
                // For chapters, the duration shows for any timed row, while study progress also
                // requires a live state other than 3.
                helper.setGone(R.id.sources_duration, timed);
                helper.setGone(R.id.studyTo, timed && chapter.getLivePlayState() != 3);
                helper.setText(R.id.sources_duration, chapter.getTimeStr() + " · ");
                helper.setGone(R.id.tv_live_course_charter_audition_img, chapter.getAudition() == 2);
                joinButton(helper.getView(R.id.tv_joinBtn), chapter.getLivePlayState(), chapter.getReplay());
                // 只是标题的章(没有直播素材)不显示按钮和时间
                helper.setGone(R.id.tv_joinBtn, chapter.getMaterial() != null && helper.getView(R.id.tv_joinBtn).getVisibility() == View.VISIBLE);
                helper.setGone(R.id.tv_live_course_charter_time, chapter.getMaterial() != null);
                // A logged-out click on a chapter with children still reaches play, which routes
                // it to login.
                helper.getView(R.id.item_layout_chapter).setOnClickListener(v -> {
                    // 有节的章由节来播放
                    if (chapter.getChildCourseCatalogList() != null
                            && PreferencesUtils.getLong(context, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                        return;
                    }
                    play(chapter.getId(), chapter.getCourseId(), chapter.getMaterial());
                });
                break;
            }
            case TYPE_PROGRAM: {
                final LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean program =
                        (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) item;
                helper.setText(R.id.tv_live_course_program_name, program.getCatalogName());
                helper.setText(R.id.tv_live_course_program_time, TimeUtils.getTimeType(program.getLessonStartTime(), program.getLessonEndTime()));
                helper.setText(R.id.studyTo, progress(program.getCoursePlayRecord(), program.getProgress()));
                boolean timed = program.getMaterialId() > 0 && !TextUtils.isEmpty(program.getLessonStartTime())
                        && !TextUtils.isEmpty(program.getLessonEndTime());
                // Programs use the opposite pairing to chapters: the duration hides when the live
                // state is 3, while progress shows for any timed program.
                helper.setGone(R.id.sources_duration, timed && program.getLivePlayState() != 3);
                helper.setGone(R.id.studyTo, timed);
                helper.setText(R.id.sources_duration, program.getTimeStr() + " · ");
                helper.setGone(R.id.tv_live_course_program_audition_img, program.getAudition() == 2);
                TextView serial = helper.getView(R.id.tv_serial_number);
                GifImageView liveNow = helper.getView(R.id.gif_live_is_now);
                // 直播中的节用动图代替序号
                boolean living = program.getLivePlayState() == 1;
                // The serial number and the animation are set in both directions, so a recycled
                // row never shows both.
                serial.setVisibility(living ? View.GONE : View.VISIBLE);
                liveNow.setVisibility(living ? View.VISIBLE : View.GONE);
                // The sort value is zero-based and shown as two digits: sort 0 gives 01, and sort
                // 9 gives 10.
                serial.setText(String.format("%02d", program.getSort() + 1));
                TextView joinBtn = helper.getView(R.id.tv_joinBtn);
                joinButton(joinBtn, program.getLivePlayState(), program.getReplay());
                // Without material, the button is hidden whatever state joinButton applied.
                if (program.getMaterial() == null) {
                    joinBtn.setVisibility(View.GONE);
                }
                // Program rows always call play, and play handles the login check itself.
                helper.getView(R.id.item_layout_program).setOnClickListener(v ->
                        play(program.getId(), program.getCourseId(), program.getMaterial()));
                break;
            }
        }
    }
}
