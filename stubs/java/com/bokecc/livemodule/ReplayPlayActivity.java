// Stand-in for the CC demo module's com.bokecc.livemodule.ReplayPlayActivity (not in the first
// commit): a plain replay screen. It shows the record DWLiveReplay logged into and a play position
// that starts at the "duration" extra (seconds watched before) and runs while playing. It posts
// ReplayEvent 1 (start), 3 (pause), 2 (resume) and 4 (stop) on EventBus, and leaves with RESULT_OK
// and the position reached as the "time" extra (seconds).
package com.bokecc.livemodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import org.greenrobot.eventbus.EventBus;

public class ReplayPlayActivity extends AppCompatActivity {

    private TextView positionView;
    private Button playPauseButton;

    /** seconds played */
    private int position;
    /** the viewer wants it playing */
    private boolean playing = true;
    /** the position is running (playing and on screen) */
    private boolean running;
    private boolean started;
    private boolean stopped;

    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            showPosition();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_play);
        position = Math.max(0, getIntent().getIntExtra("duration", 0));
        String recordId = getIntent().getStringExtra("recordId");

        TextView recordView = findViewById(R.id.replay_record);
        ReplayLoginInfo info = DWLiveReplay.getInstance().getLoginInfo();
        recordView.setText("回放：" + (recordId == null ? "" : recordId)
                + (info == null || info.getRoomId() == null ? "" : "（直播间 " + info.getRoomId() + "）"));
        positionView = findViewById(R.id.replay_position);
        playPauseButton = findViewById(R.id.replay_play_pause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playing = !playing;
                if (playing) {
                    run(ReplayEvent.RESUME);
                } else {
                    halt(ReplayEvent.PAUSE);
                }
                showPosition();
            }
        });
        findViewById(R.id.replay_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitReplay();
            }
        });
        showPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            run(ReplayEvent.START);
        } else if (playing) {
            run(ReplayEvent.RESUME);
        }
    }

    @Override
    protected void onPause() {
        halt(ReplayEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        exitReplay();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        stop();
        super.onDestroy();
    }

    private void exitReplay() {
        stop();
        Intent data = new Intent();
        data.putExtra("time", position);
        setResult(RESULT_OK, data);
        finish();
    }

    private void run(int status) {
        if (running || stopped || !playing) {
            return;
        }
        running = true;
        handler.postDelayed(tick, 1000);
        EventBus.getDefault().post(new ReplayEvent(status));
    }

    private void halt(int status) {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        EventBus.getDefault().post(new ReplayEvent(status));
    }

    /** the replay ends once: ReplayEvent 4 */
    private void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        running = false;
        handler.removeCallbacks(tick);
        if (started) {
            EventBus.getDefault().post(new ReplayEvent(ReplayEvent.STOP));
        }
    }

    private void showPosition() {
        positionView.setText(String.format("已播放 %d:%02d", position / 60, position % 60));
        playPauseButton.setText(playing ? "暂停" : "播放");
    }
}
