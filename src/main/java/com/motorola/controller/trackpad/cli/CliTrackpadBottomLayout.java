/*
 * Bottom bar for the trackpad, air-mouse and chooser states. onStateChanged swaps between two icon
 * groups and sets the mode icon, and onClick routes the volume, mode and settings buttons to their
 * actions. onFinishInflate must bind the views first, since onStateChanged dereferences them
 * without null checks.
 */
package com.motorola.controller.trackpad.cli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.motorola.controller.trackpad.TrackpadBottomLayout;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;

public class CliTrackpadBottomLayout extends TrackpadBottomLayout {

    public ImageView volumeView;
    public ImageView modeView;
    public ImageView settingView;
    public View trackpadIconLayout;
    public View chooserIconLayout;

    public CliTrackpadBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState preState, TrackpadState currentState) {
        super.onStateChanged(preState, currentState);
        // Made visible up front so each recognised state only adjusts its children; any other
        // state falls through to hiding the whole bar.
        setVisibility(VISIBLE);
        if (currentState == TrackpadState.TRACKPAD) {
            // The mode icon shows the other mode: the trackpad state shows the air-mouse icon and
            // the air-mouse state shows the trackpad icon.
            modeView.setImageDrawable(getContext().getDrawable(R.drawable.ic_airmouse));
            trackpadIconLayout.setVisibility(VISIBLE);
            chooserIconLayout.setVisibility(GONE);
        } else if (currentState == TrackpadState.AIR_MOUSE) {
            modeView.setImageDrawable(getContext().getDrawable(R.drawable.ic_trackpad));
            trackpadIconLayout.setVisibility(VISIBLE);
            chooserIconLayout.setVisibility(GONE);
        } else if (currentState == TrackpadState.CHOOSER) {
            // The chooser state leaves the mode icon as it was and shows the chooser icon group
            // instead.
            trackpadIconLayout.setVisibility(GONE);
            chooserIconLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (v == volumeView) {
            AudioSettingsDialogActivity.launch(getContext());
        } else if (v == modeView) {
            // Unlike the chooser bar, this does not rewrite TrackpadMode before reopening the
            // trackpad.
            Utils.openTrackPad2(getContext());
        } else if (v == settingView) {
            DashboardUtils.openDashboard(getContext(), HardwareDisplayManager.getInstance(getContext()).activeWifiDisplay, 3);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        trackpadIconLayout = findViewById(R.id.trackpad_icon_layout);
        chooserIconLayout = findViewById(R.id.chooser_icon_layout);
        volumeView = findViewById(R.id.volume);
        volumeView.setOnClickListener(this);
        modeView = findViewById(R.id.mode);
        modeView.setOnClickListener(this);
        settingView = findViewById(R.id.setting);
        settingView.setOnClickListener(this);
    }
}
