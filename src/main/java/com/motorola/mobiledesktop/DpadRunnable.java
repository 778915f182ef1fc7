/*
 * Turns one D-pad press into key events sent through the layout's pointer source, with the button
 * chosen by an action code fixed at construction. Every branch logs which button it handles and
 * sends a pair of events with first argument 0 and then 1, Android's key-down and key-up actions.
 */
package com.motorola.mobiledesktop;

import com.motorola.controller.trackpad.DpadLayout;

public final class DpadRunnable implements Runnable {
    public final int action;
    public final DpadLayout layout;

    public DpadRunnable(DpadLayout dpadLayout, int i) {
        this.action = i;
        this.layout = dpadLayout;
    }

    @Override
    public final void run() {
        int i = this.action;
        DpadLayout dpadLayout = this.layout;
        // Action 0 is OK, 1 up, 2 right and 3 left. Any other value, including a negative one, is
        // treated as down.
        switch (i) {
            case 0: {
                int defaultIndex = DpadLayout.DEFAULT_INDEX;
                // getClass throws NullPointerException on a null layout before anything is logged
                // or sent.
                dpadLayout.getClass();
                MotoDesktopLog.debug("DpadLayout", "handleDpadOK");
                TrackpadController trackpadController = dpadLayout.pointerSource;
                // OK goes through dispatchKeyEvent with Android key code 66 (Enter) and an extra
                // argument 513. The arrow branches use sendKey instead.
                trackpadController.dispatchKeyEvent(0, 66, 513);
                trackpadController.dispatchKeyEvent(1, 66, 513);
                break;
            }
            case 1: {
                int defaultIndex = DpadLayout.DEFAULT_INDEX;
                dpadLayout.getClass();
                MotoDesktopLog.debug("DpadLayout", "handleDpadUp");
                TrackpadController trackpadController = dpadLayout.pointerSource;
                // Android key code 19 is DPAD_UP. Right, left and down below use 22, 21 and 20 in
                // the same down-then-up pattern.
                trackpadController.sendKey(0, 19);
                trackpadController.sendKey(1, 19);
                break;
            }
            case 2: {
                int defaultIndex = DpadLayout.DEFAULT_INDEX;
                dpadLayout.getClass();
                MotoDesktopLog.debug("DpadLayout", "handleDpadRight");
                TrackpadController trackpadController = dpadLayout.pointerSource;
                trackpadController.sendKey(0, 22);
                trackpadController.sendKey(1, 22);
                break;
            }
            case 3: {
                int defaultIndex = DpadLayout.DEFAULT_INDEX;
                dpadLayout.getClass();
                MotoDesktopLog.debug("DpadLayout", "handleDpadLeft");
                TrackpadController trackpadController = dpadLayout.pointerSource;
                trackpadController.sendKey(0, 21);
                trackpadController.sendKey(1, 21);
                break;
            }
            default: {
                int defaultIndex = DpadLayout.DEFAULT_INDEX;
                dpadLayout.getClass();
                MotoDesktopLog.debug("DpadLayout", "handleDpadDown");
                TrackpadController trackpadController = dpadLayout.pointerSource;
                trackpadController.sendKey(0, 20);
                trackpadController.sendKey(1, 20);
                break;
            }
        }
    }
}
