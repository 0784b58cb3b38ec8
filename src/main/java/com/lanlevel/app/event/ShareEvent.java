package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class ShareEvent {
    private String msg;

    public ShareEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
