/*
 * Carries one playback progress update from the audio service.
 */
package com.talrivel.saas.entity;

/**
 * 音频服务发出的播放进度(毫秒)
 */
public class CourseAudioMessage {
    private int allDuration;
    private int currentDuration;

    /**
     * For example, 60000 and 15000 mean a quarter of the track has played.
     */
    public CourseAudioMessage(int allDuration, int currentDuration) {
        this.allDuration = allDuration;
        this.currentDuration = currentDuration;
    }

    public int getAllDuration() {
        return allDuration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }
}
