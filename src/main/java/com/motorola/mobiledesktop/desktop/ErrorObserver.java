package com.motorola.mobiledesktop.desktop;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.display.DisplayActivity;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of the desktop screens' connect state, switching on kind. Kind 1:
 * PcAndDisplayFeatureActivity's RDP connect status; while the PC is connected (status 4) the PC
 * guide link is hidden, otherwise it shows. Kind 0: ExternalSetupActivity's connect failure
 * text; the failed sheet shows it. Kind 2: DisplayActivity's wireless display error, a string
 * resource told in a toast. Kind 3: PcActivity's failure code; the connect result dialog
 * shows it. Kind 4: WebcamActivity's camera
 * failure (kind 1 of the webcam screen's own observer family); the reason is told in a toast.
 */
public final class ErrorObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ErrorObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // ExternalSetupActivity's connect failure: the failed sheet with its text.
                ExternalSetupActivity activity = (ExternalSetupActivity) this.target;
                String desc = (String) value;
                if (!TextUtils.isEmpty(desc)) {
                    ((TextView) activity.connectFailedView.findViewById(R.id.connectFailTv)).setText(desc);
                    StateObserver.showSheet(activity, activity.connectFailedView, activity.connectFailedBehavior);
                }
                return;
            }
            case 1: {
                PcAndDisplayFeatureActivity activity = (PcAndDisplayFeatureActivity) this.target;
                boolean connected = value != null && (Integer) value == 4;
                activity.binding.mainView.pcGuideTv.setVisibility(connected ? View.GONE : View.VISIBLE);
                return;
            }
            case 2:
                if (value instanceof Integer) {
                    Toast.makeText((DisplayActivity) this.target, (Integer) value, Toast.LENGTH_SHORT).show();
                }
                return;
            case 3: {
                // PcActivity's failure code: the connect result dialog for it.
                PcActivity activity = (PcActivity) this.target;
                if (value != null) {
                    activity.mSwitchDialogManager.showConnectResultDialog((Integer) value, activity, null);
                }
                return;
            }
            case 4:
                // WebcamActivity's camera failure: told in a toast; the screen stays.
                if (value != null) {
                    Toast.makeText((com.motorola.mobiledesktop.webcam.WebcamActivity) this.target,
                            String.valueOf(value), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
        }
    }
}
