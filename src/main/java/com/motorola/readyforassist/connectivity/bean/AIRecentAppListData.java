/*
 * Holds a recent-apps reply: a command number, a list of AppInfo entries, a result code and a
 * version string, with toString listing them for logs.
 */
package com.motorola.readyforassist.connectivity.bean;

import com.motorola.mobiledesktop.ProviderUtils;
import com.motorola.readyforassist.beans.AppInfo;

import java.util.List;

public class AIRecentAppListData {
  private int cmd;
  private List<AppInfo> recentApps;
  private int resultCode;
  /**
   * Unlike cmd, recentApps and resultCode, ver has no setter, so code here can only read it.
   */
  private String ver;

  public int getCmd() {
    return this.cmd;
  }

  public List<AppInfo> getRecentApps() {
    return this.recentApps;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public String getVer() {
    return this.ver;
  }

  public void setCmd(int cmd) {
    this.cmd = cmd;
  }

  public void setRecentApps(List<AppInfo> recentApps) {
    this.recentApps = recentApps;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  @Override
  public String toString() {
    // Output order differs from declaration order: recentApps comes first, then cmd, ver in single
    // quotes and resultCode last.
    StringBuilder sb = new StringBuilder("AIRecentAppListData{recentApps=");
    sb.append(this.recentApps);
    sb.append(", cmd=");
    sb.append(this.cmd);
    sb.append(", ver='");
    sb.append(this.ver);
    sb.append("', resultCode=");
    return ProviderUtils.appendIntChar(sb, this.resultCode, '}');
  }
}
