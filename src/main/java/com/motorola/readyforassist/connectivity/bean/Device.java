/*
 * Adapts the shared Device bean into this package's Device type, either from individual fields or
 * by copying an existing instance.
 */
package com.motorola.readyforassist.connectivity.bean;

public class Device extends com.motorola.mobiledesktop.connectivity.bean.Device {

  public Device(
      String deviceId,
      String realDeviceId,
      String deviceName,
      int os,
      String sku,
      int cap,
      String sn) {
    super(deviceId, realDeviceId, deviceName, os, sku, cap, sn);
  }

  public Device(String deviceId, String deviceName) {
    super(deviceId, deviceName);
  }

  /**
   * Passes thirteen getters to the wider parent constructor, so key, version codes, service
   * versions and scType are kept; the seven-argument form does not take them.
   */
  public Device(com.motorola.mobiledesktop.connectivity.bean.Device device) {
    super(
        device.getDeviceId(),
        device.getRealDeviceId(),
        device.getDeviceName(),
        device.getOs(),
        device.getSku(),
        device.getCap(),
        device.getSn(),
        device.getKey(),
        device.getVerCode(),
        device.getVerName(),
        device.getMinVerCode(),
        device.getServiceVersions(),
        device.getScType());
  }
}
