package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

/**
 * The dashboard's navigation bar (the bottom bar on phones, the left rail on large foldables,
 * which also shows the account avatar). Home goes back to the device screen, Files opens the
 * files tab (StorageClickListener kind 1, which first asks for all-files access) and Add device
 * opens the add-device screens (ClickDispatcher kind 12). The indicator under Home or Files
 * follows the destination shown. While locked, the tabs do not navigate.
 */
public final class AvatarHolder {
    public final DashBoardActivity activity;
    public final NavController controller;
    public final ViewGroup root;
    /** Only the left rail has one; null on the bottom bar. */
    public final ImageView avatarView;
    public boolean locked;

    public AvatarHolder(DashBoardActivity activity, NavController controller, ViewGroup root) {
        this.activity = activity;
        this.controller = controller;
        this.root = root;
        this.avatarView = root.findViewById(R.id.avatarIv);
        root.findViewById(R.id.homeRootLl).setOnClickListener(v -> goHome());
        root.findViewById(R.id.filesRootLl).setOnClickListener(new StorageClickListener(this, 1));
        root.findViewById(R.id.addDeviceRl).setOnClickListener(new ClickDispatcher(this, 12));
        controller.addOnDestinationChangedListener((navController, destination, arguments) -> updateIndicators(destination));
        NavDestination current = controller.getCurrentDestination();
        if (current != null) {
            updateIndicators(current);
        }
    }

    /** Back to the device screen: main when it is in the back stack, else the device list. */
    public final void goHome() {
        if (this.locked) {
            return;
        }
        if (!this.controller.popBackStack(R.id.main, false)) {
            this.controller.popBackStack(R.id.list, false);
        }
    }

    public final void updateIndicators(NavDestination destination) {
        int id = destination.getId();
        boolean home = id == R.id.main || id == R.id.list;
        boolean files = id == R.id.files || id == R.id.sharehub || id == R.id.sharehubFilesUI || id == R.id.smartClipboard;
        View homeIndicator = this.root.findViewById(R.id.homeIndicator);
        View filesIndicator = this.root.findViewById(R.id.filesIndicator);
        if (homeIndicator != null) {
            homeIndicator.setVisibility(home ? View.VISIBLE : View.INVISIBLE);
        }
        if (filesIndicator != null) {
            filesIndicator.setVisibility(files ? View.VISIBLE : View.INVISIBLE);
        }
        this.root.findViewById(R.id.homeRootLl).setSelected(home);
        this.root.findViewById(R.id.filesRootLl).setSelected(files);
    }
}
