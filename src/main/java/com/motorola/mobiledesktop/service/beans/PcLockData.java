/*
 * Pairs the version and command from BaseServiceData with one int state, set at construction and
 * left public for later change; toString prints all three quoted.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class PcLockData extends BaseServiceData {
  public int state;

  public PcLockData(final String ver, final int cmd, final int state) {
    super(ver, cmd);
    this.state = state;
  }

  @Override
  public String toString() {
    return "PcLockData{" +
        "ver='" + getVer() + '\'' +
        ", cmd='" + getCmd() + '\'' +
        ", state='" + state + '\'' +
        '}';
  }
}
