/*
 * Callback interface for a confirmed tap, a raw byte event, and log messages.
 */
package com.motorola.mobiledesktop;

public interface ElabsEventListener {
    void onConfirmedTapEvent();

    void onElabsEvent(byte[] bArr);

    void onLogEvent(String str, int i);
}
