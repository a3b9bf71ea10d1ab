// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.Exception.DWLiveException (not
// served): the error a stand-in live/replay login reports to its listener.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
