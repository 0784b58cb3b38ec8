package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class ReFreshShelfEvent {
    public ReFreshShelfEvent(String msg) {
    }
}
