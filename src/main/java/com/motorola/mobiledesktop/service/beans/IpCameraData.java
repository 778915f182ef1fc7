/*
 * Camera message beans: IpCameraData adds a generic payload to the version and command held by
 * BaseServiceData, and the nested classes are payload shapes for a handshake, remote settings, a
 * start request, WebRTC data, errors and H.264 or H.265 parameter sets. StartData is itself
 * generic in its parametersSet, so one class can carry either parameter set bean. Several boolean
 * settings are stored as int 1 or 0 so they appear as numbers when serialized, with boolean
 * accessors converting at the edge.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * This class includes the camera data.
 */
public class IpCameraData<D> extends BaseServiceData {

  /**
   * Null after the two-argument constructor until setData is called; toString then prints
   * data=null.
   */
  private D data;

  public IpCameraData(final String ver, final int cmd) {
    super(ver, cmd);
  }

  public IpCameraData(final String ver, final int cmd, final D data) {
    super(ver, cmd);
    this.data = data;
  }

  public D getData() {
    return data;
  }

  public void setData(final D data) {
    this.data = data;
  }

  /**
   * super.toString() supplies the base fields, so their text is nested inside IpCameraData{...}.
   */
  @Override
  public String toString() {
    return "IpCameraData{" +
      super.toString() +
      ", data=" + data +
      '}';
  }

  public static class WebRTCData {
    private long sessionId;

    private String webRTCData;

    private String type;

    /**
     * Parameter order is sessionId, type, webRTCData, which differs from the field declaration
     * order.
     */
    public WebRTCData(long sessionId, String type, String webRTCData) {
      this.sessionId = sessionId;
      this.type = type;
      this.webRTCData = webRTCData;
    }

    /**
     * getData and setData read and write the webRTCData field; the accessor names differ from the
     * field name.
     */
    public String getData() {
      return webRTCData;
    }

    public long getSessionId() {
      return sessionId;
    }

    public String getType() {
      return type;
    }

    public void setData(final String webRTCData) {
      this.webRTCData = webRTCData;
    }

    public void setSessionId(final long sessionId) {
      this.sessionId = sessionId;
    }

    public void setType(final String type) {
      this.type = type;
    }

    /**
     * Includes the full webRTCData string, so output length grows with the payload.
     */
    @Override
    public String toString() {
      return "WebRTCData{" +
              "sessionId=" + sessionId +
              ", webRTCData='" + webRTCData + '\'' +
              ", type='" + type + '\'' +
              '}';
    }
  }

  /**
   * Every field is a plain int with no checks; nothing here requires minL <= maxL, and isReply and
   * lite are exposed as ints rather than booleans.
   */
  public static class HandShakeData {
    private int minL;

    private int maxL;

    private int heartbeat;

    private int isReply;

    private int lite;

    public HandShakeData(final int minL, final int maxL, final int heartbeat, final int isReply, final int lite) {
      this.minL = minL;
      this.maxL = maxL;
      this.heartbeat = heartbeat;
      this.isReply = isReply;
      this.lite = lite;
    }

    public int getHeartbeat() {
      return heartbeat;
    }

    public int getIsReply() {
      return isReply;
    }

    public int getLite() {
      return lite;
    }

    public int getMaxL() {
      return maxL;
    }

    public int getMinL() {
      return minL;
    }

    public void setHeartbeat(final int heartbeat) {
      this.heartbeat = heartbeat;
    }

    public void setIsReply(final int isReply) {
      this.isReply = isReply;
    }

    public void setLite(int litex) {
      this.lite = litex;
    }

    public void setMaxL(int maxL) {
      this.maxL = maxL;
    }

    public void setMinL(int minL) {
      this.minL = minL;
    }

    @Override
    public String toString() {
      return "HandShakeData{" +
              "minL=" + minL +
              ", maxL=" + maxL +
              ", heartbeat=" + heartbeat +
              ", isReply=" + isReply +
              ", lite=" + lite +
              '}';
    }
  }

  /**
   * Has only the implicit no-arg constructor, so a new instance starts with every field 0 except
   * supportedMediaFormat, and is filled through setters. It repeats the heartbeat, isReply, minL
   * and maxL fields of HandShakeData.
   */
  public static class RemoteData {
    private int state;
    private int capture_enable;
    private int sensitivity;
    private int port;
    private int size;
    private int heartbeat;
    private int isReply;
    private int minL;
    private int maxL;
    /**
     * Field initializers run on construction, so these are 1 and 0 (WebRTC unsupported) until a
     * setter changes them.
     */
    private int supportedMediaFormat = 1;
    private int supportedWebRTC = 0;
    private int loop_toggle;

