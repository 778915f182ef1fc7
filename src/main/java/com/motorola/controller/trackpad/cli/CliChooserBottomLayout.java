/*
 * Bottom bar for the chooser screen that wires three icon buttons to actions. The volume button
 * opens the audio settings dialog, and the mode button flips the stored TrackpadMode preference
 * and reopens the trackpad. The settings button opens the dashboard for the active Wi-Fi display.
 * Clicks reach onClick only after onFinishInflate has bound each view and registered this layout
 * as its listener.
 */
package com.motorola.controller.trackpad.cli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.motorola.controller.trackpad.Prefs;
import com.motorola.controller.trackpad.TrackpadBottomLayout;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;

public class CliChooserBottomLayout extends TrackpadBottomLayout {

    public ImageView volumeView;
    public ImageView modeView;
    public ImageView settingView;

    public CliChooserBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (v == volumeView) {
            AudioSettingsDialogActivity.launch(getContext());
        } else if (v == modeView) {
            // Toggle the stored trackpad mode between 0 and 1
            int mode = Prefs.getPreferences(getContext()).getInt("TrackpadMode", 0);
            // Any value other than 0 maps to 0, so 0 gives 1, 1 gives 0 and a stray 2 also gives
            // 0.
            int targetMode = mode == 0 ? 1 : 0;
            Prefs.putInt(getContext(), "TrackpadMode", targetMode);
            // The icon chosen in onFinishInflate is not changed here; the click only rewrites the
            // stored value and reopens the trackpad.
            Utils.openTrackPad2(getContext());
        } else if (v == settingView) {
            // Passes 4 where the trackpad bottom bar passes 3 for the same dashboard call.
            DashboardUtils.openDashboard(getContext(), HardwareDisplayManager.getInstance(getContext()).activeWifiDisplay, 4);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        volumeView = findViewById(R.id.volume);
        volumeView.setOnClickListener(this);
        modeView = findViewById(R.id.mode);
        modeView.setOnClickListener(this);
        // The icon is chosen from the stored mode at inflation only: 0, which is also the default
        // when unset, shows the air-mouse icon, and anything else shows the trackpad icon.
        int mode = Prefs.getPreferences(getContext()).getInt("TrackpadMode", 0);
        modeView.setImageDrawable(getContext().getDrawable(mode == 0 ?
                                                           R.drawable.ic_airmouse : R.drawable.ic_trackpad));
        settingView = findViewById(R.id.setting);
        settingView.setOnClickListener(this);
    }
}
