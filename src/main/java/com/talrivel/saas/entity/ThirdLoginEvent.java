package com.talrivel.saas.entity;

/**
 * Posted when the phone number has been bound during a first (third-party) login, so the login
 * screen can finish that login.
 */
public class ThirdLoginEvent {

    private final String type;

    public ThirdLoginEvent(String type) {
        this.type = type;
    }
}
