// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.pojo.RoomInfo (not served): the room
// a stand-in login entered.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }

    /** 直播间id */
    public String getId() {
        return id;
    }
}
