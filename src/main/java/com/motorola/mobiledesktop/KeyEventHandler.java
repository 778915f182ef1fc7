/*
 * Handles keys on the external-display splash screen when mode is 0, and leaves every other mode
 * unhandled. Escape and Back press the close button, or show a toast when it is disabled. Confirm
 * keys select the highlighted mode, and arrow keys cycle through modes. Volume keys pass through
 * to the system; every other key event is consumed.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.preference.SeekBarPreference;

public final class KeyEventHandler implements View.OnKeyListener {

    public final Object target;
    /**
     * Only 0 is handled; any other value makes onKey return false, so the view's default handling
     * runs.
     */
    public final int mode;

    public KeyEventHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                SplashScreenManager runtimeHelper = (SplashScreenManager) this.target;
                // Escape acts only on key-down. Its key-up skips this block and is consumed below
                // with no action.
                if (keyCode == KeyEvent.KEYCODE_ESCAPE && event.getAction() == KeyEvent.ACTION_DOWN) {
                    View closeBtn = v.findViewById(R.id.close);
                    // A missing close button only logs. Both branches still return true, so Escape
                    // never reaches the view's own handling.
                    if (closeBtn != null) {
                        if (closeBtn.isEnabled()) {
                            closeBtn.performClick();
                        } else {
                            runtimeHelper.showToastView();
                        }
                    } else {
                        MotoDesktopLog.warnNoDetail("ExternalDisplaySplashScreenManager", "Ignore ESCAPE");
                    }
                    return true;
                }

                switch (keyCode) {
                    case (KeyEvent.KEYCODE_VOLUME_UP):
                    case (KeyEvent.KEYCODE_VOLUME_DOWN):
                    case (KeyEvent.KEYCODE_VOLUME_MUTE):
                        // Returning false lets the system change or mute the volume while the
                        // splash screen has focus.
                        return false;
                    default:
                        // Only key-down events act; key-up of any non-volume key is consumed with
                        // no effect.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case (KeyEvent.KEYCODE_ENTER):
                                case (KeyEvent.KEYCODE_SPACE):
                                case (KeyEvent.KEYCODE_DPAD_CENTER):
                                case (KeyEvent.KEYCODE_NUMPAD_ENTER):
                                case (KeyEvent.KEYCODE_BUTTON_A):
                                case (KeyEvent.KEYCODE_BUTTON_THUMBL):
                                case (KeyEvent.KEYCODE_BUTTON_THUMBR):
                                case (KeyEvent.KEYCODE_BUTTON_START):
                                case (KeyEvent.KEYCODE_BUTTON_SELECT):
                                    // selectedIndex -1 calls cycleMode(true) instead of selecting.
                                    // An index from 0 to modeIds.length - 1 selects that mode id.
                                    // Any other value, e.g. -2 or modeIds.length, does nothing.
                                    if (runtimeHelper.selectedIndex == -1) {
                                        runtimeHelper.cycleMode(true);
                                    } else if (runtimeHelper.selectedIndex >= 0 && runtimeHelper.selectedIndex < runtimeHelper.modeIds.length) {
                                        runtimeHelper.selectMode(runtimeHelper.modeIds[runtimeHelper.selectedIndex]);
                                    }
                                    break;
                                case (KeyEvent.KEYCODE_DPAD_LEFT):
                                case (KeyEvent.KEYCODE_DPAD_UP):
                                    runtimeHelper.cycleMode(true);
                                    break;
                                case (KeyEvent.KEYCODE_DPAD_RIGHT):
                                case (KeyEvent.KEYCODE_DPAD_DOWN):
                                    runtimeHelper.cycleMode(false);
                                    break;
                                case (KeyEvent.KEYCODE_BACK):
                                    // Back mirrors Escape but only acts on key-down. Keys not
                                    // listed in this switch fall through with no action yet still
                                    // return true.
                                    View closeBtn = v.findViewById(R.id.close);
                                    if (closeBtn != null) {
                                        if (closeBtn.isEnabled()) {
                                            closeBtn.performClick();
                                        } else {
                                            runtimeHelper.showToastView();
                                        }
                                    } else {
                                        MotoDesktopLog.warnNoDetail("ExternalDisplaySplashScreenManager", "Ignore KEYCODE_BACK");
                                    }
                                    break;
                            }
                        }
                        break;
                }
                return true;

            default:
                break;
        }
        return false;

    }
}
