/*
 * Proxy message payload on top of the version and command from BaseServiceData: each constructor
 * fills one group of fields, such as a port with fp, a quota, a stop reason, a netAvailable flag,
 * or usage figures, and the rest keep their defaults. quota defaults to QUOTA_NOT_LIMIT and every
 * other number to 0.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class ProxyData extends BaseServiceData {
  /**
   * Named stop reason codes; nothing in this class checks reason against them.
   */
  public static final int STOP_REASON_NORMAL = 0;
  public static final int STOP_REASON_BEYOND_LIMIT = 1030;
  public static final int STOP_REASON_NET_UNAVAILABLE = 1031;
  public static final int STOP_REASON_TIMEOUT = 1032;
  public static final int STOP_REASON_ADMIN_DISABLED = 1033;
  public static final int STOP_REASON_CAPABILITY_DISABLED = 1040;

  public static final int QUOTA_NOT_LIMIT = -1;

  public ProxyData(final String ver, final int cmd) {
    super(ver, cmd);
  }
  public ProxyData(final String ver, final int cmd, final boolean netAvailable) {
    super(ver, cmd);
    this.netAvailable = netAvailable;
  }
  public ProxyData(final String ver, final int cmd, final int reason) {
    super(ver, cmd);
    this.reason = reason;
  }
  public ProxyData(final String ver, final int cmd, final int port, final String fp) {
    super(ver, cmd);
    this.port = port;
    this.fp= fp;
  }
  /**
   * Overloads differ only by int versus long: new ProxyData(v, c, 100) sets reason to 100, while
   * new ProxyData(v, c, 100L) sets quota.
   */
  public ProxyData(final String ver, final int cmd, final long quota) {
    super(ver, cmd);
    this.quota = quota;
  }
  public ProxyData(final String ver, final int cmd, final long dataUsage, final long speed,
          final long duration) {
    super(ver, cmd);
    this.dataUsage = dataUsage;
    this.speed = speed;
    this.duration = duration;
  }

  public long getDataUsage() {
    return dataUsage;
  }

  public long getDuration() {
    return duration;
  }

  public int getPort() {
    return port;
  }

  public long getQuota() {
    return quota;
  }

  public int getReason() {
    return reason;
  }

  public long getSpeed() {
    return speed;
  }

  public void setDataUsage(final long dataUsage) {
    this.dataUsage = dataUsage;
  }

  public void setDuration(final long duration) {
    this.duration = duration;
  }

  public void setPort(final int port) {
    this.port = port;
  }

  public void setQuota(final long quota) {
    this.quota = quota;
  }

  public void setReason(final int reason) {
    this.reason = reason;
  }

  public void setSpeed(final long speed) {
    this.speed = speed;
  }

  @Override
  public String toString() {
    return "ProxyData{" +
        "ver='" + super.getVer() + '\'' +
        ", cmd='" + super.getCmd() + '\'' +
        ", fp ='" + fp + '\'' +
        ", port=" + port +
        ", reason=" + reason +
        ", quota=" + quota +
        ", dataUsage=" + dataUsage +
        ", speed=" + speed +
        ", duration=" + duration +
        ", netAvailable=" + netAvailable +
        '}';
  }

  private int port;
  private int reason;
  /**
   * The initializer runs before any constructor body, wherever the field is written, so only the
   * long constructor or setQuota replaces -1.
   */
  private long quota = QUOTA_NOT_LIMIT;
  private boolean netAvailable;
  private long dataUsage;
  private long speed;
  private long duration;

  /**
   * fp and netAvailable are set only by constructors; they have no accessors and are read here
   * only by toString.
   */
  private String fp;
}
