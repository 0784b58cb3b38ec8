package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class EditEvent {
    private String msg;

    public EditEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
