/*
 * Two int error codes for device connection, sharing the high bits 0x6000 and differing only in
 * the low digit.
 */
package com.motorola.mobiledesktop.XiaoTianCards.consts;

public class DeviceConnectErrorCodes {

    public static final int APP_NOT_INSTALLED = 0x6000_0001;

    public static final int DEVICE_NOT_ONLINE = 0x6000_0002;

}
