package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class DetailFinishEvent {
    private String msg;

    public DetailFinishEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
