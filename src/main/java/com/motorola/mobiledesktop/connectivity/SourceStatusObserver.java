package com.motorola.mobiledesktop.connectivity;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.PcAndDisplayFeatureActivity;

/**
 * Observer of whether the PC screen-and-audio source (RDP) is allowed, switching on kind. Kind 1:
 * PcAndDisplayFeatureActivity; the PC card is enabled only while it is allowed, and dimmed
 * otherwise.
 */
public final class SourceStatusObserver implements Observer<Boolean> {
    public final Object target;
    public final int kind;

    public SourceStatusObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Boolean allowed) {
        switch (this.kind) {
            case 1: {
                PcAndDisplayFeatureActivity activity = (PcAndDisplayFeatureActivity) this.target;
                boolean enabled = allowed != null && allowed;
                activity.binding.mainView.pcCv.setEnabled(enabled);
                activity.binding.mainView.pcCv.setAlpha(enabled ? 1.0f : 0.4f);
                return;
            }
            default:
        }
    }
}
