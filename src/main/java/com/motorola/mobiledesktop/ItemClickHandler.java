/*
 * Routes list item clicks according to kind. For kind 1, the clicked DeviceBean either starts the
 * pending app on a wifi display or opens a connection to a remote client; on the connection path
 * the device may also be saved as the default. For kind 2 the click is forwarded unchanged to a
 * ListFragment. The target is cast again on every click, so its runtime type must match the kind
 * or a ClassCastException follows.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.motorola.mobiledesktop.desktop.cli.CLIMainItemAdapter;
import com.motorola.mobiledesktop.desktop.output.DeviceBean;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;

/**
 * kind selects both the target type and the behavior: 1 a DevicesDialogActivity, 2 a ListFragment;
 * other kinds do nothing.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener, CLIMainItemAdapter.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 1:
                // The adapter must hold DeviceBean items. Type 2 takes the display path using
                // wifiDisplayId, and every other type connects through remoteClient.
                DeviceBean deviceBean = (DeviceBean) adapterView.getAdapter().getItem(i);
                if (deviceBean.type == 2) {
                    // Logs "swipe_str" when isFromRecent is set and "tap_str" otherwise, then
                    // launches on the display with the activity's user and intent. The
                    // default-device checkbox is not consulted on this path.
                    Analytics2.getInstance(MobileDesktopApplication.instance).logEvent(((DevicesDialogActivity) this.target).isFromRecent ? "swipe_str" : "tap_str");
                    DevicesDialogActivity devicesDialogActivity = (DevicesDialogActivity) this.target;
                    devicesDialogActivity.startAppOnDisplay(deviceBean.wifiDisplayId, devicesDialogActivity.user, devicesDialogActivity.appStreamIntent);
                    return;
                }
                MotoDesktopLog.debug("DevicesDialogActivity", "onItemClick connecting AS");
                DevicesDialogActivity devicesDialogActivity2 = (DevicesDialogActivity) this.target;
                // Hands the client the activity's whole pending launch state: package, user,
                // intent, shortcut id, recents flag, silent flag and selected task id.
                devicesDialogActivity2.startConnection(deviceBean.remoteClient, devicesDialogActivity2.packageName, devicesDialogActivity2.user, devicesDialogActivity2.appStreamIntent, devicesDialogActivity2.shortcutId, devicesDialogActivity2.isFromRecent, devicesDialogActivity2.isSilent, devicesDialogActivity2.selectedTaskId);
                // The device is remembered only when the checkbox is both visible and checked. In
                // that case use_default is set to true, and the client's device id is stored under
                // the swipe-to-stream key; both values go to the private mobile_desktop
                // preferences.
                if (((DevicesDialogActivity) this.target).binding.useDefaultDeviceCb.getVisibility() == View.VISIBLE && ((DevicesDialogActivity) this.target).binding.useDefaultDeviceCb.isChecked()) {
                    String str = Utils.defaultStringValue;
                    CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "use_default", true);
                    String deviceId = deviceBean.remoteClient.getDeviceId();
                    MobileDesktopApplication mobileDesktopApplication = MobileDesktopApplication.instance;
                    SharedPreferences.Editor editor = mobileDesktopApplication.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putString("preference_key_swipe_to_stream_default_device", deviceId);
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                    return;
                }
                return;
            // The adapter view must be a ListView here, because the fragment's callback takes one.
            case 2:
                ((ListFragment) this.target).onListItemClick((ListView) adapterView, view, i, j);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 4: a CLI item click in PcAndDisplayFeatureActivity (its grid adapter passes the
     * position). No kind acts on it: that activity's item list is never filled, so nothing can be
     * clicked.
     */
    @Override
    public final void onItemClick(int position) {
    }
}
