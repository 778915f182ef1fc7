package com.motorola.mobiledesktop;

/**
 * Set on a FloatWindowRootView to receive the window's touch events (FloatSessionView implements
 * it; the root view casts it back to FloatSessionView).
 */
public interface KeyCodeEventListener {
}
