package com.motorola.mobiledesktop.desktop.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.R;

/**
 * DisplayActivity's content while no display is connected: it tells that the wireless displays
 * found will be listed.
 */
public class DisplayFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.miracast_available_displays_will_appear_here);
        return hint;
    }
}
