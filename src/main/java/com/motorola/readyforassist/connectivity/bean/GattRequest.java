/*
 * Builds a connection request carrying device identity, command, token, fingerprint, WebSocket
 * port, policies, capability and OS, plus fixed app version fields. isValid checks the fields a
 * request needs. key and reqId are filled in afterwards through setters.
 */
package com.motorola.readyforassist.connectivity.bean;

import android.text.TextUtils;

import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ProviderUtils;

import java.util.List;
import java.util.Map;

public class GattRequest {
  private int cap;
  private int cmd;
  private String deviceId;
  private String deviceName;
  private String fp;
  private String key;
  private int os;
  private List<Map<String, List<String>>> policies;
  private int reqId;
  private int serviceId;
  /**
   * appVer and verCode are fixed initial values with no constructor argument or setter.
   */
  private String appVer = "09.0.3.013.0";
  private long verCode = 9030130;
  /**
   * Stays 1 unless the constructor's deviceType is 2, which gives 4 when
   * CommonUtils.isQuestDevice() is true and 3 otherwise; deviceType 1, for example, keeps 1.
   */
  private int scType = 1;
  private String token;
  private int type;
  private int ver;
  private int wsPort;

  /**
   * In the argument order, fp comes before wsPort, which comes before policies; deviceType is
   * stored as type.
   */
  public GattRequest(
      int ver,
      String deviceId,
      String deviceName,
      int serviceId,
      int cmd,
      String token,
      String fp,
      int wsPort,
      List<Map<String, List<String>>> policies,
      int cap,
      int os,
      int deviceType) {
    this.ver = ver;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.serviceId = serviceId;
    this.cmd = cmd;
    this.token = token;
    this.fp = fp;
    this.policies = policies;
    this.wsPort = wsPort;
    this.cap = cap;
    this.os = os;
    this.type = deviceType;
    if (deviceType == 2) {
      if (CommonUtils.isQuestDevice()) {
        this.scType = 4;
      } else {
        this.scType = 3;
      }
    }
  }

  public String getKey() {
    return this.key;
  }

  public List<Map<String, List<String>>> getPolicies() {
    return this.policies;
  }

  public int getReqId() {
    return this.reqId;
  }

  /**
   * All five must hold: token and fp non-empty (TextUtils.isEmpty is true for null or ""), wsPort
   * not 0, and policies non-null with at least one entry; wsPort 0 alone makes it false.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(this.token)
        && !TextUtils.isEmpty(this.fp)
        && this.wsPort != 0
        && this.policies != null
        && !this.policies.isEmpty();
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setPolicies(List<Map<String, List<String>>> policies) {
    this.policies = policies;
  }

  public void setReqId(int reqId) {
    this.reqId = reqId;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("GattRequest{ver=");
    sb.append(this.ver);
    sb.append(", reqId='");
    sb.append(this.reqId);
    sb.append("', deviceId='");
    sb.append(this.deviceId);
    sb.append("', deviceName='");
    sb.append(this.deviceName);
    sb.append("', serviceId=");
    sb.append(this.serviceId);
    sb.append(", cmd=");
    sb.append(this.cmd);
    sb.append(", token='");
    sb.append(this.token);
    sb.append("', fp='");
    sb.append(this.fp);
    sb.append("', policies=");
    sb.append(this.policies);
    sb.append(", wsPort=");
    sb.append(this.wsPort);
    sb.append(", appVer='");
    sb.append(this.appVer);
    sb.append("', verCode=");
    sb.append(this.verCode);
    sb.append(", scType=");
    sb.append(this.scType);
    sb.append(", cap=");
    sb.append(this.cap);
    sb.append(", os=");
    sb.append(this.os);
    sb.append(", type=");
    return ProviderUtils.appendIntChar(sb, this.type, '}');
  }
}
