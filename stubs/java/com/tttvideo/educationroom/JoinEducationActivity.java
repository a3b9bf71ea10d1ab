// Stand-in for the 3T class-room SDK's com.tttvideo.educationroom.JoinEducationActivity (not
// served): a plain class-room screen showing the room and user it was opened for. On opening it
// reports onRoomSuccess to RoomManager's RoomErrorInterface (or onRoomError(ERROR_PARAMS) and
// closes when the room or user is missing); leaving reports onRoomExit. Nothing goes out.
package com.tttvideo.educationroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;

public class JoinEducationActivity extends AppCompatActivity {

    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_SAFE_KEY = "safeKey";
    private static final String EXTRA_TIME_STAMP = "timeStamp";
    private static final String EXTRA_EXPIRES_IN = "expiresIn";
    private static final String EXTRA_ROOM_ID = "roomId";

    private String roomId;
    private boolean inRoom;

    /**
     * @param safeKey   the room's sign for this user
     * @param timeStamp when the sign was made
     * @param expiresIn how long the sign holds
     */
    public static Intent createIntent(Context context, String userId, String safeKey, String timeStamp, int expiresIn,
                                      String roomId) {
        Intent intent = new Intent(context, JoinEducationActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_SAFE_KEY, safeKey);
        intent.putExtra(EXTRA_TIME_STAMP, timeStamp);
        intent.putExtra(EXTRA_EXPIRES_IN, expiresIn);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_education);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        ((TextView) findViewById(R.id.join_room_id)).setText("房间：" + (roomId == null ? "" : roomId));
        ((TextView) findViewById(R.id.join_user_id)).setText("用户：" + (userId == null ? "" : userId));
        TextView statusView = findViewById(R.id.join_status);
        findViewById(R.id.join_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RoomErrorInterface roomInterface = RoomManager.getInstance().getRoomErrorInterface();
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            statusView.setText("进入房间失败");
            if (roomInterface != null) {
                roomInterface.onRoomError(RoomManager.ERROR_PARAMS);
            }
            finish();
            return;
        }
        inRoom = true;
        statusView.setText("已进入房间");
        if (roomInterface != null) {
            roomInterface.onRoomSuccess(roomId);
        }
    }

    @Override
    protected void onDestroy() {
        if (inRoom) {
            inRoom = false;
            RoomErrorInterface roomInterface = RoomManager.getInstance().getRoomErrorInterface();
            if (roomInterface != null) {
                roomInterface.onRoomExit(roomId);
            }
        }
        super.onDestroy();
    }
}
