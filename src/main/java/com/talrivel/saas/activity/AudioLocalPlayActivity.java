/*
 * Plays downloaded course audio through a bound LocalAudioPlayService. A URL is resolved by
 * NSKUtils, and the nskLocalAudioResultUrl callback passes the result to the service one second
 * later. The service reports back over EventBus: Message objects switch the play/pause and loop
 * buttons, and CourseAudioMessage objects drive the seek bar and time labels. Previous, next,
 * directory taps and track completion all change the shared index and call fromIndex, which marks
 * the matching downloaded entry and starts resolution again. A broadcast receiver pauses playback
 * on headphone unplug and on calls, and unRegisterSomething releases the bus, binding, receiver,
 * timer and phone listener.
 */
package com.talrivel.saas.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.Message.DownloadMessage;
import com.talrivel.saas.entity.CourseAudioMessage;
import com.talrivel.saas.entity.DownloadedChildEntity;
import com.talrivel.saas.entity.DownloadedParentEntity;
import com.talrivel.saas.model.DownloadModel;
import com.talrivel.saas.service.ImplLocalAudioPlayService;
import com.talrivel.saas.service.LocalAudioPlayService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NSKUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.TimeUtils;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.widget.AudioLocalPlayDirPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程下载 播放界面 通过传递过来的url通过获取回调然后初始化服务
 */
public class AudioLocalPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, NSKUtils.NskLocalAudioResultUrlListener, AudioLocalPlayDirPop.OnDirItemClickLister {

