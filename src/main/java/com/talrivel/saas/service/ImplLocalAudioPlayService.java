/*
 * Binder handed out by LocalAudioPlayService.onBind. Each method forwards one call to the service,
 * and both loop methods go through setSingleLoop: true for single loop, false for list loop.
 */
package com.talrivel.saas.service;

import android.os.Binder;

/**
 * 离线音频服务的操作接口，绑定 LocalAudioPlayService 时得到
 */
public class ImplLocalAudioPlayService extends Binder {

    private final LocalAudioPlayService service;

    public ImplLocalAudioPlayService(LocalAudioPlayService service) {
        this.service = service;
    }

    public void callPlayCourse(String url) {
        service.play(url);
    }

    public void callPauseCourse() {
        service.pause();
    }

    public void callrePlayCourse() {
        service.resume();
    }

    public void callSeekToPosition(int position) {
        service.seekTo(position);
    }

    public void callSingleLoopCourse() {
        service.setSingleLoop(true);
    }

    public void callListLoopCourse() {
        service.setSingleLoop(false);
    }
}
