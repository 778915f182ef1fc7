package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.mobiledesktop.service.beans.InputData;

import java.util.ArrayList;
import java.util.List;

/**
 * The PC input-method manager ("PcImeManager"): the core service reports IME focus changes on
 * desktop displays to its InputMethodListenerStub, which DesktopInputMethodHelper registers on
 * each core connect; notifyImeFocus tells the remote devices that asked for input on that display
 * (R4InputServiceHelper's requests) to show their IME (InputData cmd 8 with the display id) or to
 * cancel it (display id -1), while the PC IME switch (ImeStateHolder) is on. Written from the
 * stub's and the receiving InputServiceHelper's use (a reading); R4InputServiceHelper makes it.
 */
public final class ImeController {
    public final R4InputServiceHelper imeTarget;
    public final ImeStateHolder imeState;
    public final InputMethodListenerStub listener;
    public final DesktopInputMethodHelper inputMethodHelper;

    public ImeController(Context context, R4InputServiceHelper imeTarget) {
        this.imeTarget = imeTarget;
        this.imeState = new ImeStateHolder(context.getContentResolver());
        this.imeState.start();
        this.listener = new InputMethodListenerStub(this);
        this.inputMethodHelper = new DesktopInputMethodHelper(context, this.listener);
    }

    public static void notifyImeFocus(ImeController controller, int displayId, boolean showRequested, R4InputServiceHelper imeTarget) {
        ImeStateHolder imeState = controller.imeState;
        if (!Boolean.TRUE.equals(imeState.state.get(imeState.key))) {
            MotoDesktopLog.debug("PcImeManager", "pc ime disabled, ignore displayId: " + displayId);
            return;
        }
        List<InputRequest> requests;
        synchronized (imeTarget.requestsByDisplay) {
            List<InputRequest> list = (List) imeTarget.requestsByDisplay.get(displayId);
            requests = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        InputData.ImeFocusEvent event = new InputData.ImeFocusEvent(showRequested ? displayId : -1);
        for (InputRequest request : requests) {
            imeTarget.sendInputData(InputData.INPUT_MSG_ID_IME_FOCUS_EVENT, request.deviceId, event);
        }
    }
}