    /**
     * Shows the current catalog name. initData sets it from the launch intent, and onDirItemClick
     * and fromIndex rewrite it when the track changes.
     */
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    /**
     * MSG_PLAYING hides this button and shows audioPause, and MSG_PAUSE does the reverse, so only
     * one of the two is visible after either message.
     */
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_play_last)
    ImageView audioPlayLast;
    @BindView(R.id.audio_play_next)
    ImageView audioPlayNext;
    /**
     * Its visibility is what the call handling in headsetPlugReceiver reads as "audio is playing"
     * before it pauses for a call.
     */
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audioplay_loop)
    ImageView audioplayLoop;
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.local_audio_titleName)
    TextView localAudioTitleName;
    /**
     * Used only as the anchor view when the directory popup is shown.
     */
    @BindView(R.id.audio_play_line)
    View line;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 播放URL
     */
    private String playUrl;
    /**
     * 音频服务
     */
    private ImplLocalAudioPlayService audioService;
    /**
     * Lists downloadList and reports taps back through onDirItemClick. DOWNLOAD_FINISH events and
     * fromIndex refresh its data.
     */
    private AudioLocalPlayDirPop audioLocalPlayDirPop;
    /**
     * 所有时长计算
     */
    private Handler handler;
    /**
     * 获取总时长。播放时长
     */
    private int allDuration;
    /**
     * Incremented once a second by runnable, starting one second after initData, until
     * unRegisterSomething removes the callback.
     */
    private int timeLength;
    /**
     * 播放期间的状态
     */
    private int playerState;
    /**
     * Set by fromIndex to the URL of the entry whose parent index equals index. fromIndex does not
     * clear it first, so the value from an earlier lookup remains if nothing matches.
     * nskLocalAudioResultUrl copies it into vudioUrl.
     */
    String nextUrl = "";
    /**
     * 上一首 下一首的数据
     * 课程名称
     */
    private String courseName;
    /**
     * 点击播放的一级目录索引
     */
    private int parentIndex;
    /**
     * 所有下载完成的数据
     */
    private ArrayList<MultiItemEntity> downloadList;
    /**
     * Created just before each bindService call. unRegisterSomething passes the same instance to
     * unbindService.
     */
    private LocalAudioConnection localAudioConnection;
    /**
     * 当前播放的目录索引
     */
    private int index;
    /**
     * 当前播放的地址
     */
    private String vudioUrl;
    /**
     * 服务获取到的播放地址
     */
    private String audioUrl;
    /**
     * 通话状态监听
     */
    private PhoneStateListener phoneStateListener;
    /**
     * Set when a call paused playback, so hanging up resumes it.
     */
    private boolean pausedByCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_local_play;
    }

    @Override
    protected void initView() {
        // EventBus rejects registering the same subscriber twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //注册耳机监听
        registerHeadsetPlugReceiver();
        // Only onStopTrackingTouch acts, so dragging the bar seeks once, when the finger lifts.
        audioSeekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    protected void initData() {
        //设置开始播放前屏蔽点击事件
        audioPlay.setEnabled(false);
        audioPlayLast.setEnabled(false);
        audioPlayNext.setEnabled(false);

        userId = PreferencesUtils.getLong(context, Constant.USERIDKEY);
        Intent intent = getIntent();
        courseId = intent.getStringExtra(Constant.COURSEID);
        courseName = intent.getStringExtra(Constant.COURSE_NAME);
        localAudioTitleName.setText(courseName);

        String catalogName = intent.getStringExtra(Constant.CATALOG_NAME);
        audioplayCourseName.setText(catalogName);
        playUrl = intent.getStringExtra(Constant.COURSE_URL_KEY);
        // This value is compared with getParentIndex of the downloaded entries in fromIndex. It
        // defaults to 0 when the extra is absent.
        index = intent.getIntExtra(Constant.PARENT_INDEX, 0);
        String courseImg = intent.getStringExtra(Constant.COURSE_IMG_KEY);
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImg));

        // The popup is built on the same list, so fromIndex's click flags show up in it once
        // setDirData is called.
        downloadList = DownloadModel.getDownloadList(courseName);
        audioLocalPlayDirPop = new AudioLocalPlayDirPop(this, downloadList);
        audioLocalPlayDirPop.setOnDirItemClickLister(this);
        // The service is started and bound when it is not already running. Otherwise it is
        // only bound.
        if (!isServiceWork(this, LocalAudioPlayService.class.getName())) {
            startBackService();
        } else {
            localAudioConnection = new LocalAudioConnection();
            bindService(new Intent(this, LocalAudioPlayService.class), localAudioConnection, Context.BIND_AUTO_CREATE);
        }
        // runnable reposts itself, so timeLength keeps counting each second until the callback is
        // removed in unRegisterSomething.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
        // Starts resolving the launch URL. The result arrives in nskLocalAudioResultUrl, which
        // starts playback.
        NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, playUrl);

    }

    private void startBackService() {
        Intent intent1 = new Intent(this, LocalAudioPlayService.class);
        // A started service keeps running after unbind until it is stopped. unRegisterSomething
        // calls stopService for that reason.
        startService(intent1);
        //开启 音频后台服务
        localAudioConnection = new LocalAudioConnection();
        bindService(intent1, localAudioConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Because the subscription is sticky, the last posted DownloadMessage is also delivered right
     * after registration. Only DOWNLOAD_FINISH reloads the list, so the popup picks up newly
     * finished downloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage message) {
        if (message.type == Cons.DOWNLOAD_FINISH) {
            downloadList = DownloadModel.getDownloadList(courseName);
            if (audioLocalPlayDirPop != null) {
                audioLocalPlayDirPop.setDirData(downloadList);
            }
        }
    }

    /**
     * 解析获取到的播放地址
     */
    @Override
    public void nskLocalAudioResultUrl(String resultUrl) {
        // For the launch URL, nextUrl is still its initial empty value at this point, because
        // fromIndex has not run yet.
        vudioUrl = nextUrl;
        Log.i("zq", "解析后的音频地址" + resultUrl);
        // A null result ends here with an error toast, and audioUrl keeps its previous value.
        if (resultUrl != null) {
            audioUrl = resultUrl;
            // The service may not be bound yet when resolution finishes. If audioService is still
            // null after the one-second wait, the call is skipped and nothing plays.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audioService != null) {
                        audioService.callPlayCourse(audioUrl);
                    }
                }
            }, 1000);
        } else {
            showShortToast("该下载文件已经损坏,请重新下载!");
        }
    }

    @OnClick({R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next, R.id.audioplay_loop, R.id.audioplay_single_loop, R.id.audio_play_title_back, R.id.audio_play_directory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
                finish();
                break;
            case R.id.audio_play_last:
                // Both arrows stay disabled until the next MSG_PLAYING. This keeps repeated taps
                // from moving index several times before the new track starts.
                audioPlayLast.setEnabled(false);
                audioPlayNext.setEnabled(false);
                playLastCourse();
                break;
            case R.id.audio_play_next:
                audioPlayLast.setEnabled(false);
                audioPlayNext.setEnabled(false);
                playNextCourse();
                break;
            case R.id.audio_pause:
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
                break;
            case R.id.audio_play:
                if (audioService != null) {
                    //暂停状态下继续播放
                    if (playerState == 1) {
                        audioService.callrePlayCourse();
                    } else {
                        audioService.callPlayCourse(audioUrl);
                    }
                }
                break;
            case R.id.audioplay_loop:
                if (audioService != null) {
                    audioService.callListLoopCourse();
                }
                break;
            case R.id.audioplay_single_loop:
                if (audioService != null) {
                    audioService.callSingleLoopCourse();
                }
                break;
            case R.id.audio_play_directory:
                audioLocalPlayDirPop.showPopupWindow(line);
                break;
            default:
                break;
        }
    }


    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object obj) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    /**
     * Reschedules itself each time it runs, giving a one-second tick that runs until
     * removeCallbacks.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            timeLength++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //当停止拖动的时候 跳转到seekbar的进度播放
        if (audioService != null) {
            // The bar's max is set to allDuration from the service's progress messages, so the
            // progress value is in the units the service reports.
            audioService.callSeekToPosition(seekBar.getProgress());
        }

    }

    private class LocalAudioConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast directly to ImplLocalAudioPlayService. onServiceDisconnected
            // leaves this field as it is.
            audioService = (ImplLocalAudioPlayService) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * 目录列表点击事件
     *
     * @param flag          是否是一级目录
     * @param isMysticalTag 是否是秘籍
     * @param index         索引
     * @param catalogName   目录名字
     * @param courseName    课程名字
     */
    @Override
    public void onDirItemClick(boolean flag, boolean isMysticalTag, int index, String catalogName, String courseName, String courseId, String imageName, boolean srt) {
        // index is updated before the check, so a rejected item still moves the position that
        // previous and next count from.
        this.index = index;
        Log.i("zqzq", "点击目录索引" + index);
        // A tap is refused only when isMysticalTag is true and srt is false. Every other
        // combination plays the entry.
        if (!srt && isMysticalTag) {
            showShortToast("该视频没有可以播放的音频内容");
        } else {
            audioplayCourseName.setText(catalogName);
            fromIndex();
        }
    }

    /**
     * 播放上一首 在已经下载完成的列表里面获取上一首的数据
     */
    private void playLastCourse() {
        // This wraps to the end. For example, with 5 entries in downloadList and index 0, index
        // becomes 4; otherwise it drops by one.
        if (index <= 0) {
            index = downloadList.size() - 1;
        } else {
            index--;
        }
        Log.i("zq", "上一首课程" + index);
        fromIndex();
    }

    /**
     * 播放下一首 最后一首之后回到第一首
     */
    private void playNextCourse() {
        // This wraps to the start. For example, with 5 entries and index 4, index becomes 0; with
        // index 2 it becomes 3.
        if (index >= downloadList.size() - 1) {
            index = 0;
        } else {
            index++;
        }
        Log.i("zq", "下一首课程" + index);
        fromIndex();
    }

    /**
     * Walks every parent entry of item type 0 and each of its children, comparing getParentIndex
     * with index. For each match, it clears all click flags through resetUi, marks that entry,
     * shows its catalog name and pushes the list to the popup. When several entries match, the
     * last one visited decides nextUrl and which entry stays marked.
     */
    private void fromIndex() {
        // The list is reloaded from DownloadModel on every call, so downloads that finished since
        // the last lookup are included.
        downloadList = DownloadModel.getDownloadList(courseName);
        for (MultiItemEntity multiItemEntity : downloadList) {
            int itemType = multiItemEntity.getItemType();
            switch (itemType) {
                case 0:
                    DownloadedParentEntity downloadedParentEntity = (DownloadedParentEntity) multiItemEntity;
                    if (downloadedParentEntity.getParentIndex() == index) {
                        nextUrl = downloadedParentEntity.getUrl();
                        resetUi();
                        downloadedParentEntity.setClick(true);
                        audioplayCourseName.setText(downloadedParentEntity.getCatalogName());
                        audioLocalPlayDirPop.setDirData(downloadList);
                    }
                    List<DownloadedChildEntity> subItems = downloadedParentEntity.getSubItems();
                    for (DownloadedChildEntity downloadedChildEntity : subItems) {
                        if (downloadedChildEntity.getParentIndex() == index) {
                            nextUrl = downloadedChildEntity.getUrl();
                            resetUi();
                            downloadedChildEntity.setClick(true);
                            audioplayCourseName.setText(downloadedChildEntity.getCatalogName());
                            audioLocalPlayDirPop.setDirData(downloadList);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Only an empty nextUrl stops here. Otherwise resolution starts, and playback follows in
        // nskLocalAudioResultUrl.
        if (TextUtils.isEmpty(nextUrl)) {
            showShortToast("没有可以播放的课程");
        } else {
            Log.i("zqlocal", "from中的地址: " + nextUrl);
            NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, nextUrl);
        }
    }

    /**
     * This clears the click flag on every parent and child of downloadList, so at most
     * the entry marked afterwards stays marked.
     */
    private void resetUi() {
        // Only entries of item type 0 and their children are touched; entries of other types keep
        // their flags.
        for (MultiItemEntity multiItemEntity : downloadList) {
            int itemType = multiItemEntity.getItemType();
            switch (itemType) {
                case 0:
                    DownloadedParentEntity downloadedParentEntity = (DownloadedParentEntity) multiItemEntity;
                    downloadedParentEntity.setClick(false);
                    List<DownloadedChildEntity> subItems = downloadedParentEntity.getSubItems();
                    for (DownloadedChildEntity downloadedChildEntity : subItems) {
                        downloadedChildEntity.setClick(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message message) {
        switch (message.what) {
            case LocalAudioPlayService.MSG_PLAYING:
                //设置开始播放后允许点击事件
                audioPlay.setEnabled(true);
                audioPlayLast.setEnabled(true);
                audioPlayNext.setEnabled(true);
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case LocalAudioPlayService.MSG_PAUSE:
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                //暂停状态
                playerState = 1;
                break;
            case LocalAudioPlayService.MSG_COMPLETE:
                //播放完成 自动播放下一首
                playNextCourse();
                Log.i("zq", "收到下一首消息" + index);
                break;
            case LocalAudioPlayService.MSG_IDLE:
                //空闲状态
                playerState = 0;
                break;
            case LocalAudioPlayService.MSG_SINGLE_LOOP:
                //单循环
                audioplayLoop.setVisibility(View.GONE);
                audioplaySingleLoop.setVisibility(View.VISIBLE);
                break;
            case LocalAudioPlayService.MSG_LIST_LOOP:
                //列表循环
                audioplayLoop.setVisibility(View.VISIBLE);
                audioplaySingleLoop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 监听服务发送的当前播放进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage audioMessage) {

        allDuration = audioMessage.getAllDuration();
        int currentDuration = audioMessage.getCurrentDuration();
        // Each progress message sets both max and progress, so the bar follows the service's
        // position, including after a track change alters allDuration.
        audioplayPlayingTime.setText(TimeUtils.formateDuration(currentDuration));
        audioplayAllTime.setText(TimeUtils.formateDuration(allDuration));
        audioSeekBar.setMax(allDuration);
        audioSeekBar.setProgress(currentDuration);
    }


    @Override
    public void unRegisterSomething() {
        // The steps undo what initView and initData set up: the bus subscription, the started and
        // bound service, the receiver, the one-second tick and, if one was created, the call-state
        // listener.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopService(new Intent(this, LocalAudioPlayService.class));
        unbindService(localAudioConnection);
        unregisterReceiver(headsetPlugReceiver);
        handler.removeCallbacks(runnable);
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void registerHeadsetPlugReceiver() {
        // Despite the receiver's name, it handles three actions: the audio-becoming-noisy
        // broadcast and two call-related broadcasts.
        IntentFilter itFilter = new IntentFilter(
                android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        itFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        itFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, itFilter);
    }

    /**
     * 判断一个服务是否处于开启运行状态
     *
     * @param context :context
     * @param service :类名+包名
     */
    public boolean isServiceWork(Context context, String service) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = myManager
                .getRunningServices(100);
        if (runningServiceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            if (runningServiceInfos.get(i).service.getClassName().toString()
                    .equals(service)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    /**
     * 广播接收者
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The audio-becoming-noisy broadcast, such as an unplugged headset, always pauses
            // playback. It does not set pausedByCall, so hanging up a call will not resume it.
            if (android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY
                    .equals(action)) {
                if (audioService != null) {
                    audioService.callPauseCourse();
                }
            } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

                // 如果是去电
                if (audioService != null && audioPause.getVisibility() == View.VISIBLE) {
                    audioService.callPauseCourse();
                    pausedByCall = true;
                }
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) { // 来电
                // One listener is registered on the first phone-state broadcast. Ringing pauses
                // playback, hanging up resumes it with callrePlayCourse if a call paused it, and an
                // answered call leaves playback as it is.
                TelephonyManager tmr = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Because the listener is kept in a field, later phone-state broadcasts skip this
                // block, and one listener handles all call changes until unRegisterSomething
                // removes it.
                if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state,
                                                   String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        switch (state) {
                            // 电话挂断
                            case TelephonyManager.CALL_STATE_IDLE:
                                // Resumes only if a call caused the pause, then clears the flag
                                // either way, so a later hang-up does not resume playback the user
                                // paused.
                                if (pausedByCall && audioService != null) {
                                    audioService.callrePlayCourse();
                                }
                                pausedByCall = false;
                                break;
                            // 电话接听
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                break;
                            // 来电话
                            case TelephonyManager.CALL_STATE_RINGING:
                                if (audioService != null && audioPause.getVisibility() == View.VISIBLE) {
                                    audioService.callPauseCourse();
                                    pausedByCall = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                tmr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    };
}
