/*
 * Event object holding one message string, set only by its constructor.
 */
package com.cynelio.driver.event;

public class HomeEvent {
    private String message;

    public HomeEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
