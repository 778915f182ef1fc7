/*
 * Callback taking an event's id, time, code, message and detail in one call.
 */
package com.motorola.mobiledesktop;

public interface EventListener {

    void onEvent(String id, long time, int code, String message, String detail);

}
