/*
 * Plays one course chapter's audio with MediaPlayer and lets the user move between chapters of the
 * course directory passed in the extras. A play code is first resolved to a URL through NSKUtils,
 * which answers through nskAudioResultUrl; play() then prepares the player asynchronously and
 * starts it once it is prepared. A chapter change goes through step() or the directory dialog to
 * checkAndPlay(), which stores the target in pendingIndex and asks VideoCodeNetTools to check it.
 * Only checkPlaySuccess makes that target current in dirIndex and loads its audio; the failure
 * callbacks just drop it. A one-second tick counts played seconds in times, and each chapter opens
 * a study record that is closed on completion, on a chapter change or on teardown.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.entity.AudioPayEvent;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NSKUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.util.VideoCodeNetTools;
import com.talrivel.saas.widget.CoursePayPop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 课程音频播放页：音频章节，或视频切换成音频继续听。上一节/下一节在目录中找有内容的章节，
 * 经播放校验后播放；从视频切过来时"返回视频"带着进度回到视频(结果 604)。
 */
public class AudioPlayActivity extends BaseActivity implements NSKUtils.NskAudioResultUrlListener, VideoCodeNetTools.NetCheckPlayDataListener {

    /**
     * 回到视频页的结果码
     */
    public static final int RESULT_BACK_TO_VIDEO = 604;

    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_play_back_to_videoplay)
    TextView audioPlayBackToVideoplay;
    @BindView(R.id.audio_play_directory)
    ImageView audioPlayDirectory;
    @BindView(R.id.audio_play_last)
    ImageView audioPlayLast;
    @BindView(R.id.audio_play_next)
    ImageView audioPlayNext;
    @BindView(R.id.audio_play_title_back)
    ImageView audioPlayTitleBack;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audioplay_list_loop)
    ImageView audioplayListLoop;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_line)
    View courseDetailDirectoryLine;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.audio_play_line)
    View line;

    private MediaPlayer player;
    /**
     * Set only by the prepared callback and cleared on reset and on error; seek, position and
     * duration calls check it because they are only valid on a prepared player.
     */
    private boolean prepared;
    private boolean singleLoop;
    private String playCode;
    private String courseName;
    /**
     * Millisecond offset to seek to when the first resolved URL plays. nskAudioResultUrl zeroes it
     * after use, so later reloads start from the beginning.
     */
    private int startPosition;
    private int courseId;
    private int packCourseId;
    private int catalogId;
    private int materialId;
    private int teacherId;
    private boolean isQuestion;
    private boolean isBuy;
    /**
     * 从视频切过来(返回时交回进度)
     */
    private boolean fromVideo;
    /**
     * Seconds of real playback, counted by tick. It starts from the "times" extra, is reset for
     * each new chapter, and is written to the study record and handed back to the video page.
     */
    private int times;
    private String webUrl;
    private String isPhone;
    private String orderNo;
    private CourseDetailToOtherMessage shareMessage;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Current directory position, keyed by the DIR_LEVEL constants. playable() and current() read
     * it, and checkPlaySuccess rewrites it.
     */
    private HashMap<String, Integer> dirIndex;
    /**
     * True between startRecord and endRecord, so a record is closed at most once, whichever path
     * ends it first.
     */
    private boolean recording;
    /**
     * 正在做播放校验的目录坐标，校验通过后才成为当前坐标
     */
    private int[] pendingIndex;

    private final Handler handler = new Handler();
    /**
     * Reposts itself every second for as long as the activity lives, but times only grows while
     * the player is actually playing, so paused time is not counted. Only unRegisterSomething
     * stops it, by removing all callbacks.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                times++;
                showProgress();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The bar's maximum is the duration in milliseconds, so its progress is a millisecond
            // offset. A drag made before the player is prepared is ignored.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null && prepared) {
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras there is no play code or directory at all, so the page closes instead of
        // showing empty controls.
        if (extras == null) {
            showShortToast("没有可以播放的音频");
            finish();
            return;
        }
        playCode = extras.getString(Constant.COURSE_URL_KEY);
        courseName = extras.getString(Constant.COURSE_NAME);
        startPosition = extras.getInt(Constant.COURSE_CURRENT_DURATION_KEY, 0);
        courseId = extras.getInt(Constant.COURSEID, 0);
        packCourseId = extras.getInt(Constant.PACKCOURSE_ID, 0);
        catalogId = extras.getInt(Constant.CATALOG_ID, 0);
        materialId = extras.getInt("materialId", 0);
        teacherId = extras.getInt(Constant.TEACHERID_KEY, 0);
        isQuestion = extras.getBoolean(Constant.IS_QUESTION, false);
        isBuy = extras.getBoolean("IS_BUY", false);
        // This is true only when COURSE_TYPE_KEY equals Constant.VIDEO. It decides whether the
        // return-to-video button shows and whether back hands the progress back.
        fromVideo = Constant.VIDEO.equals(extras.getString(Constant.COURSE_TYPE_KEY));
        times = extras.getInt("times", 0);
        webUrl = extras.getString("WEB_URL");
        isPhone = extras.getString("isPhone");
        orderNo = extras.getString(Constant.ORDER_NUM_KEY);
        Object share = extras.get(Constant.SHARE_MESSAGE);
        shareMessage = share instanceof CourseDetailToOtherMessage ? (CourseDetailToOtherMessage) share : null;
        Serializable dir = extras.getSerializable(Constant.COURSE_DIR_DATA);
        directoryEntity = dir instanceof CourseDetailEntity.DirectoryEntity ? (CourseDetailEntity.DirectoryEntity) dir : null;
        Serializable map = extras.getSerializable(Constant.DIR_INDEX_INFO);
        // The map is copied into a new HashMap so the position can be updated freely. A missing or
        // non-map value gives an empty map, which playable() reads as course index 0.
        dirIndex = map instanceof Map ? new HashMap<>((Map<String, Integer>) map) : new HashMap<>();
        String image = extras.getString(Constant.COURSE_IMG_KEY);
        if (!TextUtils.isEmpty(image)) {
            audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, image));
        }
        audioPlayBackToVideoplay.setVisibility(fromVideo ? View.VISIBLE : View.GONE);
        audioplayCourseName.setText(courseName);
        // Set before any chapter change can call checkPlay, so the check results come back to this
        // activity.
        VideoCodeNetTools.getInstance().setNetCheckPlayDataListener(this);
        handler.postDelayed(tick, 1000);
        load(playCode);
        // Only audio opened directly starts its own study record here; a session that came from
        // video starts no record on entry.
        if (!fromVideo) {
            startRecord();
        }
    }

    /**
     * Resolving is asynchronous: the URL or the failure arrives through nskAudioResultUrl or
     * nskAudioResultError. An empty code only shows a toast.
     */
    private void load(String code) {
        if (TextUtils.isEmpty(code)) {
            showShortToast("没有可以播放的音频");
            return;
        }
        NSKUtils.getInstance().setNskAudioResultUrlListener(this, code);
    }

    /**
     * 音频章节的学习记录
     */
    private void startRecord() {
        // Without a logged-in user id or a real catalog id nothing is recorded. recording then
        // stays false, so endRecord does nothing either.
        if (PreferencesUtils.getLong(this, Constant.USERIDKEY) < 1 || catalogId < 1) {
            return;
        }
        recording = true;
        // The purchase id prefers the package course: packCourseId 12 with courseId 5 records 12,
        // while packCourseId 0 records 5.
        int buy = packCourseId > 0 ? packCourseId : courseId;
        StudyRecordHelper.getHelper().insertItem(courseId, buy, catalogId, StudyRecordHelper.MATERIAL_TYPE_AUDIO, 1, materialId, StudyRecordHelper.FINISH_NO);
        StudyRecordHelper.getHelper().insertRecord(courseId, buy, catalogId, StudyRecordHelper.MATERIAL_TYPE_AUDIO, 1, StudyRecordHelper.FINISH_NO, 1);
    }

    private void endRecord(int finish) {
        if (!recording) {
            return;
        }
        recording = false;
        // The position is stored in whole seconds, so 93500 ms becomes 93, and it is 0 when the
        // player is not prepared. Because this reads the player, it must run before the player is
        // released.
        int position = player != null && prepared ? player.getCurrentPosition() / 1000 : 0;
        StudyRecordHelper.getHelper().updateItem(times, finish);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, position, finish);
        StudyRecordHelper.getHelper().postRecord(StudyRecordHelper.MATERIAL_TYPE_AUDIO, false);
    }

    /**
     * Each resolved URL plays from startPosition, which is then zeroed, so only the first load
     * uses the offset from the extras.
     */
    @Override
    public void nskAudioResultUrl(String url) {
        play(url, startPosition);
        startPosition = 0;
    }

    @Override
    public void nskAudioResultError() {
        showShortToast("音频地址解析失败,请稍后重试");
    }

    /**
     * One MediaPlayer is reused. reset() returns it to the idle state so a new data source can be
     * set, and prepared stays false until the asynchronous prepare finishes. The listeners are set
     * again on each call so the prepared callback uses this call's position.
     */
    private void play(String url, int position) {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.reset();
        prepared = false;
        player.setLooping(singleLoop);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (position > 0) {
                mp.seekTo(position);
            }
            mp.start();
            showPlaying(true);
            audioSeekBar.setMax(mp.getDuration());
            showProgress();
        });
        // Completion closes the chapter's record as finished and, in list mode, moves on to the
        // next playable chapter. With looping on, MediaPlayer repeats the track instead of
        // completing.
        player.setOnCompletionListener(mp -> {
            showPlaying(false);
            endRecord(StudyRecordHelper.FINISH_YES);
            if (!singleLoop) {
                step(1);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and no automatic step follows.
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            showPlaying(false);
            showShortToast("音频播放出错");
            return true;
        });
        try {
            player.setDataSource(this, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            showShortToast("音频播放出错");
        }
    }

    private void showPlaying(boolean playing) {
        audioPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        audioPause.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    private void showProgress() {
        if (player == null || !prepared) {
            return;
        }
        audioSeekBar.setProgress(player.getCurrentPosition());
        audioplayPlayingTime.setText(format(player.getCurrentPosition()));
        audioplayAllTime.setText(format(player.getDuration()));
    }

    /**
     * Minutes are not folded into hours: 125000 ms gives 02:05 and 3725000 ms gives 62:05. A
     * negative value shows 00:00.
     */
    private static String format(int ms) {
        int s = Math.max(0, ms / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 目录中所有有内容的章节：[课程索引, 章索引, 节索引(章为 -1)]
     */
    private List<int[]> playable() {
        // Only the course at DIR_LEVEL_1 (default 0) is scanned, in directory order, with each
        // chapter listed before its sub-chapters. For example, chapter 0 with material and
        // sub-chapters with material ids 0 and 7 gives [c,0,-1] and then [c,0,1]. An out-of-range
        // course index gives an empty list.
        List<int[]> list = new ArrayList<>();
        if (directoryEntity == null || directoryEntity.getEntity() == null) {
            return list;
        }
        Integer level1 = dirIndex.get(Constant.DIR_LEVEL_1);
        int courseIndex = level1 == null ? 0 : level1;
        if (courseIndex < 0 || courseIndex >= directoryEntity.getEntity().size()) {
            return list;
        }
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(courseIndex).getCourse();
        if (course == null || course.getCatalogList() == null) {
            return list;
        }
        for (int i = 0; i < course.getCatalogList().size(); i++) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter = course.getCatalogList().get(i);
            if (chapter.getMaterialId() > 0) {
                list.add(new int[]{courseIndex, i, -1});
            }
            if (chapter.getSubCatalogList() != null) {
                for (int k = 0; k < chapter.getSubCatalogList().size(); k++) {
                    if (chapter.getSubCatalogList().get(k).getMaterialId() > 0) {
                        list.add(new int[]{courseIndex, i, k});
                    }
                }
            }
        }
        return list;
    }

    private int current(List<int[]> list) {
        Integer l2 = dirIndex.get(Constant.DIR_LEVEL_2);
        Integer l3 = dirIndex.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = dirIndex.get(Constant.DIR_LEVEL_ISCATALOG);
        // ISCATALOG_YES or a missing level-3 entry means the chapter itself, which is -1. Level 2
        // = 1 with level 3 = 0 and not a catalog matches [c,1,0].
        int sub = isCatalog != null && isCatalog == Constant.ISCATALOG_YES ? -1 : (l3 == null ? -1 : l3);
        for (int i = 0; i < list.size(); i++) {
            if (l2 != null && list.get(i)[1] == l2 && list.get(i)[2] == sub) {
                return i;
            }
        }
        // The result is -1 when the position is missing or its chapter has no material.
        return -1;
    }

    /**
     * 上一节(-1)/下一节(1)：在目录中找，经播放校验后播放
     */
    private void step(int direction) {
        List<int[]> list = playable();
        int now = current(list);
        // When the current chapter is not in the list, now is -1. With three entries, step(1) then
        // plays index 0, while step(-1) gives -2 and only shows a toast. At now 2, step(1) gives 3
        // and shows the last-chapter message.
        int next = now + direction;
        if (list.isEmpty() || next < 0 || next >= list.size()) {
            showShortToast(direction > 0 ? "已经是最后一节了" : "已经是第一节了");
            return;
        }
        checkAndPlay(list, next);
    }

    private void checkAndPlay(List<int[]> list, int position) {
        int[] target = list.get(position);
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(target[0]).getCourse();
        int id = idOf(course, target);
        // The id of the previous playable entry goes along with the check, and 0 is sent for the
        // first entry.
        int prev = position == 0 ? 0 : idOf(course, list.get(position - 1));
        // The target is only parked here; dirIndex moves once checkPlaySuccess runs, so a rejected
        // chapter leaves the current position as it was.
        pendingIndex = target;
        int buy = courseId;
        VideoCodeNetTools.getInstance().checkPlay(String.valueOf(course.getId()), String.valueOf(id), String.valueOf(buy), String.valueOf(prev));
    }

    private static int idOf(CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course, int[] index) {
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter = course.getCatalogList().get(index[1]);
        // An index of -1 selects the chapter itself; any other value selects that sub-chapter.
        return index[2] < 0 ? chapter.getId() : chapter.getSubCatalogList().get(index[2]).getId();
    }

    /**
     * 校验通过：这一节成为当前章节，音频直接播；视频章节也按音频播放
     */
    @Override
    public void checkPlaySuccess(PlayCodeInfoEntity entity) {
        // Closes the old chapter's record as unfinished. After a natural completion it is already
        // closed, so this does nothing.
        endRecord(StudyRecordHelper.FINISH_NO);
        if (pendingIndex != null) {
            dirIndex.put(Constant.DIR_LEVEL_1, pendingIndex[0]);
            dirIndex.put(Constant.DIR_LEVEL_2, pendingIndex[1]);
            dirIndex.put(Constant.DIR_LEVEL_3, pendingIndex[2]);
            dirIndex.put(Constant.DIR_LEVEL_ISCATALOG, pendingIndex[2] < 0 ? Constant.ISCATALOG_YES : Constant.ISCATALOG_NO);
            pendingIndex = null;
        }
        // The id, name, material and play code come from the check result, not from the directory.
        // A missing material leaves playCode null, so load() only shows a toast.
        catalogId = entity.getEntity().getId();
        courseName = entity.getEntity().getCatalogName();
        materialId = entity.getEntity().getMaterial() == null ? 0 : entity.getEntity().getMaterial().getId();
        playCode = entity.getEntity().getMaterial() == null ? null : entity.getEntity().getMaterial().getPlayUrl();
        audioplayCourseName.setText(courseName);
        // The counter and offset restart so the new record and playback both begin at zero.
        times = 0;
        startPosition = 0;
        startRecord();
        load(playCode);
    }

    @Override
    public void checkPlayFailed(String msg) {
        // Dropping the target keeps dirIndex on the chapter that was current before.
        pendingIndex = null;
        showShortToast(msg);
    }

    @Override
    public void needBuy() {
        // Only the pending target is cleared; the current chapter and its player are left alone.
        pendingIndex = null;
    }

    /**
     * 需要购买(1 未购买，2 已过期；3 已停售只提示)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPayEvent(AudioPayEvent event) {
        if (event.getNeedBuy() == 3) {
            showShortToast("课程已停售");
            return;
        }
        // Any value other than 3 shows the pay popup, and its pay button opens order submission
        // for courseId. A value of 2 only changes the popup title.
        CoursePayPop pop = new CoursePayPop(this);
        pop.setOnPayClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE);
            startActivity(SubmitOrderActivity.class, bundle);
        });
        if (event.getNeedBuy() == 2) {
            pop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
        }
        pop.showPopupWindow();
    }

    @OnClick({R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next, R.id.audioplay_list_loop,
            R.id.audioplay_single_loop, R.id.audio_play_title_back, R.id.audio_play_directory, R.id.audio_play_back_to_videoplay,
            R.id.course_detail_directory_advisory, R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt,
            R.id.course_detail_directory_question_rbt, R.id.course_detail_directory_share_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
                onBackPressed();
                break;
            case R.id.audio_play_back_to_videoplay:
                backToVideo();
                break;
            case R.id.audio_play:
                // An unprepared player, for example after an error, is reloaded from playCode
                // rather than started. That reload starts at 0 because startPosition has already
                // been used.
                if (player != null && prepared) {
                    player.start();
                    showPlaying(true);
                } else {
                    load(playCode);
                }
                break;
            case R.id.audio_pause:
                if (player != null && prepared && player.isPlaying()) {
                    player.pause();
                    showPlaying(false);
                }
                break;
            case R.id.audio_play_last:
                step(-1);
                break;
            case R.id.audio_play_next:
                step(1);
                break;
            // The visible icon shows the current mode, so tapping the list-loop icon switches to
            // single loop, and the reverse.
            case R.id.audioplay_list_loop:
                setSingleLoop(true);
                break;
            case R.id.audioplay_single_loop:
                setSingleLoop(false);
                break;
            case R.id.audio_play_directory:
                showDirectory();
                break;
            case R.id.course_detail_directory_advisory:
                openAdvisory();
                break;
            case R.id.course_detail_directory_download_rbt:
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.COURSEID, courseId);
                // The whole directory and the current course index go along, so the download
                // picker can show the same course.
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                Integer level1 = dirIndex.get(Constant.DIR_LEVEL_1);
                bundle.putInt(Constant.COURSE_DIR_INDEX, level1 == null ? 0 : level1);
                bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (!isBuy) {
                    showShortToast("请购买后再评价!");
                } else {
                    Intent intent = new Intent(this, FeedBackActivity.class);
                    intent.putExtra(Constant.COURSEID, courseId);
                    intent.putExtra(Constant.CATALOG_ID, catalogId);
                    startActivity(intent);
                }
                break;
            case R.id.course_detail_directory_question_rbt:
                // A question needs a chosen chapter and the isQuestion flag from the extras. Like
                // the study record, the course id sent prefers the package course.
                if (catalogId < 1) {
                    showShortToast("请选择章节后再提问!");
                } else if (!isQuestion) {
                    showShortToast("该章节不允许提问!");
                } else {
                    Intent intent = new Intent(this, PutQuestionActivity.class);
                    intent.putExtra(Constant.TEACHERID_KEY, teacherId);
                    intent.putExtra("courseId", packCourseId > 0 ? packCourseId : courseId);
                    intent.putExtra("catalogId", catalogId);
                    startActivity(intent);
                }
                break;
            case R.id.course_detail_directory_share_rbt:
                // Without a share message from the extras, the tap does nothing.
                if (shareMessage != null) {
                    Bundle share = new Bundle();
                    share.putInt("tag", 8);
                    share.putString("shareUrl", shareMessage.shareUrl);
                    share.putString("title", shareMessage.courseName);
                    share.putString("info", shareMessage.courseDes);
                    share.putString("shareImageUrl", shareMessage.courseImageUrl);
                    share.putString("url", Address.H5URL + Address.appendPosterUrl(1, shareMessage.courseImageUrl, "邀请您一起去看课", shareMessage.shareUrl, ""));
                    startActivity(H5Activity.class, share);
                }
                break;
        }
    }

    private void setSingleLoop(boolean single) {
        // The mode applies at once to the live player and, through play(), to players prepared
        // later.
        singleLoop = single;
        if (player != null) {
            player.setLooping(single);
        }
        audioplayListLoop.setVisibility(single ? View.GONE : View.VISIBLE);
        audioplaySingleLoop.setVisibility(single ? View.VISIBLE : View.GONE);
    }

    /**
     * 目录：选一节播放
     */
    private void showDirectory() {
        List<int[]> list = playable();
        if (list.isEmpty()) {
            showShortToast("没有可以播放的章节");
            return;
        }
        // Dialog rows map one to one onto the playable list, with sub-chapters indented by four
        // spaces, so the tapped index goes straight to checkAndPlay.
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(list.get(i)[0]).getCourse();
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter = course.getCatalogList().get(list.get(i)[1]);
            names[i] = list.get(i)[2] < 0 ? chapter.getCatalogName() : "    " + chapter.getSubCatalogList().get(list.get(i)[2]).getCatalogName();
        }
        new AlertDialog.Builder(this).setTitle("目录").setItems(names, (dialog, which) -> checkAndPlay(list, which)).show();
    }

    private void openAdvisory() {
        // With no webUrl only a toast shows. An isPhone value of "1" opens webUrl in
        // AdvisoryActivity, and any other value starts the dialer with webUrl as the number.
        if (TextUtils.isEmpty(webUrl)) {
            showShortToast("暂时没有咨询");
        } else if ("1".equals(isPhone)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", webUrl);
            startActivity(AdvisoryActivity.class, bundle);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 回到视频：交回目录坐标、音频播到的位置、章节与计时
     */
    private void backToVideo() {
        Intent data = new Intent();
        data.putExtra(Constant.DIR_INDEX_INFO, dirIndex);
        // Before anything is prepared, for example while the first URL is still resolving, the
        // millisecond offset received from the video is handed back unchanged.
        data.putExtra(Constant.AUDIO_VIDEO_DURATION, player != null && prepared ? player.getCurrentPosition() : startPosition);
        data.putExtra(Constant.COURSE_NAME, courseName);
        data.putExtra(Constant.CATALOG_ID, catalogId);
        data.putExtra("times", times);
        data.putExtra("isContinue", true);
        setResult(RESULT_BACK_TO_VIDEO, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A session that came from video always leaves with result 604 and its progress, never
        // with a plain close.
        if (fromVideo) {
            backToVideo();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void unRegisterSomething() {
        // The tick stops first. endRecord runs before release() because it reads the playback
        // position from the player.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        endRecord(StudyRecordHelper.FINISH_NO);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void reloadActivity() {
    }
}
