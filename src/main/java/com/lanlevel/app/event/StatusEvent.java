package com.lanlevel.app.event;

/**
 * EventBus message the reader listens for.
 */
public class StatusEvent {
}
