/*
 * Carries an app-stream list query: an app list and a wp list, an app limit, the peer's ip, port
 * and fingerprint, plus cmd and version. Only ip can be changed through a setter.
 */
package com.motorola.readyforassist.connectivity.bean;

import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.readyforassist.beans.AppInfo;

import java.util.List;

public class AppStreamListQueryData {
  private int appLimit;
  /**
   * apps and wpApps are public and read directly; getAppList is the only getter for apps, and
   * wpApps has none.
   */
  public List<AppInfo> apps;
  private boolean autoDownload;
  private int cmd;
  private String fingerprint;
  private String ip;
  private int port;
  private String ver;
  public List<AppInfo> wpApps;

  public int getAppLimit() {
    return this.appLimit;
  }

  public List<AppInfo> getAppList() {
    return this.apps;
  }

  public int getCmd() {
    return this.cmd;
  }

  public String getFingerprint() {
    return this.fingerprint;
  }

  public String getIp() {
    return this.ip;
  }

  public int getPort() {
    return this.port;
  }

  public String getVer() {
    return this.ver;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  @Override
  public String toString() {
    // The output is labelled AppStreamListData and prints apps last, after wpApps.
    StringBuilder sb = new StringBuilder("AppStreamListData{appLimit=");
    sb.append(this.appLimit);
    sb.append(", autoDownload=");
    sb.append(this.autoDownload);
    sb.append(", ip=");
    sb.append(this.ip);
    sb.append(", fingerprint='");
    sb.append(this.fingerprint);
    sb.append("', port=");
    sb.append(this.port);
    sb.append(", wpApps=");
    sb.append(this.wpApps);
    sb.append(", cmd=");
    sb.append(this.cmd);
    sb.append(", ver='");
    sb.append(this.ver);
    sb.append("', apps=");
    return StringUtils4.appendObjectChar(sb, this.apps, '}');
  }
}
