package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class AddBookEvent {
    private String msg;

    public AddBookEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
