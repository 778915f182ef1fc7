/*
 * Callback through which a view receives a refreshed list of PC devices.
 */
package com.motorola.mobiledesktop.desktop.pc;

import java.util.List;

public interface PcViewCallback {

    void onListRefresh(List<DeviceBean> deviceList);
}
