// Stand-in for (the page part of) the CC live SDK's com.bokecc.sdk.mobile.live.DWLiveListener (not
// served): told when the room's document shows another page.
package com.bokecc.sdk.mobile.live;

public interface DWLiveListener {

    void onPageChange(String docId, int pageNum);
}
