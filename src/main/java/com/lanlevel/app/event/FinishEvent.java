package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class FinishEvent {
    private String msg;

    public FinishEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
