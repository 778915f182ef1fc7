/*
 * Describes a file-exchange message: version, command and port, optionally a service id and either
 * a fingerprint or an error code. It also has fields such as ip, device and paired that the
 * getters read. Constructors chain from the three-argument base, and each richer form sets its
 * extras on top of it.
 */
package com.motorola.readyforassist.connectivity.bean;

import com.motorola.mobiledesktop.ProviderUtils;

public class FileExData {
  private boolean autoDownload;
  private int cmd;
  private Device device;
  /**
   * Left at 0 by every constructor except the one taking errorcode; getErrorCode reads it, and
   * toString labels it errorCode.
   */
  private int errorcode;
  private String fingerprint;
  private String ip;
  /**
   * No constructor or setter assigns paired, device or autoDownload, so here they keep the Java
   * defaults 0, null and false.
   */
  private int paired;
  private int port;
  private int serviceId;
  private String ver;

  public FileExData(String ver, int cmd, int port) {
    this.ver = ver;
    this.cmd = cmd;
    this.port = port;
  }

  public boolean getAutoDownload() {
    return this.autoDownload;
  }

  public int getCmd() {
    return this.cmd;
  }

  public Device getDevice() {
    return this.device;
  }

  public int getErrorCode() {
    return this.errorcode;
  }

  public String getFingerprint() {
    return this.fingerprint;
  }

  public String getIp() {
    return this.ip;
  }

  public int getPaired() {
    return this.paired;
  }

  public int getPort() {
    return this.port;
  }

  public int getServiceId() {
    return this.serviceId;
  }

  public String getVer() {
    return this.ver;
  }

  public void setFingerprint(String fingerprint) {
    this.fingerprint = fingerprint;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setPort(int port) {
    this.port = port;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("FileExData{ver='");
    sb.append(this.ver);
    sb.append("', cmd=");
    sb.append(this.cmd);
    sb.append(", port=");
    sb.append(this.port);
    sb.append(", ip='");
    sb.append(this.ip);
    sb.append("', serviceId=");
    sb.append(this.serviceId);
    sb.append(", autoDownload=");
    sb.append(this.autoDownload);
    sb.append(", errorCode=");
    sb.append(this.errorcode);
    sb.append(", fingerprint='");
    sb.append(this.fingerprint);
    sb.append("', device=");
    sb.append(this.device);
    sb.append(", paired=");
    return ProviderUtils.appendIntChar(sb, this.paired, '}');
  }

  public FileExData(String ver, int cmd, int port, int serviceId) {
    this(ver, cmd, port);
    this.serviceId = serviceId;
  }

  /**
   * The fingerprint and errorcode forms both build on the four-argument constructor, and each
   * leaves the other field at its default.
   */
  public FileExData(String ver, int cmd, int port, int serviceId, String fingerprint) {
    this(ver, cmd, port, serviceId);
    this.fingerprint = fingerprint;
  }

  public FileExData(String ver, int cmd, int port, int serviceId, int errorcode) {
    this(ver, cmd, port, serviceId);
    this.errorcode = errorcode;
  }
}
