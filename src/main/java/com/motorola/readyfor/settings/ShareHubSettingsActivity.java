package com.motorola.readyfor.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.ActivityShareHubSettingsBinding;
import com.motorola.mobiledesktop.InstantSharingListenerAdapter;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.ShareHubSwitchListener;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

/**
 * Share hub settings: use the clipboard (the instant sharing clipboard state, usable while the
 * system's PC clipboard setting is on), show the share hub sidebar ("show_file_station_bar"),
 * drag to show the sidebar ("drag_to_show_file_station") and sync over mobile data
 * ("key_sync_over_mobile_data"), all in the "mobile_desktop" preferences. ShareHubSwitchListener
 * kinds 0 to 3 handle the four switches. A "blink_id" extra naming the clipboard or mobile data
 * row makes that row blink until its switch is used.
 */
public class ShareHubSettingsActivity extends SettingsBaseActivity {
    public static int DEFAULT_VALUE = 0;
    private static final String TAG = "ShareHubSettingsActivity";

    public ActivityShareHubSettingsBinding viewHolder;
    public InstantSharingManager manager;
    public SharedPrefsHelper prefs;
    /** Told of instant sharing state changes; the clipboard switch follows them. */
    public final InstantSharingListenerAdapter instantSharingListener = new InstantSharingListenerAdapter(this, 4);
    /** Watches the system's "ready_for_pc_all" and "ready_for_pc_clipboard" settings. */
    public final SettingsChangeObserver settingsObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 22);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = InstantSharingManager.getInstance(getApplicationContext());
        prefs = new SharedPrefsHelper(this, "mobile_desktop");
        View view = getLayoutInflater().inflate(R.layout.activity_share_hub_settings, null, false);
        int id = R.id.useClipboardRl;
        RelativeLayout useClipboardRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (useClipboardRl != null) {
            id = R.id.useClipboardSwitch;
            Switch useClipboardSwitch = (Switch) ViewBindings.findChildViewById(view, id);
            if (useClipboardSwitch != null) {
                id = R.id.showSidebarSwitch;
                Switch showSidebarSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                if (showSidebarSwitch != null) {
                    id = R.id.dragToShowSidebarSwitch;
                    Switch dragToShowSidebarSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                    if (dragToShowSidebarSwitch != null) {
                        id = R.id.syncOverMobileDataRl;
                        RelativeLayout syncOverMobileDataRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (syncOverMobileDataRl != null) {
                            id = R.id.syncOverMobileDataSwitch;
                            Switch syncOverMobileDataSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                            if (syncOverMobileDataSwitch != null) {
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                viewHolder = new ActivityShareHubSettingsBinding(root, useClipboardRl, useClipboardSwitch,
                                        showSidebarSwitch, dragToShowSidebarSwitch, syncOverMobileDataRl, syncOverMobileDataSwitch);
                                setContentView(root);
                                setLabel(getString(R.string.share_hub_settings));
                                initViews();
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Every switch gets its stored state before its listener is attached, so loading the states
     * writes nothing back.
     */
    private void initViews() {
        refreshClipboardState();
        viewHolder.autoHideSwitch.setChecked(prefs.getBoolean("show_file_station_bar", true));
        viewHolder.dragToShowSidebarSwitch.setChecked(prefs.getBoolean("drag_to_show_file_station", true));
        viewHolder.syncOverMobileDataSwitch.setChecked(prefs.getBoolean("key_sync_over_mobile_data", false));
        viewHolder.useClipboardSwitch.setOnCheckedChangeListener(new ShareHubSwitchListener(this, 0));
        viewHolder.autoHideSwitch.setOnCheckedChangeListener(new ShareHubSwitchListener(this, 1));
        viewHolder.dragToShowSidebarSwitch.setOnCheckedChangeListener(new ShareHubSwitchListener(this, 2));
        viewHolder.syncOverMobileDataSwitch.setOnCheckedChangeListener(new ShareHubSwitchListener(this, 3));
        int blinkItemID = getIntent().getIntExtra("blink_id", -1);
        if (blinkItemID == R.id.useClipboardRl) {
            startBlinkAnimation(viewHolder.useClipboardRl);
        } else if (blinkItemID == R.id.syncOverMobileDataRl) {
            startBlinkAnimation(viewHolder.syncOverMobileDataRl);
        }
        manager.addSyncListener(instantSharingListener);
        // Without the Motorola settings provider the system settings can't change under us.
        if (MotorolaSettingsCompat.available) {
            getContentResolver().registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_all"), false, settingsObserver);
            getContentResolver().registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_clipboard"), false, settingsObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.removeSyncListener(instantSharingListener);
        }
        getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * The system's PC clipboard setting decides whether the clipboard row can be used; the switch
     * then shows the instant sharing clipboard state.
     */
    public final void refreshClipboardState() {
        if (viewHolder == null) {
            return;
        }
        boolean usable = MotoSettingsUtils.isPcClipboardEnabled(this);
        MotoDesktopLog.debug(TAG, "refreshClipboardState usable: " + usable);
        viewHolder.useClipboardRl.setEnabled(usable);
        viewHolder.useClipboardSwitch.setEnabled(usable);
        updateClipboardState();
    }

    /** The clipboard switch shows whether instant sharing of the clipboard is on. */
    public final void updateClipboardState() {
        if (viewHolder == null) {
            return;
        }
        viewHolder.useClipboardSwitch.setChecked(manager.clipboardEnabled);
    }

    /** Stores whether the share hub sidebar (the file station bar) is shown. */
    public final void setShowFileStationBar(boolean show) {
        MotoDesktopLog.debug(TAG, "setShowFileStationBar " + show);
        prefs.putBoolean("show_file_station_bar", show);
    }
}
