package com.motorola.mobiledesktop;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import motorola.hardware.input.V1_0.IMotInput;
import motorola.hardware.input.V1_0.InputEvent;

/**
 * The trackpad's virtual mouse on the Moto input HAL (IMotInput): fd is the HAL device id (-1 until
 * the overlay creates the device), inputService the HAL, targetDisplay the display the pointer
 * belongs to. Events are Linux input events: EV_KEY (1) for buttons (272 left, 273 right), EV_REL (2)
 * with REL_X (0) / REL_Y (1) for moves, each batch closed by EV_SYN (0) SYN_REPORT (0).
 */
public final class ExtendInputManager {
    public int fd = -1;
    public IMotInput inputService;
    public int targetDisplay;

    public static InputEvent event(int type, int code, int value) {
        InputEvent inputEvent = new InputEvent();
        inputEvent.type = (short) type;
        inputEvent.code = (short) code;
        inputEvent.value = value;
        return inputEvent;
    }

    /**
     * Sends the events with a closing SYN_REPORT. Without a HAL nothing is sent; remote errors are
     * logged.
     */
    public final void emit(ArrayList<InputEvent> events) {
        IMotInput service = this.inputService;
        if (service == null) {
            Log.e("ExtendInputManager", "emit: no input service");
            return;
        }
        events.add(event(0, 0, 0));
        try {
            service.emit(this.fd, events);
        } catch (RemoteException e) {
            Log.e("ExtendInputManager", "emit failed", e);
        }
    }

    /**
     * Enables codes of one event type (1 keys, 2 relative axes) on the device before it is created.
     */
    public final void registerKeyCodes(short[] codes, int deviceId, short type) {
        IMotInput service = this.inputService;
        if (service == null) {
            Log.e("ExtendInputManager", "registerKeyCodes: no input service");
            return;
        }
        ArrayList<Short> list = new ArrayList<>();
        for (short code : codes) {
            list.add(code);
        }
        try {
            service.enable(deviceId, type, list);
        } catch (RemoteException e) {
            Log.e("ExtendInputManager", "registerKeyCodes failed", e);
        }
    }

    /** A button event: value 1 presses, 0 releases. */
    public final void sendKeyEvent(short code, int value) {
        ArrayList<InputEvent> events = new ArrayList<>();
        events.add(event(1, code, value));
        emit(events);
    }

    /** Moves the pointer by dx, dy. */
    public final void sendRelativeMove(int dx, int dy) {
        ArrayList<InputEvent> events = new ArrayList<>();
        events.add(event(2, 0, dx));
        events.add(event(2, 1, dy));
        emit(events);
    }

    /** Releases the left button held by a press-and-hold drag. */
    public final void releaseButton() {
        sendKeyEvent((short) 272, 0);
    }
}
