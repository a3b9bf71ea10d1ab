// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo (not
// served): the parameters of a replay login, kept for DWLiveReplay.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLoginInfo {

    private String userId;
    private String groupId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String viewerName;
    private String viewerToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** 直播间id */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** 直播id */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /** 录制回放id */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /** 观看人的名称 */
    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    /** 观看人的校验码 */
    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }
}
