// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.pojo.Viewer (not served): the viewer a
// stand-in login let in.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {

    private final String name;
    private final String groupId;

    public Viewer(String name, String groupId) {
        this.name = name;
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }
}
