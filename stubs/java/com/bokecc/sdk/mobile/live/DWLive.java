// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.DWLive (not served). A plain live
// room: startLogin answers the registered DWLiveLoginListener on the main looper with the room it
// was given (or a DWLiveException when the room or account is missing); nothing goes out. The
// room's document is named after the room and may be paged by the viewer in free mode only.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

public class DWLive {

    /** 普通模式: the document follows the teacher; 自由模式: the viewer pages freely */
    public enum DocModeType {
        NORMAL_MODE,
        FREE_MODE
    }

    private static DWLive instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;

    private LoginInfo roomLogin;
    private Viewer viewer;
    private RoomInfo roomInfo;

    private DocModeType docModeType = DocModeType.NORMAL_MODE;
    private DocView.ScaleType docScaleType = DocView.ScaleType.CENTER_INSIDE;
    private String currentDocId;
    private int currentPageNum;
    private DWLiveListener dwLiveListener;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    private DWLive() {
    }

    /** the listener and parameters the next startLogin uses */
    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    /**
     * Enters the room of the login parameters and answers the listener on the main looper.
     */
    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId())) {
                    listener.onException(new DWLiveException("直播间id不能为空"));
                    return;
                }
                if (TextUtils.isEmpty(info.getUserId())) {
                    listener.onException(new DWLiveException("账号id不能为空"));
                    return;
                }
                roomLogin = info;
                viewer = new Viewer(info.getViewerName(), info.getGroupId());
                roomInfo = new RoomInfo(info.getRoomId());
                docModeType = DocModeType.NORMAL_MODE;
                currentDocId = info.getRoomId();
                currentPageNum = 0;
                notifyPage();
                listener.onLogin(new TemplateInfo(true), viewer, roomInfo, new PublishInfo(true));
            }
        });
    }

    /** leaves the room */
    public void logout() {
        roomLogin = null;
        viewer = null;
        roomInfo = null;
        currentDocId = null;
        currentPageNum = 0;
        docModeType = DocModeType.NORMAL_MODE;
    }

    public LoginInfo getLoginInfo() {
        return roomLogin;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void changeDocModeType(DocModeType type) {
        if (type != null) {
            docModeType = type;
        }
    }

    public DocModeType getDocModeType() {
        return docModeType;
    }

    /**
     * Shows a page of the room's document. Refused (false) outside a room, in normal mode (the
     * document follows the teacher), for another document or a page below 0.
     */
    public boolean changePageTo(String docId, int pageNum) {
        if (roomInfo == null || docModeType != DocModeType.FREE_MODE) {
            return false;
        }
        if (docId == null || !docId.equals(currentDocId) || pageNum < 0) {
            return false;
        }
        currentPageNum = pageNum;
        notifyPage();
        return true;
    }

    public void setDocScaleType(DocView.ScaleType scaleType) {
        if (scaleType != null) {
            docScaleType = scaleType;
        }
    }

    public DocView.ScaleType getDocScaleType() {
        return docScaleType;
    }

    /** told of every page the room's document shows, starting with the current one */
    public void setDWLiveListener(DWLiveListener listener) {
        dwLiveListener = listener;
        notifyPage();
    }

    private void notifyPage() {
        if (dwLiveListener != null && currentDocId != null) {
            dwLiveListener.onPageChange(currentDocId, currentPageNum);
        }
    }
}
