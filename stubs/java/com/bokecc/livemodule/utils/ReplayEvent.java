// Stand-in for the CC demo module's com.bokecc.livemodule.utils.ReplayEvent (not in the first
// commit): posted on EventBus by ReplayPlayActivity so the course screens count watching time.
package com.bokecc.livemodule.utils;

public class ReplayEvent {

    /** 开始回放 */
    public static final int START = 1;
    /** 继续回放 */
    public static final int RESUME = 2;
    /** 暂停 */
    public static final int PAUSE = 3;
    /** 停止 */
    public static final int STOP = 4;

    private final int status;

    public ReplayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
