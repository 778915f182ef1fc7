/*
 * Click handler that launches one of the CaListFragment's two media-pick launchers: type 0 uses
 * mPickDeviceIconMedia, and any other value uses mPickAppIconMedia.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.view.View;

import com.motorola.mobiledesktop.ContentHolder;
import com.motorola.mobiledesktop.IconMediaType;
import androidx.activity.result.ActivityResultLauncher;

public final class IconPickClickListener implements View.OnClickListener {
    public final CaListFragment fragment;
    public final int iconType;

    public IconPickClickListener(CaListFragment caListFragment, int type) {
        iconType = type;
        fragment = caListFragment;
    }

    @Override
    public void onClick(View view) {
        switch (iconType) {
            case 0: {
                ActivityResultLauncher launcher = fragment.mPickDeviceIconMedia;
                // Both branches send a new ContentHolder whose content is IconMediaType.INSTANCE;
                // only the launcher differs.
                ContentHolder request = new ContentHolder();
                request.content = IconMediaType.INSTANCE;
                launcher.launch(request);
                // Without this return the switch would fall into default and also launch the app
                // icon picker.
                return;
            }
            default: {
                ActivityResultLauncher launcher = fragment.mPickAppIconMedia;
                ContentHolder request = new ContentHolder();
                request.content = IconMediaType.INSTANCE;
                launcher.launch(request);
            }
        }
    }
}
