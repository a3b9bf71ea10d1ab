// Stand-in for the CC cloud-class demo's com.bokecc.cloudclass.demo.util.LiveResultEvent (not in
// the first commit): posted on EventBus by RoomActivity when the class starts (true) and ends
// (false), so the screens that opened it count watching time.
package com.bokecc.cloudclass.demo.util;

public class LiveResultEvent {

    private final boolean start;

    public LiveResultEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
