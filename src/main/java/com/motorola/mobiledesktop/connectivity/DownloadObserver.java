package com.motorola.mobiledesktop.connectivity;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.ExternalSetupActivity;

/**
 * Observer of the PC assistant's download link, switching on kind. Kind 1: ExternalSetupActivity's
 * tutorial; once a link is known, its download text shares the link to a nearby PC
 * (checkLocationAndPermission, then Near Share).
 */
public final class DownloadObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public DownloadObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 1: {
                ExternalSetupActivity activity = (ExternalSetupActivity) this.target;
                View download = activity.tutorialView.findViewById(R.id.download_assistant_tv);
                if (TextUtils.isEmpty((String) value)) {
                    download.setOnClickListener(null);
                } else {
                    download.setOnClickListener(v -> activity.checkLocationAndPermission());
                }
                return;
            }
            default:
        }
    }
}
