package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * RdpInputManager's RdpInputThread: plays the RDP client's input on the phone through the
 * virtual keyboard and mouse (opened on first use). 1 a key (arg1 1 pressed, obj the key code),
 * 2 a mouse event (action_type 0 button down, 1 button up, 2 move; x, y), 3 the pointer size
 * setting changed.
 */
public final class InputHandler extends Handler {
    /** BTN_LEFT. */
    private static final short BUTTON_LEFT = 272;
    public final RdpInputManager manager;

    public InputHandler(RdpInputManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (manager.keyboardHandle == 0 && !manager.createKeyboard()) {
                    return;
                }
                int keyCode = (Integer) msg.obj;
                manager.emitKeyboardKeyEvent((short) keyCode, msg.arg1 == 1);
                return;
            }
            case 2: {
                if (manager.mouseHandle == 0 && !manager.createMouse()) {
                    return;
                }
                Bundle data = msg.getData();
                int x = data.getInt("x");
                int y = data.getInt("y");
                switch (data.getInt("action_type")) {
                    case 0:
                        manager.emitMouseButtonEvent(BUTTON_LEFT, x, y, true);
                        return;
                    case 1:
                        manager.emitMouseButtonEvent(BUTTON_LEFT, x, y, false);
                        return;
                    default:
                        manager.updateMousePosition(x, y);
                        return;
                }
            }
            case 3:
                manager.updatePointerSize();
                manager.loadedPointerTypes.clear();
                manager.updatePointerIcon(manager.currentPointerType);
                return;
            default:
                return;
        }
    }
}
