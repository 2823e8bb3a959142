/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.cynelio.driver.event;

public class TabEvent {
}
