package com.motorola.mobiledesktop;

import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;

import java.util.List;

/**
 * Listener of RemoteClientManager's device list, chosen by kind. Kind 0 (AIFileCategoriesFragment):
 * the category list's dimming follows the supported clients' connect states, so each change
 * refreshes it on the main looper. Kind 1 (Phone2PcFilesTransferActivity): the device list is
 * rebuilt.
 */
public final class DeviceListListenerImpl implements DeviceListListener {
    public final int kind;
    public final Object target;

    public DeviceListListenerImpl(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDevicesChanged(List<PairedDeviceConnectStateModel> list) {
        switch (this.kind) {
            case 0: {
                AIFileCategoriesFragment fragment = (AIFileCategoriesFragment) this.target;
                fragment.handler.post(new DispatchRunnable6(fragment, 1));
                return;
            }
            // Kind 1 (Phone2PcFilesTransferActivity): the share screen rebuilds its device list.
            case 1:
                ((com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity) this.target).notifyDevicesChangeAsync();
                return;
        }
    }
}
