package com.motorola.mobiledesktop.desktop.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.R;

/**
 * DisplayActivity's content while a display is connected: service type 12 (HDMI) tells the display
 * is connected, 11 that it is connected by wireless display.
 */
public class ConnectedFragment extends Fragment {
    public static ConnectedFragment newInstance(int serviceType) {
        ConnectedFragment fragment = new ConnectedFragment();
        Bundle args = new Bundle();
        args.putInt("service_type", serviceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int serviceType = requireArguments().getInt("service_type", 11);
        TextView state = new TextView(inflater.getContext());
        state.setText(serviceType == 12 ? R.string.display_connected : R.string.connected_by_wfd);
        return state;
    }
}
