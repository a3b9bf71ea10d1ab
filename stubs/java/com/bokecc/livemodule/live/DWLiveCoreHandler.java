// Stand-in for the CC demo module's com.bokecc.livemodule.live.DWLiveCoreHandler (not in the first
// commit): follows the live room's document, as DWLive reports its pages, for the module's views.
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;

public class DWLiveCoreHandler implements DWLiveListener {

    private static DWLiveCoreHandler instance;

    private String currentDocId;
    private int currentPageNum;

    public static synchronized DWLiveCoreHandler getInstance() {
        if (instance == null) {
            instance = new DWLiveCoreHandler();
            DWLive.getInstance().setDWLiveListener(instance);
        }
        return instance;
    }

    private DWLiveCoreHandler() {
    }

    @Override
    public void onPageChange(String docId, int pageNum) {
        currentDocId = docId;
        currentPageNum = pageNum;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int pageNum) {
        currentPageNum = pageNum;
    }
}
