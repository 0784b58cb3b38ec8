package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class DeleteEvent {
    private String msg;

    public DeleteEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
