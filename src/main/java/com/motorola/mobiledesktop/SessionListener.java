package com.motorola.mobiledesktop;

/**
 * Receiver of a streamed session's IME input: SessionEditText hands it to the
 * SessionInputConnection it creates, which passes committed text and key events on to the session
 * (BaseViewModel2).
 */
public interface SessionListener {
}
