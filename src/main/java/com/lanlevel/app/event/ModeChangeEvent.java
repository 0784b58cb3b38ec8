package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class ModeChangeEvent {
    private String msg;

    public ModeChangeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
