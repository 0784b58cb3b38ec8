package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class DeleteEvent {
    public DeleteEvent(String msg) {
    }
}
