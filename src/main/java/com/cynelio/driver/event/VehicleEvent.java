/*
 * Event object holding one message string, set only by its constructor.
 */
package com.cynelio.driver.event;

public class VehicleEvent {
    private String message;

    public VehicleEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
