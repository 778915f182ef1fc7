package com.motorola.mobiledesktop;

import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;

import java.util.List;
import java.util.Map;

/**
 * Forwards each change to the fragment handler matching kind. The payload must be a Map for kind
 * 0, a List for 1, a SelectDisplayResult for 2, an InUseDisplay for 3 and a Boolean for any other
 * kind, or the cast throws ClassCastException.
 */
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
        switch (i) {
            case 0:
                MotoConnectDisplaysFragment.onDisplayMapChanged(motoConnectDisplaysFragment, (Map) obj);
                return;
            case 1:
                MotoConnectDisplaysFragment.onDisplayListChanged(motoConnectDisplaysFragment, (List) obj);
                return;
            case 2:
                MotoConnectDisplaysFragment.onSelectDisplayResult(motoConnectDisplaysFragment, (SelectDisplayResult) obj);
                return;
            case 3:
                MotoConnectDisplaysFragment.onInUseDisplayChanged(motoConnectDisplaysFragment, (InUseDisplay) obj);
                return;
            default:
                MotoConnectDisplaysFragment.onFlagChanged(motoConnectDisplaysFragment, (Boolean) obj);
                return;
        }
    }
}
