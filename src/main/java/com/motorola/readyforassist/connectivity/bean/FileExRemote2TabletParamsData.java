/*
 * Mutable holder of a device name, client ip, port and fingerprint, each with a getter and a
 * setter.
 */
package com.motorola.readyforassist.connectivity.bean;

public class FileExRemote2TabletParamsData {
  private String clientIp;
  private String deviceName;
  private String fingerprint;
  private int port;

  /**
   * Parameter order is deviceName then clientIp; both are strings, so swapping them at a call site
   * still compiles.
   */
  public FileExRemote2TabletParamsData(
      String deviceName, String clientIp, int port, String fingerprint) {
    this.deviceName = deviceName;
    this.clientIp = clientIp;
    this.port = port;
    this.fingerprint = fingerprint;
  }

  public String getClientIp() {
    return this.clientIp;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  public String getFingerprint() {
    return this.fingerprint;
  }

  public int getPort() {
    return this.port;
  }

  public void setClientIp(String clientIp) {
    this.clientIp = clientIp;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setFingerprint(String fingerprint) {
    this.fingerprint = fingerprint;
  }

  public void setPort(int port) {
    this.port = port;
  }
}
