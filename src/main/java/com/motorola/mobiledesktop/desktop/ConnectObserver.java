package com.motorola.mobiledesktop.desktop;

import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of the desktop screens' lists and states, switching on kind. Kind 2: PcActivity's
 * unconnected state; the CLI view shows its no-connection page again and hides the connected
 * panels. (Other kinds are not written.)
 */
public final class ConnectObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ConnectObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 2: {
                PcActivity activity = (PcActivity) this.target;
                if (!Boolean.TRUE.equals(value)) {
                    return;
                }
                activity.binding.cliView.noConnectedSv.setVisibility(View.VISIBLE);
                activity.binding.cliView.rdpConnectedLl.setVisibility(View.GONE);
                activity.binding.cliView.webcamConnectedLl.setVisibility(View.GONE);
                activity.binding.cliView.proxyConnectedLl.setVisibility(View.GONE);
                return;
            }
            default:
        }
    }
}
