package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;

/**
 * Checked-change listener of a switch whose handler reads nothing from its screen. Kind 6 is the
 * debug Feature screen's MCP debug switch (FeatureFragment.onMcpDebugToggled).
 */
public final class ChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public ChangeListener2(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            default:
                FeatureFragment.onMcpDebugToggled(buttonView, isChecked);
                return;
        }
    }
}
