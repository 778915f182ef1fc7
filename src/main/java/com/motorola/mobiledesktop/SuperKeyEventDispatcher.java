package com.motorola.mobiledesktop;

import android.view.KeyEvent;

/**
 * Single-method callback that takes a KeyEvent and returns a boolean result.
 */
public interface SuperKeyEventDispatcher {
    boolean superDispatchKeyEvent(KeyEvent keyEvent);
}
