package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class ShareEvent {
    public ShareEvent(String msg) {
    }
}
