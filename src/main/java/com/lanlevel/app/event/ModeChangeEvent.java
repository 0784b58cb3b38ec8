package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class ModeChangeEvent {
    public ModeChangeEvent(String msg) {
    }
}
