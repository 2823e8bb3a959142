/*
 * Declares a private static timeout value of 30 and has no other members.
 */
package com.cynelio.driver.request;

public class BaseRequest {
    private static int TIME_OUT = 30;
}
