/*
 * Event object holding one path string, set only by its constructor.
 */
package com.cynelio.driver.event;

public class HeadEvent {
    private String path;

    public HeadEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
