package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class DotEvent {
    private String msg;

    public DotEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
