package com.lanlevel.app.event;

/**
 * EventBus message carrying one text.
 */
public class CommentEvent {
    private String msg;

    public CommentEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
