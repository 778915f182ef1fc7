package com.motorola.mobiledesktop.connectivity;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.PcAndDisplayFeatureActivity;

/**
 * Observer of a screen's try-again message, switching on kind. Kind 1:
 * PcAndDisplayFeatureActivity's last RDP failure; a non-empty message is shown as a toast.
 */
public final class NotificationObserver implements Observer<String> {
    public final Object target;
    public final int kind;

    public NotificationObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(String message) {
        switch (this.kind) {
            case 1:
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText((PcAndDisplayFeatureActivity) this.target, message, Toast.LENGTH_LONG).show();
                }
                return;
            default:
        }
    }
}
