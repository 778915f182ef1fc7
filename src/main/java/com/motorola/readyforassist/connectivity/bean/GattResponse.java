/*
 * Holds a response with command, request id, device identity, service id, version, key, error code
 * and WebSocket port, readable only through getters.
 */
package com.motorola.readyforassist.connectivity.bean;

public class GattResponse {
  /**
   * cmd values: 0 trigger, 1 prepare, 2 error, 3 deny, 4 delete paired device, and -1 for a failed
   * send.
   */
  public static final int CMD_DELETE_PAIRED_DEVICE = 4;
  public static final int CMD_DENY = 3;
  public static final int CMD_ERROR = 2;
  public static final int CMD_GATT_SEND_FAILURE = -1;
  public static final int CMD_PREPARE = 1;
  public static final int CMD_TRIGGER = 0;
  int cmd;
  String deviceId;
  String deviceName;
  int errorCode;
  String key;
  int reqId;
  int serviceId;
  String ver;
  private int wsPort;

  public int getCmd() {
    return this.cmd;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  /**
   * Named getError, but it returns errorCode.
   */
  public int getError() {
    return this.errorCode;
  }

  public String getKey() {
    return this.key;
  }

  public int getReqId() {
    return this.reqId;
  }

  public int getServiceId() {
    return this.serviceId;
  }

  public String getVer() {
    return this.ver;
  }

  public int getWsPort() {
    return this.wsPort;
  }
}