    public int getCapture_enable() {
      return capture_enable;
    }

    public int getHeartbeat() {
      return heartbeat;
    }

    public int getIsReply() {
      return isReply;
    }

    public int getLoop_toggle() {
      return loop_toggle;
    }

    public int getMaxL() {
      return maxL;
    }

    public int getMinL() {
      return minL;
    }

    public int getPort() {
      return port;
    }

    public int getSensitivity() {
      return sensitivity;
    }

    public int getSize() {
      return size;
    }

    public int getState() {
      return state;
    }

    /**
     * True only for exactly 1; 0 or any other number, such as 2, counts as unsupported.
     */
    public boolean isSupportedWebRTC() {
      return supportedWebRTC == 1;
    }

    public void setCapture_enable(final int capture_enable) {
      this.capture_enable = capture_enable;
    }

    public void setHeartbeat(final int heartbeat) {
      this.heartbeat = heartbeat;
    }

    public void setIsReply(final int isReply) {
      this.isReply = isReply;
    }

    public void setLoop_toggle(final int loop_toggle) {
      this.loop_toggle = loop_toggle;
    }

    public void setMaxL(final int maxL) {
      this.maxL = maxL;
    }

    public void setMinL(final int minL) {
      this.minL = minL;
    }

    public void setPort(final int port) {
      this.port = port;
    }

    public void setSensitivity(final int sensitivity) {
      this.sensitivity = sensitivity;
    }

    public void setSize(final int size) {
      this.size = size;
    }

    public void setState(final int state) {
      this.state = state;
    }

    public void setSupportedMediaFormat(final int supportedMediaFormat) {
      this.supportedMediaFormat = supportedMediaFormat;
    }

    /**
     * Stores the boolean as 1 or 0; isSupportedWebRTC reverses this.
     */
    public void setSupportedWebRTC(final boolean supported) {
      this.supportedWebRTC = supported ? 1 : 0;
    }

    /**
     * Read accessor for supportedMediaFormat; unlike the other getters it has no get prefix.
     */
    public int supportedMediaFormat() {
      return supportedMediaFormat;
    }
  }

  /**
   * E is the type of parametersSet, so one class serves any parameter set bean. isWebRTC and
   * isVideoDump are kept as 1/0 ints, converted from the booleans the constructor and setters
   * take.
   */
  public static class StartData<E> {
    private String prefix;

    private String url;

    private int port;

    private int w;

    private int h;

    private int cameraId;

    private String key;

    private int mediaFormat;

    private int isWebRTC;

    private String webRTCData;

    /**
     * Can be set through the constructor or setVideoDump but has no read accessor here; it still
     * shows in toString.
     */
    private int isVideoDump;

    private E parametersSet;


    /**
     * Twelve parameters with runs of adjacent ints (port, w, h, cameraId) and Strings, so swapped
     * arguments still compile; parametersSet comes before the two booleans.
     */
    public StartData(final String prefix, final String url, final int port, final int w,
                     final int h, final int cameraId, final String key, final int mediaFormat,
                     final E parametersSet, final boolean isWebRTC, final String webRTCData, final boolean isVideoDump) {
      this.prefix = prefix;
      this.url = url;
      this.port = port;
      this.w = w;
      this.h = h;
      this.cameraId = cameraId;
      this.key = key;
      this.mediaFormat = mediaFormat;
      this.parametersSet = parametersSet;
      // true becomes 1 and false 0; isWebRTC() tests for exactly 1.
      this.isWebRTC = isWebRTC? 1 : 0;
      this.webRTCData = webRTCData;
      this.isVideoDump = isVideoDump? 1 : 0;
    }

    public int getCameraId() {
      return cameraId;
    }

    public int getH() {
      return h;
    }

    public String getKey() {
      return key;
    }

    public int getMediaFormat() {
      return mediaFormat;
    }

    public E getParametersSet() {
      return parametersSet;
    }

    public int getPort() {
      return port;
    }

    public String getPrefix() {
      return prefix;
    }

    public String getUrl() {
      return url;
    }

