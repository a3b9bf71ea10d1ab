// Stand-in for the CC demo module's com.bokecc.livemodule.LiveSDKHelper (not in the first commit):
// keeps the viewer group the room screens are opened for.
package com.bokecc.livemodule;

public class LiveSDKHelper {

    private static String groupId;

    private LiveSDKHelper() {
    }

    /** 学员所属分组id, set before a room screen opens */
    public static void setGroupId(String id) {
        groupId = id;
    }

    public static String getGroupId() {
        return groupId;
    }
}
