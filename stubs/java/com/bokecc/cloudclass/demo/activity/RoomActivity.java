// Stand-in for the CC cloud-class demo's com.bokecc.cloudclass.demo.activity.RoomActivity (not in
// the first commit): a plain class-room screen showing the room and viewer it was opened for. Once
// camera, microphone and storage may be used (RoomActivityPermissionsDispatcher) the class starts:
// LiveResultEvent(true) on EventBus; leaving posts LiveResultEvent(false) and returns RESULT_OK.
package com.bokecc.cloudclass.demo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bokecc.cloudclass.demo.util.LiveResultEvent;
import com.talrivel.saas.R;

import org.greenrobot.eventbus.EventBus;

public class RoomActivity extends AppCompatActivity {

    private static final String EXTRA_ROOM_ID = "roomid";
    private static final String EXTRA_USER_ID = "userid";
    private static final String EXTRA_VIEWER_NAME = "viewer_name";
    private static final String EXTRA_TOKEN = "token";

    private TextView statusView;
    private boolean started;
    private boolean ended;

    public static Intent createIntent(Context context, String roomId, String userId, String viewerName, String token) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_VIEWER_NAME, viewerName);
        intent.putExtra(EXTRA_TOKEN, token);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_room);
        String roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        String viewerName = getIntent().getStringExtra(EXTRA_VIEWER_NAME);
        ((TextView) findViewById(R.id.cc_room_id)).setText("课堂：" + (roomId == null ? "" : roomId));
        ((TextView) findViewById(R.id.cc_room_viewer)).setText("学员：" + (TextUtils.isEmpty(viewerName) ? "" : viewerName));
        statusView = findViewById(R.id.cc_room_status);
        statusView.setText("需要摄像头、麦克风和存储权限");
        findViewById(R.id.cc_room_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRoom();
            }
        });
        RoomActivityPermissionsDispatcher.startPreviewWithPermissionCheck(this);
    }

    /** the class starts (once) */
    void startPreview() {
        if (started || ended) {
            return;
        }
        started = true;
        statusView.setText("已进入课堂");
        EventBus.getDefault().post(new LiveResultEvent(true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    @Override
    protected void onDestroy() {
        endClass();
        super.onDestroy();
    }

    private void exitRoom() {
        endClass();
        setResult(RESULT_OK);
        finish();
    }

    private void endClass() {
        if (ended) {
            return;
        }
        ended = true;
        if (started) {
            EventBus.getDefault().post(new LiveResultEvent(false));
        }
    }
}
