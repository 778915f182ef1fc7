/*
 * Declares a generic callback that takes a phone event and returns a boolean.
 */
package com.motorola.mobiledesktop.notification;

public abstract class TransferClient {
    public interface TransferCallback {
        <T> boolean onEventFromPhone(T t);
    }
}
