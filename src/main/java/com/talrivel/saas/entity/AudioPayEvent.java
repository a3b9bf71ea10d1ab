/*
 * Carries one int from the server's play check, set in the constructor and returned unchanged by
 * getNeedBuy.
 */
package com.talrivel.saas.entity;

/**
 * 播放校验要求购买时发出，needBuy 为服务端返回的值(1 未购买，2 已过期，3 已停售)
 */
public class AudioPayEvent {
    private int needBuy;

    public AudioPayEvent(int needBuy) {
        this.needBuy = needBuy;
    }

    public int getNeedBuy() {
        return needBuy;
    }
}
