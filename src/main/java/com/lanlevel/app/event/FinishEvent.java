package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class FinishEvent {
    public FinishEvent(String msg) {
    }
}
