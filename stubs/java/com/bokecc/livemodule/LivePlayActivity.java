// Stand-in for the CC demo module's com.bokecc.livemodule.LivePlayActivity (not in the first
// commit): a plain live room screen. It shows the room DWLive logged into, the viewer and the
// group, and leaves the room with RESULT_OK (the exit button or back).
package com.bokecc.livemodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class LivePlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        TextView roomView = findViewById(R.id.live_room_id);
        TextView viewerView = findViewById(R.id.live_viewer_name);
        TextView statusView = findViewById(R.id.live_status);

        RoomInfo room = DWLive.getInstance().getRoomInfo();
        Viewer viewer = DWLive.getInstance().getViewer();
        if (room == null) {
            roomView.setText("未登录直播间");
            statusView.setText("");
        } else {
            roomView.setText("直播间：" + room.getId());
            statusView.setText("直播中");
        }
        viewerView.setText("观看人：" + (viewer == null || viewer.getName() == null ? "" : viewer.getName())
                + (LiveSDKHelper.getGroupId() == null ? "" : "（分组 " + LiveSDKHelper.getGroupId() + "）"));

        findViewById(R.id.live_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRoom();
            }
        });
    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    private void exitRoom() {
        DWLive.getInstance().logout();
        setResult(RESULT_OK);
        finish();
    }
}
