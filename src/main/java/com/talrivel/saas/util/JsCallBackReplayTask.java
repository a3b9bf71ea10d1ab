package com.talrivel.saas.util;

/**
 * Runs JsCallBack's replay lambda with the captured arguments.
 */
public final class JsCallBackReplayTask implements Runnable {
    /**
     * Fields are set once in the constructor. run passes arg$2 to arg$14 in the same order, so the
     * argument order must match that of _lambda$replay$8$JsCallBack.
     */
    private final  JsCallBack arg$1;
    private final  String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final  String arg$5;
    private final  String arg$6;
    private final  String arg$7;
    private final String arg$8;
    private final String arg$9;
    private final String arg$10;
    private final String arg$11;
    private final String arg$12;
    private final String arg$13;
    private final String arg$14;

    public JsCallBackReplayTask(JsCallBack arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11, String arg12, String arg13, String arg14) {
        this.arg$1 = arg1;
        this.arg$2 = arg2;
        this.arg$3 = arg3;
        this.arg$4 = arg4;
        this.arg$5 = arg5;
        this.arg$6 = arg6;
        this.arg$7 = arg7;
        this.arg$8 = arg8;
        this.arg$9 = arg9;
        this.arg$10 = arg10;
        this.arg$11 = arg11;
        this.arg$12 = arg12;
        this.arg$13 = arg13;
        this.arg$14 = arg14;
    }

    @Override
    public final void run() {
        // Calls the method on arg$1 with the stored strings each time run is invoked.
        this.arg$1._lambda$replay$8$JsCallBack(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, this.arg$13, this.arg$14);
    }
}
