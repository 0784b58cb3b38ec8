package com.lanlevel.app.event;

/**
 * Posted when a login page closes; status tells the pages behind it what happened.
 */
public class FinishLoginEvent {
    private String status;

    public FinishLoginEvent(String msg, String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
