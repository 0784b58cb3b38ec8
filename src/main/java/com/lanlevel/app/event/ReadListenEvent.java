package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class ReadListenEvent {
    private String msg;

    public ReadListenEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