    public int getW() {
      return w;
    }

    public String getWebRTCData() {
      return webRTCData;
    }

    public boolean isWebRTC() {
      return this.isWebRTC == 1;
    }

    public void setCameraId(final int cameraId) {
      this.cameraId = cameraId;
    }

    public void setH(final int h) {
      this.h = h;
    }

    public void setKey(final String key) {
      this.key = key;
    }

    public void setMediaFormat(final int mediaFormat) {
      this.mediaFormat = mediaFormat;
    }

    public void setParametersSet(final E parametersSet) {
      this.parametersSet = parametersSet;
    }

    public void setPort(final int port) {
      this.port = port;
    }

    public void setPrefix(final String prefix) {
      this.prefix = prefix;
    }

    public void setUrl(final String url) {
      this.url = url;
    }

    public void setVideoDump(final boolean videoDump) {
      this.isVideoDump = videoDump ? 1 : 0;
    }

    public void setW(final int w) {
      this.w = w;
    }

    public void setWebRTC(final boolean webRTC) {
      this.isWebRTC = webRTC ? 1 : 0;
    }

    public void setWebRTCData(final String webRTCData) {
      this.webRTCData = webRTCData;
    }

    @Override
    public String toString() {
      return "StartData{" +
              "prefix='" + prefix + '\'' +
              ", url='" + url + '\'' +
              ", port=" + port +
              ", w=" + w +
              ", h=" + h +
              ", cameraId=" + cameraId +
              ", key=" + key +
              ", mediaFormat=" + mediaFormat +
              ", parametersSet=" + parametersSet +
              ", isWebRTC=" + isWebRTC +
              ", isVideoDump=" + isVideoDump +
              '}';
    }
  }

  /**
   * Not a BaseServiceData, so its cmd is its own field, separate from the cmd of any message that
   * carries it.
   */
  public static class ErrorData {
    private int code;

    private int cmd;

    public ErrorData(final int code, final int cmd) {
      this.code = code;
      this.cmd = cmd;
    }

    public int getCmd() {
      return cmd;
    }

    public int getCode() {
      return code;
    }

    public void setCmd(final int cmd) {
      this.cmd = cmd;
    }

    public void setCode(final int code) {
      this.code = code;
    }

    @Override
    public String toString() {
      return "ErrorData{" +
          "code=" + code +
          ", cmd=" + cmd +
          '}';
    }
  }

  /**
   * Only the implicit no-arg constructor exists, so SPS and PPS start null and are filled by
   * setters.
   */
  public static class H264ParametersSetData {

    private String SPS;

    private String PPS;

    public String getPPS() {
      return PPS;
    }

    public String getSPS() {
      return SPS;
    }

    public void setPPS(final String PPS) {
      this.PPS = PPS;
    }

    public void setSPS(final String SPS) {
      this.SPS = SPS;
    }

    @Override
    public String toString() {
      return "H264ParametersSetData{" +
          "SPS=" + SPS +
          ", PPS=" + PPS +
          '}';
    }
  }

  /**
   * Adds VPS and the int profile, level and tier to the SPS and PPS of the H.264 set; the ints
   * stay 0 until set.
   */
  public static class  H265ParametersSetData {

    private String VPS;

    private String SPS;

    private String PPS;
      
    private int profile;
      
    private int level;
      
    private int tier;

    public int getLevel() {
      return level;
    }

    public String getPPS() {
      return PPS;
    }

    public int getProfile() {
      return profile;
    }

    public String getSPS() {
      return SPS;
    }

    public int getTier() {
      return tier;
    }

    public String getVPS() {
      return VPS;
    }

    public void setLevel(final int level) {
      this.level = level;
    }

    public void setPPS(final String PPS) {
      this.PPS = PPS;
    }

    public void setProfile(final int profile) {
      this.profile = profile;
    }

    public void setSPS(final String SPS) {
      this.SPS = SPS;
    }

    public void setTier(final int tier) {
      this.tier = tier;
    }

    public void setVPS(final String VPS) {
      this.VPS = VPS;
    }

    @Override
    public String toString() {
      return "H265ParametersSetData{" +
          "VPS=" + VPS +
          ", SPS=" + SPS +
          ", PPS=" + PPS +
          ", profile=" + profile +
          ", level=" + level +
          ", tier=" + tier +
          '}';
    }
  }


}
