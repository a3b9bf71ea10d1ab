package com.talrivel.saas.util;

/**
 * Runs JsCallBack.notifyReplay with the captured arguments.
 */
public final class JsCallBackReplayTask implements Runnable {
    /**
     * Fields are set once in the constructor. run passes lessonId to extension10 in the same
     * order, so the argument order must match that of notifyReplay.
     */
    private final  JsCallBack callBack;
    private final  String lessonId;
    private final String lessonName;
    private final String enableTime;
    private final  String extension1;
    private final  String extension2;
    private final  String extension3;
    private final String extension4;
    private final String extension5;
    private final String extension6;
    private final String extension7;
    private final String extension8;
    private final String extension9;
    private final String extension10;

    public JsCallBackReplayTask(JsCallBack callBack, String lessonId, String lessonName, String enableTime, String extension1, String extension2, String extension3, String extension4, String extension5, String extension6, String extension7, String extension8, String extension9, String extension10) {
        this.callBack = callBack;
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.enableTime = enableTime;
        this.extension1 = extension1;
        this.extension2 = extension2;
        this.extension3 = extension3;
        this.extension4 = extension4;
        this.extension5 = extension5;
        this.extension6 = extension6;
        this.extension7 = extension7;
        this.extension8 = extension8;
        this.extension9 = extension9;
        this.extension10 = extension10;
    }

    @Override
    public final void run() {
        // Calls the method on callBack with the stored strings each time run is invoked.
        this.callBack.notifyReplay(this.lessonId, this.lessonName, this.enableTime, this.extension1, this.extension2, this.extension3, this.extension4, this.extension5, this.extension6, this.extension7, this.extension8, this.extension9, this.extension10);
    }
}
