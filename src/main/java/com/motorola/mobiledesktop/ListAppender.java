package com.motorola.mobiledesktop;

import android.bluetooth.le.ScanFilter;
import android.content.ComponentName;
import android.os.ParcelUuid;

import com.motorola.mobiledesktop.service.beans.BlackListData;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;

import java.util.List;
import java.util.function.Consumer;

/**
 * forEach action that adds what each element stands for to target, picked by kind:
 * 12 a BLE scan filter for a service UUID (IotBleScanner2's SERVICE keys),
 * 13 a BLE scan filter for service data under a UUID, empty data and mask so any data passes
 * (SERVICE_DATA keys),
 * 14 the ComponentName of an app-stream black-list component (MotoSettingsUtils),
 * 18 the file items of one AI file-search result (AIFileImageGridProvider's all-clients view).
 * 17 the PluginRemoteClient of a paired device (CachedBleDeviceManager.getConnectedClients).
 */
public final class ListAppender implements Consumer {
    public final int kind;
    public final List target;

    public ListAppender(int kind, List target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 12:
                this.target.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString((String) obj)).build());
                return;
            case 13:
                this.target.add(new ScanFilter.Builder().setServiceData(ParcelUuid.fromString((String) obj), new byte[0], new byte[0]).build());
                return;
            case 14: {
                BlackListData.AsBlackComponent component = (BlackListData.AsBlackComponent) obj;
                this.target.add(new ComponentName(component.pkg, component.cmp));
                return;
            }
            // A paired device becomes the PluginRemoteClient that plugins get (id, alias or name,
            // type, SKU, state 1 when connected).
            case 17:
                this.target.add(DeviceFeatures.buildRemoteClient(((PairedDevice) obj).deviceId));
                return;
            case 18: {
                List fileInfos = ((FileSearchBean) obj).getFileInfos();
                if (fileInfos != null) {
                    this.target.addAll(fileInfos);
                }
                return;
            }
            default:
                return;
        }
    }
}
