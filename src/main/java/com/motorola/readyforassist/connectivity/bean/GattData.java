/*
 * Generic envelope that pairs a payload of any type with version, command, service id, device
 * identity and app version, all set once in the constructor.
 */
package com.motorola.readyforassist.connectivity.bean;

public class GattData<D> {
  private int cmd;
  private D data;
  private String deviceId;
  private String deviceName;
  private int serviceId;
  /**
   * ver and appVer have no getters, unlike the other fields, so callers here cannot read them
   * back.
   */
  private int ver;
  private String appVer;

  public GattData(
      int ver, int cmd, int serviceId, String deviceId, String deviceName, String appVer, D data) {
    this.ver = ver;
    this.cmd = cmd;
    this.serviceId = serviceId;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.appVer = appVer;
    this.data = data;
  }

  public int getCmd() {
    return this.cmd;
  }

  public D getData() {
    return this.data;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  public int getServiceId() {
    return this.serviceId;
  }
}
