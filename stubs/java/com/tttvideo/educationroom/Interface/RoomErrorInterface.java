// Stand-in for the 3T class-room SDK's com.tttvideo.educationroom.Interface.RoomErrorInterface (not
// served): how the plain JoinEducationActivity reports entering, leaving or failing a room.
package com.tttvideo.educationroom.Interface;

import android.app.Activity;
import android.widget.PopupWindow;

public interface RoomErrorInterface {

    /** the room could not be entered; the code is one of RoomManager.ERROR_* */
    void onRoomError(int errorCode);

    /** the viewer left the room */
    void onRoomExit(String roomId);

    /** the viewer is in the room */
    void onRoomSuccess(String roomId);

    /** the share window the room may offer; null offers none */
    PopupWindow showShareWindow(Activity activity, String title, String content, String url, String imageUrl,
                                String mobileUrl, String id);
}
