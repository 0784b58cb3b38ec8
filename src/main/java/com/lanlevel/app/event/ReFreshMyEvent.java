package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class ReFreshMyEvent {
    public ReFreshMyEvent(String msg) {
    }
}
