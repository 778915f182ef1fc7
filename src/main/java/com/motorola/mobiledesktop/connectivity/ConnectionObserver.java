package com.motorola.mobiledesktop.connectivity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.ExternalSetupActivity;
import com.motorola.mobiledesktop.desktop.PcAndDisplayFeatureActivity;

/**
 * Observer of a screen's connected-device count, switching on kind. Kind 2:
 * PcAndDisplayFeatureActivity's external display count; the display card says a display is
 * connected, or asks to connect one. Kind 1: ExternalSetupActivity's connecting device; its name
 * shows on the connecting sheet.
 */
public final class ConnectionObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ConnectionObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 1: {
                // ExternalSetupActivity's connecting device: its name on the connecting sheet.
                ExternalSetupActivity activity = (ExternalSetupActivity) this.target;
                String name = (String) value;
                if (!TextUtils.isEmpty(name)) {
                    ((TextView) activity.connectingView.findViewById(R.id.connectingDeviceNameTv)).setText(name);
                }
                return;
            }
            case 2: {
                PcAndDisplayFeatureActivity activity = (PcAndDisplayFeatureActivity) this.target;
                int size = value == null ? 0 : (Integer) value;
                activity.binding.mainView.displayDesTv.setText(size > 0
                        ? R.string.display_connected : R.string.main_connect_display_title);
                return;
            }
            default:
        }
    }
}
