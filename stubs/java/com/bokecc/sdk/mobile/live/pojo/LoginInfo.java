// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.pojo.LoginInfo (not served): the
// parameters of a live-room login, kept for DWLive.
package com.bokecc.sdk.mobile.live.pojo;

public class LoginInfo {

    private String roomId;
    private String userId;
    private String groupId;
    private String viewerName;
    private String viewerToken;

    /** 直播间id */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** 账号id */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 学员所属分组id */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** 昵称 */
    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    /** 校验码 */
    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }
}
