package com.motorola.taskbar.settings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.AudioConstants;

/**
 * The dongle page of the taskbar settings. While it is shown it is the page AudioConstants.dongleFragment
 * names, so the dongle-upgrade broadcast (BroadcastEventReceiver) can ask it to redraw once an upgrade ends.
 */
public class DongleFragment extends Fragment {
    private TextView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusView = new TextView(inflater.getContext());
        return statusView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioConstants.dongleFragment = this;
        onDongleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AudioConstants.dongleFragment == this) {
            AudioConstants.dongleFragment = null;
        }
    }

    /** Shows the versions and upgrade state the last dongle broadcast left in AudioConstants. */
    public void onDongleRefresh() {
        if (statusView == null) {
            return;
        }
        statusView.setText("current version: " + AudioConstants.primaryTag
                + "\nupgrade version: " + AudioConstants.secondaryTag
                + "\nupgrade state: " + AudioConstants.counter);
    }
}
