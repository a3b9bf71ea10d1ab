// Stand-in for the 3T class-room SDK's com.tttvideo.educationroom.RoomManager (not served): keeps
// the RoomErrorInterface the plain JoinEducationActivity answers to.
package com.tttvideo.educationroom;

import com.tttvideo.educationroom.Interface.RoomErrorInterface;

public class RoomManager {

    /** the room id or the user id is missing */
    public static final int ERROR_PARAMS = 1;

    private static RoomManager instance;

    private RoomErrorInterface roomErrorInterface;

    public static synchronized RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    private RoomManager() {
    }

    public void setRoomErrorInterface(RoomErrorInterface roomErrorInterface) {
        this.roomErrorInterface = roomErrorInterface;
    }

    public RoomErrorInterface getRoomErrorInterface() {
        return roomErrorInterface;
    }
}
