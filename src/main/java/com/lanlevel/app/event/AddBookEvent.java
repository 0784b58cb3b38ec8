package com.lanlevel.app.event;

/**
 * EventBus message; nothing reads its text.
 */
public class AddBookEvent {
    public AddBookEvent(String msg) {
    }
}
