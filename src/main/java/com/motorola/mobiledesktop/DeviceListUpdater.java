package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.output.DeviceBean;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UI-thread task of the device pickers, switching on kind. Kind 1: DevicesDialogActivity's
 * updateUiList with a non-empty client list. Each client becomes a row (the swipe-to-stream
 * default device first, as type 1, the others as type 4), the list is shown with the empty text
 * hidden, and the "use as default" box is offered unless the request came from recents.
 */
public final class DeviceListUpdater implements Runnable {
    public final Object target;
    public final boolean fromRecent;
    public final List clients;
    public final DevicesDialogAdapter adapter;
    public final int kind;

    public DeviceListUpdater(Object target, boolean fromRecent, List clients, DevicesDialogAdapter adapter, int kind) {
        this.target = target;
        this.fromRecent = fromRecent;
        this.clients = clients;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
            default:
                DevicesDialogActivity activity = (DevicesDialogActivity) this.target;
                String defaultDeviceId = activity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .getString("preference_key_swipe_to_stream_default_device", "");
                ArrayList<DeviceBean> beans = new ArrayList<>();
                for (Object item : this.clients) {
                    // updateUiList hands over its rows already made (display row, default, sequence)
                    if (item instanceof DeviceBean) {
                        beans.add((DeviceBean) item);
                        continue;
                    }
                    RemoteClient client = (RemoteClient) item;
                    if (client == null) {
                        continue;
                    }
                    DeviceBean bean = new DeviceBean();
                    bean.deviceName = client.getDeviceName();
                    bean.remoteClient = client;
                    bean.type = !defaultDeviceId.isEmpty()
                            && DeviceHelper.getInstance().isSameDevice(defaultDeviceId, client.getDeviceId())
                            ? DeviceBean.DEVICE_TYPE_WS_DEFAULT : DeviceBean.DEVICE_TYPE_WS;
                    beans.add(bean);
                }
                Collections.sort(beans);
                activity.binding.deviceNotFoundTv.setVisibility(View.GONE);
                activity.binding.contentLv.setVisibility(View.VISIBLE);
                activity.binding.useDefaultDeviceCb.setVisibility(this.fromRecent ? View.GONE : View.VISIBLE);
                this.adapter.updateDevices(beans);
        }
    }
}
