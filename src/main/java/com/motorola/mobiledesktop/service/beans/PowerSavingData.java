/*
 * Carries the version and command from BaseServiceData plus public showTip, time and
 * changeTimestamp fields, which the constructor leaves at 0 for the caller to fill; toString
 * prints all five.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class PowerSavingData extends BaseServiceData {
  public int showTip;
  public int time;
  public long changeTimestamp;

  public PowerSavingData(final String ver, final int cmd) {
    super(ver, cmd);
  }

  @Override
  public String toString() {
    return "PcLockData{" +
        "ver='" + getVer() + '\'' +
        ", cmd='" + getCmd() + '\'' +
        ", showTip='" + showTip + '\'' +
        ", time='" + time + '\'' +
        ", changeTimestamp='" + changeTimestamp + '\'' +
        '}';
  }
}
