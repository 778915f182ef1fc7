/*
 * A Runnable that delivers one service connection change (service id, connected flag and client)
 * to one of three receivers, picked by the type code. Code 0 logs it to DeviceStatusServiceHelper
 * and updates the capability when the id is one it tracks. Code 1 adds or removes a DeviceBean in
 * RFAllowList for services 1 and 15. Any other code updates the RFAudioManager owned by a
 * RemoteClientListener, and releases it once neither service 1 nor service 15 is connected.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyforassist.beans.DeviceBean;

public final class ServiceStateTask implements Runnable {
  public final int type;
  public final boolean connected;
  /**
   * Cast by branch: a DeviceStatusServiceHelper, an RFAllowList, or a RemoteClientListener whose
   * owner is an RFAudioManager.
   */
  public final Object target;
  public final int serviceId;
  /**
   * Cast by branch: a RemoteClient for code 0 and the default, and a DeviceBean for code 1.
   */
  public final Object client;

  public ServiceStateTask(Object target, int serviceId, boolean connected, Object client, int type) {
    this.type = type;
    this.target = target;
    this.serviceId = serviceId;
    this.connected = connected;
    this.client = client;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        com.motorola.mobiledesktop.service.DeviceStatusServiceHelper deviceStatusServiceHelper =
            (com.motorola.mobiledesktop.service.DeviceStatusServiceHelper) this.target;
        int i = this.serviceId;
        boolean z = this.connected;
        deviceStatusServiceHelper
            .getClass();
        RemoteClient remoteClient = (RemoteClient) this.client;
        MotoDesktopLog.debug(
            "DeviceStatusServiceHelper",
            "onR4ServiceStateChanged serviceId:" + i + ", connected:" + z + ", client:" + remoteClient);
        // Ids outside CAPABILITY_IDS are only logged.
        if (com.motorola.mobiledesktop.service.DeviceStatusServiceHelper.CAPABILITY_IDS.contains(Integer.valueOf(i))) {
          deviceStatusServiceHelper.updateCapability(i, z);
          return;
        }
        return;
      case 1:
        RFAllowList rFAllowList = (RFAllowList) this.target;
        int i2 = this.serviceId;
        boolean z2 = this.connected;
        DeviceBean deviceBean = (DeviceBean) this.client;
        rFAllowList
            .getClass();
        AssistLog.logInfo(
            "R4AudioManager",
            "R4ServicesStateChanged " + i2 + " connected = " + z2 + ", device = " + deviceBean.getRealDeviceId());
        // A device with an empty real id is logged and then ignored, so no empty id enters either
        // set.
        if (TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
          return;
        }
        // Service 15 adds to typeFifteenDevices or removes with code 0, service 1 adds to
        // typeOneDevices or removes with code 1, and other ids are ignored.
        if (i2 != 15) {
          if (i2 == 1) {
            if (z2) {
              rFAllowList.typeOneDevices.add(deviceBean.getRealDeviceId());
              rFAllowList
                  .notifyAllowed(deviceBean);
              return;
            }
            rFAllowList
                .removeDevice(deviceBean, 1);
            return;
          }
          return;
        }
        if (z2) {
          rFAllowList.typeFifteenDevices.add(deviceBean.getRealDeviceId());
          rFAllowList
              .notifyAllowed(deviceBean);
          return;
        }
        rFAllowList
            .removeDevice(deviceBean, 0);
        return;
      default:
        com.motorola.mobiledesktop.audio.RFAudioManager rFAudioManager =
            (com.motorola.mobiledesktop.audio.RFAudioManager)
                ((RemoteClientListener) this.target).owner;
        int i3 = this.serviceId;
        boolean z3 = this.connected;
        RemoteClient remoteClient2 = (RemoteClient) this.client;
        // ready tracks service 15 and connected tracks service 1, and release runs only when both
        // are down. For example, if 15 drops while 1 is still up, nothing is released.
        if (i3 == 15) {
          MotoDesktopLog.debug(
              "RFAudioManager",
              "onR4ServiceStateChanged App Stream connected="
                  + z3
                  + ", client="
                  + remoteClient2);
          if (z3) {
            // A connect event with a null client only logs a warning and leaves the flag
            // unchanged.
            if (remoteClient2 != null) {
              rFAudioManager.ready = true;
              return;
            } else {
              MotoDesktopLog.warn(
                  "RFAudioManager", "onR4ServiceStateChanged client is null");
              return;
            }
          }
          rFAudioManager.ready = false;
          if (rFAudioManager.connected) {
            return;
          }
          rFAudioManager.release();
          return;
        }
        if (i3 == 1) {
          MotoDesktopLog.debug(
              "RFAudioManager",
              "onR4ServiceStateChanged RDP connected=" + z3 + ", client=" + remoteClient2);
          if (z3) {
            // Same rule as for service 15: without a client, the flag stays as it was.
            if (remoteClient2 != null) {
              rFAudioManager.connected = true;
              return;
            } else {
              MotoDesktopLog.warn(
                  "RFAudioManager", "onR4ServiceStateChanged client is null");
              return;
            }
          }
          // The flag is cleared before the other service is checked, so the later of the two
          // disconnects triggers release.
          rFAudioManager.connected = false;
          if (rFAudioManager.ready) {
            return;
          }
          rFAudioManager.release();
          return;
        }
        return;
    }
  }
}
