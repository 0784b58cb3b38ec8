package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class ReFreshShelfEvent {
    private String msg;

    public ReFreshShelfEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
