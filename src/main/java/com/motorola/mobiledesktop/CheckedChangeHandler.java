/*
 * One switch listener shared by a file list and several settings screens. type picks the screen,
 * target is that screen or adapter, and value is the item the switch stands for. Types 1, 2 and
 * the default act only while button.isPressed() is true, so a checked change that does not come
 * from a press is logged and nothing else. Type 1 keeps the set of untrusted devices and spreads
 * the change to several places. Type 2 posts a message to MessageHelper's handler, and the default
 * posts a per-device disabled flag.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.views.FileListAdapter;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.settings.FilesTrustedDevicesActivity;
import com.motorola.readyfor.settings.MessageSettingsActivity;
import com.motorola.readyfor.settings.NotificationsActivity;

import java.util.HashSet;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;
    public final Object value;

    public CheckedChangeHandler(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object value = this.value;
        Object target = this.target;
        switch (type) {
            case 0:
                // Hands the file item and the new state to the adapter and does nothing else.
                FileListAdapter.onItemCheckedChanged((FileListAdapter) target, (FileItemData) value, button, isChecked);
                return;
            case 1:
                {
                    FilesTrustedDevicesActivity activity = (FilesTrustedDevicesActivity) target;
                    MotoDesktopLog.debug("FilesTrustedDevicesActivity",
                            "onCheckedChanged id:" + button.getId() + ", isPressed:" + button.isPressed()
                            + ", isChecked:" + isChecked);
                    // A setChecked call while the button is not pressed is ignored, so rebinding a
                    // row does not write the settings back.
                    if (button.isPressed()) {
                        HashSet addresses = activity.trustedAddresses;
                        String deviceId = (String) value;
                        // The set holds untrusted ids, so switching off adds the device and
                        // switching on removes it. Adding an id that is already present, or
                        // removing one that is absent, leaves the set unchanged.
                        if (!isChecked) {
                            addresses.add(deviceId);
                        } else {
                            addresses.remove(deviceId);
                        }
                        // The local set is saved before the device status service and
                        // FileStationR4Dispatcher are told, in that order.
                        // InstantSharingManager's type 2 list is the one the untrusted list is
                        // first built from; unchecked means disabled there.
                        activity.deviceManager.postDeviceDisabledUpdate(2, deviceId, !isChecked);
                        // The whole set is persisted after this change, not only the one id.
                        Utils.saveShareHubLocalUntrustedDeviceIdList(addresses);
                        // The client carries only the device id, used as both its id and its real
                        // id, and is posted with code 2 to the status helper's handler so the
                        // update runs there, not inside this listener.
                        RemoteClient client = new RemoteClient<>();
                        client.setDeviceId(deviceId);
                        client.setRealDeviceId(deviceId);
                        DeviceStatusServiceHelper helper = DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance);
                        helper.handler.post(new ClientStatusTask(helper, client, 2));
                        // The flag passed on is isChecked itself, not its inverse as in the
                        // disabled update above.
                        FileStationR4Dispatcher.getInstance().notifyUntrustedDevice(deviceId, isChecked);
                    }
                    return;
                }
            case 2:
                {
                    MessageSettingsActivity activity = (MessageSettingsActivity) target;
                    MotoDesktopLog.debug("MessageSettingsActivity",
                            "onCheckedChanged id:" + button.getId() + ", isPressed:" + button.isPressed()
                            + ", isChecked:" + isChecked);
                    if (button.isPressed()) {
                        MessageHelper messageHelper = activity.messageHelper;
                        String packageName = (String) value;
                        // A null or empty package name sends nothing.
                        if (!TextUtils.isEmpty(packageName)) {
                            Handler handler = messageHelper.handler;
                            Message message = handler.obtainMessage();
                            // what 2042 identifies the request to MessageHelper's handler; obj
                            // carries the package name and arg1 carries the new state as 1 or 0.
                            message.what = 2042;
                            message.obj = packageName;
                            message.arg1 = isChecked ? 1 : 0;
                            handler.sendMessage(message);
                        }
                    }
                    return;
                }
            default:
                {
                    NotificationsActivity activity = (NotificationsActivity) target;
                    MotoDesktopLog.debug("NotificationsActivity",
                            "onCheckedChanged id:" + button.getId() + ", isPressed:" + button.isPressed()
                            + ", isChecked:" + isChecked);
                    if (button.isPressed()) {
                        // This uses list type 1, where the trusted-devices branch uses type 2; as
                        // there, the disabled flag is the inverse of the checked state.
                        activity.deviceManager.postDeviceDisabledUpdate(1, (String) value, !isChecked);
                    }
                    return;
                }
        }
    }
}
