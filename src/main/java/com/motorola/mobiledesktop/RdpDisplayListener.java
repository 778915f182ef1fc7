package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.DisplayData;

/**
 * Copies type 1 display events into the helper's displayInfo field.
 */
public final class RdpDisplayListener implements DisplayInfoListener {
  public final RdpServiceHelper service;

  public RdpDisplayListener(RdpServiceHelper service) {
    this.service = service;
  }

  @Override
  public final void onDisplayChanged(int type, DisplayData.DisplayInfo displayInfo) {
    // The RDP server's screen, while a client is connected, follows the desktop's displays too.
    if (this.service.displayListener != null) {
      this.service.displayListener.onDisplayChanged(type, displayInfo);
    }
    // Only type 1 displays are tracked, and events for other types are ignored.
    if (type == 1) {
      MotoDesktopLog.debug("RdpServiceHelper", "onR4DisplayChanged type:" + type + ", displayInfo:" + displayInfo);
      this.service.displayInfo = displayInfo;
      RdpServiceHelper.sendDisplayInfo(service);
    }

  }

  @Override
  public final void onDisplayAdded(int type, DisplayData.DisplayInfo displayInfo) {
    // The RDP server's screen, while a client is connected, follows the desktop's displays too.
    if (this.service.displayListener != null) {
      this.service.displayListener.onDisplayAdded(type, displayInfo);
    }
    if (type == 1) {
      MotoDesktopLog.debug("RdpServiceHelper", "onR4DisplayAdded type:" + type + ", displayInfo:" + displayInfo);
      this.service.displayInfo = displayInfo;
      RdpServiceHelper.sendDisplayInfo(service);
    }

  }

  @Override
  public final void onDisplayRemoved(int type) {
    // The RDP server's screen, while a client is connected, follows the desktop's displays too.
    if (this.service.displayListener != null) {
      this.service.displayListener.onDisplayRemoved(type);
    }
    if (type == 1) {
      MotoDesktopLog.debug("RdpServiceHelper", "onR4DisplayRemoved");
      // Removal clears the stored info but, unlike add and change, sends nothing.
      this.service.displayInfo = null;
    }

  }
}
