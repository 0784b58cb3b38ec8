package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class CheckedAllEvent {
    private String msg;

    public CheckedAllEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
