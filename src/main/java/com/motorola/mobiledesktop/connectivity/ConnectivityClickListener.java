package com.motorola.mobiledesktop.connectivity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.motorola.mobiledesktop.desktop.PcFeatureActivity;

/**
 * Click listener, switching on kind. Kind 1: PcFeatureActivity's storage row; all-files access is
 * not a runtime permission, so its settings page for this app opens. (Other kinds are not
 * written.)
 */
public final class ConnectivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ConnectivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                PcFeatureActivity activity = (PcFeatureActivity) this.target;
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                return;
            }
            default:
        }
    }
}
