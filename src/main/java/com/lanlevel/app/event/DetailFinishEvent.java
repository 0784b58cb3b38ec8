package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class DetailFinishEvent {
    public DetailFinishEvent(String msg) {
    }
}
