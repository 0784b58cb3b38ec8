package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class ReFreshMyEvent {
    private String msg;

    public ReFreshMyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
