/*
 * Carries hotspot details: command, auth type, SSID, password, token, WebSocket port and
 * fingerprint, plus a device and an error code that getters read back.
 */
package com.motorola.readyforassist.connectivity.bean;

public class HotspotData {
  private int authType;
  private int cmd;
  private Device device;
  private String fp;
  private int errorCode;
  private String pwd;
  private String ssid;
  private String token;
  private int wsPort;

  /**
   * Sets only cmd, so the other fields keep their Java defaults; errorCode, the only field with a
   * setter, can be set afterwards.
   */
  public HotspotData(int cmd) {
    this.cmd = cmd;
  }

  public int getCmd() {
    return this.cmd;
  }

  public Device getDevice() {
    return this.device;
  }

  public int getErrorCode() {
    return this.errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public HotspotData(
      int cmd, int authType, String ssid, String pwd, String token, int wsPort, String fp) {
    this.cmd = cmd;
    this.authType = authType;
    this.ssid = ssid;
    this.pwd = pwd;
    this.token = token;
    this.wsPort = wsPort;
    this.fp = fp;
  }
}
