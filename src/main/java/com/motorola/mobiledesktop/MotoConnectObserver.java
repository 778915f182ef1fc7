/*
 * Forwards each change notification to one handler on a displays fragment. The kind fixed at
 * construction chooses which handler is called, and so which payload type is expected.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;

import java.util.List;
import java.util.Map;

public final class MotoConnectObserver implements ChangeListener {
    public final int kind;
    public final MotoConnectDisplaysFragment fragment;

    public MotoConnectObserver(MotoConnectDisplaysFragment motoConnectDisplaysFragment, int i) {
        this.kind = i;
        this.fragment = motoConnectDisplaysFragment;
    }

    @Override // com.motorola.mobiledesktop.ChangeListener
    public final void onChanged(Object obj) {
        int i = this.kind;
        MotoConnectDisplaysFragment motoConnectDisplaysFragment = this.fragment;
        // Kinds 0 to 3 cast the payload to a Map, List, SelectDisplayResult or InUseDisplay
        // respectively. Any other kind treats it as a Boolean connect-failure flag, and a payload
        // of the wrong type fails with ClassCastException.
        switch (i) {
            case 0:
                motoConnectDisplaysFragment._onNearbyDisplaysChanged((Map) obj);
                return;
            case 1:
                motoConnectDisplaysFragment._onAvailableDisplaysChanged((List) obj);
                return;
            case 2:
                motoConnectDisplaysFragment._onSelectDisplayResult((SelectDisplayResult) obj);
                return;
            case 3:
                motoConnectDisplaysFragment._onInUseDisplayChanged((InUseDisplay) obj);
                return;
            default:
                motoConnectDisplaysFragment._onConnectFailed((Boolean) obj);
                return;
        }
    }
}
