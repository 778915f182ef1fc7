/*
 * Defines the JSON payload shapes for app streaming and a helper that parses a framed message into
 * one of them. AppStreamData<T> extends BaseServiceData with one generic data field, and each
 * static nested class is one shape that field can take, covering session start, parameter
 * exchange, state, resize, rotation and display reports. getAppStreamDataFromWsDataStr spells out
 * the full generic type WsData<AppStreamData<T>> so Gson can read the nested payload straight into
 * T. The nested classes share no state; Gson fills and writes them by reflection on their field
 * names, ignoring getters and setters.
 */
package com.motorola.mobiledesktop.service.beans;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Payload wrapper for app stream messages, parsed with Gson.
 */
public class AppStreamData<T> extends BaseServiceData {

    /**
     * Passes both values straight to BaseServiceData, and data stays null until setData runs. With
     * no no-arg constructor to call, Gson allocates instances of this class without running this
     * constructor.
     */
    public AppStreamData(String sn, int pvc) {
        super(sn, pvc);
    }

    /**
     * Holds a list of apps. There is no setter, so appList is filled only by Gson reflection. It
     * stays null when the JSON has no appList key, so callers of getAppList must handle null.
     */
    public static class AppListData {
        private ArrayList<AppInfo> appList;

        public ArrayList<AppInfo> getAppList() {
            return appList;
        }

        @Override
        public String toString() {
            return "appList{AppInfo=" + appList + '}';
        }
    }

    /**
     * Describes one app to start. All fields are final except cmp and shortcutId, which the caller
     * may set after construction. There is no no-arg constructor, so an instance built by Gson
     * skips both constructors: absent string keys stay null and absent ints stay 0.
     */
    public static class SetupData {
        public final String pkg;
        public final String pkgName;
        public final String icon;
        public final int source;
        public final int userId;
        public final String deviceId;
        public String cmp;
        public String shortcutId;
        /**
         * Short form for callers that know only the package; pkgName and icon are fixed to null.
         */
        public SetupData(String deviceId, String pkg, int source, int userId) {
            this.deviceId = deviceId;
            this.pkg = pkg;
            this.pkgName = null;
            this.icon = null;
            this.source = source;
            this.userId = userId;
        }

        /**
         * Full form; every argument is stored exactly as given, with no null or range checks.
         */
        public SetupData(String deviceId, String pkg, String pkgName, String icon, int source, int userId) {
            this.deviceId = deviceId;
            this.pkg = pkg;
            this.pkgName = pkgName;
            this.icon = icon;
            this.source = source;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "SetupData{" +
                    "deviceId='" + deviceId + '\'' +
                    ", pkg='" + pkg + '\'' +
                    ", pkgName='" + pkgName + '\'' +
                    ", source=" + source +
                    ", userId=" + userId +
                    ", cmp=" + cmp +
                    ", shortcutId=" + shortcutId +
                    '}';
        }
    }

    /**
     * Start parameters for one streamed app, read from JSON by Gson. The class has an implicit
     * no-arg constructor, so Gson runs the field initializers before it reads any keys. A message
     * without source reads as 1, without supportedMediaFormat also as 1, without supportWebRTC as
     * 0, and both boolean flags read as false. AppResizeData and ReceiveMoveMonitorData inherit
     * every field and every one of these defaults.
     */
    public static class ReceivePeerStartData {
        private String pkg;
        private int port;
        private int width;
        private int height;
        private int align;
        private int phyWidth;
        private int phyHeight;
        private int source = 1;
        private long instanceId;
        private int userId;
        private double displayScale;
        private int displayWidth;
        private int displayHeight;
        private int displayDensity;
        /**
         * cmp and shortcutId are public and also have accessors. Gson reads and writes them the
         * same way as the private fields.
         */
        public String shortcutId;
        public String cmp;
        private int supportedMediaFormat = 1;
        /**
         * Stored as an int, so the JSON key supportWebRTC carries a number, not true or false. The
         * getter and setter below convert it to and from boolean.
         */
        private int supportWebRTC = 0;
        private boolean supportCustomDisplay = false;
        private boolean vrSupportUnfolded = false;

        public int getAlign() {
            return align;
        }

        public String getCmp() {
            return cmp;
        }

        public String getShortcutId() {
            return shortcutId;
        }

        public String getPkg() {
            return pkg;
        }

        public int getPort() {
            return port;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getPhyWidth() {
            return phyWidth;
        }

        public int getPhyHeight() {
            return phyHeight;
        }

        public long getInstanceId() {
            return instanceId;
        }

        public int getSource() {
            return source;
        }

        public int getUserId() {
            return userId;
        }

        public int getDisplayWidth() {
            return displayWidth;
        }

        public int getDisplayHeight() {
            return displayHeight;
        }

        public double getDisplayScale() {
            return displayScale;
        }

        public int getDisplayDensity() {
            return displayDensity;
        }

        /**
         * Returns the raw format code as the sender wrote it, or 1 when the key was absent. Unlike
         * its neighbours, the name has no get prefix.
         */
        public int supportedMediaFormat() {
            return supportedMediaFormat;
        }

        /**
         * Only the exact value 1 counts as true, so 0, 2 or any negative number all read as false.
         */
        public boolean isSupportWebRTC() {
            return supportWebRTC == 1;
        }

        /**
         * There is no setter, so the flag comes only from Gson, or stays false.
         */
        public boolean isVrSupportUnfolded() {
            return vrSupportUnfolded;
        }

        public void setAlign(int align) {
            this.align = align;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setShortcutId(String shortcutId) {
            this.shortcutId = shortcutId;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPhyWidth(int phyWidth) {
            this.phyWidth = phyWidth;
        }

        public void setPhyHeight(int phyHeight) {
            this.phyHeight = phyHeight;
        }

        public void setInstanceId(long instanceId) {
            this.instanceId = instanceId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setDisplayWidth(int width) {
            this.displayWidth = width;
        }

        public void setDisplayHeight(int height) {
            this.displayHeight = height;
        }

        public void setDisplayScale(double scale) {
            this.displayScale = scale;
        }

        public void setDisplayDensity(int density) {
            this.displayDensity = density;
        }

        public void setSupportedMediaFormat(int mediaFormat) {
            this.supportedMediaFormat = mediaFormat;
        }

        /**
         * Writes 1 for true and 0 for false, which keeps the field within the two values the
         * getter distinguishes.
         */
        public void setSupportWebRTC(boolean supoortWebRTC) {
            this.supportWebRTC = supoortWebRTC?1:0;
        }

        public boolean isSupportCustomDisplay() {
            return supportCustomDisplay;
        }

        public void setSupportCustomDisplay(boolean supportCustomDisplay) {
            this.supportCustomDisplay = supportCustomDisplay;
        }

        @Override
        public String toString() {
            return "ReceivePeerStartData{" +
                    "pkg='" + pkg + '\'' +
                    ", port=" + port +
                    ", width=" + width +
                    ", height=" + height +
                    ", phyWidth=" + phyWidth +
                    ", phyHeight=" + phyHeight +
                    ", align=" + align +
                    ", source=" + source +
                    ", instanceId=" + instanceId +
                    ", userId=" + userId +
                    ", displayWidth=" + displayWidth +
                    ", displayHeight=" + displayHeight +
                    ", displayScale=" + displayScale +
                    ", displayDensity=" + displayDensity +
                    ", cmp=" + cmp +
                    ", shortcutId=" + shortcutId +
                    ", supportedMediaFormat=" + supportedMediaFormat +
                    ", supportWebRTC=" + supportWebRTC +
                    ", supportCustomDisplay=" + supportCustomDisplay +
                    ", vrSupportUnfolded=" + vrSupportUnfolded +
                    '}';
        }
    }
    /**
     * State report for one app session. No field has an initializer, so anything the sender leaves
     * out reads as null, 0 or false. animationDisabled can be set and appears in toString, but
     * there is no getter for it here.
     */
    public static class SendStateChangeData {
        private String pkg;
        private int state;
        private String deviceName;
        private String msg;
        private int reason;
        private long sessionId;
        private int displayId;
        private int userId;
        public String cmp;
        private boolean supportTouch;
        private boolean animationDisabled;

        public int getReason() {
            return reason;
        }

        public long getSessionId() {
            return sessionId;
        }

        public int getDisplayId() {
            return displayId;
        }

        public String getPkg() {
            return pkg;
        }

        public int getState() {
            return state;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getMsg() {
            return msg;
        }

        public int getUserId() {
            return userId;
        }

        public String getCmp() {
            return cmp;
        }

        public boolean getSupportTouch() {
            return supportTouch;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setSupportTouch(boolean supportTouch) {
            this.supportTouch = supportTouch;
        }

        public void setAnimationDisabled(boolean animationDisabled) {
            this.animationDisabled = animationDisabled;
        }

        @Override
        public String toString() {
            return "SendStateChangeData{" +
                    "reason=" + reason +
                    ", sessionId=" + sessionId +
                    ", displayId=" + displayId +
                    ", pkg='" + pkg + '\'' +
                    ", state=" + state +
                    ", deviceName='" + deviceName + '\'' +
                    ", msg='" + msg + '\'' +
                    ", userId=" + userId +
                    ", cmp='" + cmp + '\'' +
                    ", supportTouch=" + supportTouch +
                    ", animationDisabled="+ animationDisabled +
                    '}';
        }
    }

    /**
     * Stream parameters for one session, plus a codec parameter set typed by E. When this class is
     * read through getAppStreamDataFromWsDataStr with a plain Class, nothing binds E. Gson then
     * builds parametersSet as a generic JSON value, such as a map for an object, so casting
     * getParametersSet to a concrete class fails at run time.
     */
    public static class SendSetParametersData<E> {
        private String pkg;
        private int width;
        private int height;
        private int density;
        private String ip;
        private String key;
        private int hb;
        /**
         * The initializer survives Gson reading because the class has an implicit no-arg
         * constructor. A message without displayId therefore reads as -1, not 0.
         */
        private int displayId = -1;
        private int userId;
        private int error;
        private long sessionId;
        private int screenWidth;
        private int screenHeight;
        private int screenDensity;
        /**
         * isWebRTC and isVideoDump are ints in the JSON, 1 for true and 0 for false. isVideoDump
         * has a setter but no getter, so it is only ever written out.
         */
        private int isWebRTC;
        private int isVideoDump;
        private String webRTCData;
        public String cmp;
        public String shortcutId;
        private int mediaFormat;
        private E parametersSet;

        public long getSessionId() {
            return sessionId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getDensity() {
            return density;
        }

        public String getIp() {
            return ip;
        }

        public String getPkg() {
            return pkg;
        }

        public String getKey() {
            return key;
        }

        public int getHb() {
            return hb;
        }

        public int getDisplayId() {
            return displayId;
        }

        public int getUserId() {
            return userId;
        }
        public int getError() {
            return error;
        }

        public int getScreenWidth() {
            return screenWidth;
        }
        public int getScreenHeight() {
            return screenHeight;
        }
        public int getScreenDensity() {
            return screenDensity;
        }

        public String getCmp() {
            return cmp;
        }
        public String getShortcutId() {
            return shortcutId;
        }

        public int getMediaFormat() { return mediaFormat; }

        public E getParametersSet() {return parametersSet;}

        /**
         * True only for the exact value 1; a sender's 2 or -1 reads as false.
         */
        public boolean isWebRTC() {
            return isWebRTC == 1;
        }

        public String getWebRTCData() {
            return webRTCData;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setHb(int hb){
            this.hb = hb;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }
        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }
        public void setScreenDensity(int screenDensity) {
            this.screenDensity = screenDensity;
        }
        public void setCmp(String cmp) {
            this.cmp = cmp;
        }
        public void setShortcutId(String shortcutId) {
            this.shortcutId = shortcutId;
        }
        public void setMediaFormat(int mediaFormat) {
            this.mediaFormat = mediaFormat;
        }
        /**
         * Stores the object as given. When the object is written, Gson uses its runtime class for
         * this type-variable field, so the holder's own fields appear in the JSON.
         */
        public void setParametersSet(E parametersSet) { this.parametersSet = parametersSet; }
        public void setWebRTC(boolean isWebRTC) {
            this.isWebRTC = isWebRTC?1:0;
        }
        /**
         * Same 1 or 0 encoding as setWebRTC.
         */
        public void setVideoDump(boolean isVideoDump) {
            this.isVideoDump = isVideoDump ? 1 : 0;
        }
        public void setWebRTCData(String webRTCData) {
            this.webRTCData = webRTCData;
        }

        @Override
        public String toString() {
            return "SendSetParametersData{" +
                    "error=" + error +
                    ", sessionId=" + sessionId +
                    ", pkg='" + pkg + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", density=" + density +
                    ", ip='" + ip + '\'' +
                    ", key='" + key + '\'' +
                    ", hb=" + hb +
                    ", displayId=" + displayId +
                    ", userId=" + userId +
                    ", screenWidth=" + screenWidth +
                    ", screenHeight=" + screenHeight +
                    ", screenDensity=" + screenDensity +
                    ", cmp=" + cmp +
                    ", shortcutId=" + shortcutId +
                    ", mediaFormat=" + mediaFormat +
                    ", parametersSet=" + parametersSet +
                    ", isWebRTC=" + isWebRTC +
                    ", isVideoDump=" + isVideoDump +
                    '}';
        }
    }

    /**
     * Reply that carries a session id and its outcome. Every field defaults to 0 or null, so a
     * missing error reads as 0 and a missing isWebRTC makes isWebRTC() return false. There is no
     * toString override, so logging an instance prints only the class name and hash.
     */
    public static class SessionIdData {
        private long sessionId;
        private int error;
        private int isWebRTC;
        private String webRTCData;
        private int reason;
        private int resize;
        private int userId;


        public long getSessionId() {
            return sessionId;
        }
        public int getError() {
            return error;
        }
        public boolean isWebRTC() {
            return isWebRTC == 1;
        }
        public String getWebRTCData() {
            return webRTCData;
        }
        public int getReason() {
            return reason;
        }
        public int getResize() {
            return resize;
        }
        public int getUserId() {
            return userId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }
        public void setError(int error) {
            this.error = error;
        }
        public void setWebRTC(boolean isWebRTC) {
            this.isWebRTC = isWebRTC?1:0;
        }
        public void setWebRTCData(String webRTCData) {
            this.webRTCData = webRTCData;
        }
        public void setReason(int reason) {
            this.reason = reason;
        }
        public void setResize(int resize) {
            this.resize = resize;
        }
        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds the two H.264 parameter sets as strings. Gson uses field names as keys, so the JSON
     * keys are exactly the upper-case SPS and PPS.
     */
    public static class H264ParametersSetData {
        private String SPS;
        private String PPS;

        public String getSPS() {
            return SPS;
        }

        public String getPPS() {
            return PPS;
        }

        public void setSPS(String SPS) {
            this.SPS = SPS;
        }

        public void setPPS(String PPS) {
            this.PPS = PPS;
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
     * The H.265 counterpart adds VPS and three ints. profile, level and tier are kept as sent,
     * with no range checks, and read 0 when the key is absent.
     */
    public static class H265ParametersSetData {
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

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPPS(String PPS) {
            this.PPS = PPS;
        }

        public void setProfile(int profile) {
            this.profile = profile;
        }

        public void setSPS(String SPS) {
            this.SPS = SPS;
        }

        public void setTier(int tier) {
            this.tier = tier;
        }

        public void setVPS(String VPS) {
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

    /**
     * Describes the app shown on one display, with its name and icon. No field has a default, so
     * an absent displayId or userId reads 0.
     */
    public static class AppTopData {
        private String pkg;
        private int displayId;
        private int userId;
        private String appName;
        private String icon;

        public String getAppName() {
            return appName;
        }
        public int getDisplayId() {
            return displayId;
        }

        public String getIcon() {
            return icon;
        }

        public String getPkg() {
            return pkg;
        }

        public int getUserId() {
            return userId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPkg(String pkg) {
            this.pkg= pkg;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "AppTopData{" +
                    "pkg='" + pkg + '\'' +
                    ", appName='" + appName + '\'' +
                    ", displayId=" + displayId +
                    ", userId=" + userId +
                    '}';
        }
    }

    /**
     * Identifies an app by package, user, component and shortcut, together with its display. All
     * five fields are private; Gson reaches them by reflection, and callers go through the
     * accessors.
     */
    public static class AppMergeData {
        private String pkg;
        private int displayId;
        private int userId;
        private String cmp;
        private String shortcutId;

        public String getCmp() {
            return cmp;
        }

        public int getDisplayId() {
            return displayId;
        }

        public String getPkg() {
            return pkg;
        }

        public int getUserId() {
            return userId;
        }

        public String getShortcutId() {
            return shortcutId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setShortcutId(String shortcutId) {
            this.shortcutId = shortcutId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCmp(String cmp){
            this.cmp = cmp;
        }
        @Override
        public String toString() {
            return "AppMergeData{" +
                    "pkg='" + pkg + '\'' +
                    ", displayId=" + displayId +
                    ", userId=" + userId +
                    ", cmp='" + cmp + '\'' +
                    ", shortcutId='" + shortcutId + '\'' +
                    '}';
        }
    }

    /**
     * Adds displayId to every start field. Gson reads inherited fields from the same JSON object,
     * so one message carries both. The inherited toString prints only the parent's fields.
     */
    public static class AppResizeData extends ReceivePeerStartData {
        private int displayId;

        public int getDisplayId() {
            return displayId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }
    }

    /**
     * Carries only the id of the display to act on; an absent key reads 0.
     */
    public static class AppRestartData {
        private int displayId;

        public int getDisplayId() {
            return displayId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        @Override
        public String toString() {
            return "AppRestartData{" +
                    "displayId=" + displayId +
                    '}';
        }
    }
    /**
     * Same shape as AppResizeData: the start fields plus displayId. Defaults such as source = 1
     * are kept because Gson runs the implicit constructor.
     */
    public static class ReceiveMoveMonitorData extends ReceivePeerStartData {
        private int displayId;

        public int getDisplayId() {
            return displayId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }
    }

    /**
     * Carries only a session id, final and set once by the constructor. Gson writes it under the
     * key sessionId.
     */
    public static class AppResumePauseData {
        public final long sessionId;

        public AppResumePauseData(long sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * One entry in the lists held by AppListData and WebRTCSyncableAudioData. priority starts at 0
     * through its initializer, which Gson keeps because the class has an implicit no-arg
     * constructor.
     */
    public static class AppInfo {
        private String pkgName;
        private long sessionId;
        private boolean visible;
        private int priority = 0;

        public String getPkgName() {
            return pkgName;
        }

        public int getPriority() {
            return priority;
        }

        public long getSessionId() {
            return sessionId;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setPkgName(String name){
            this.pkgName = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public String toString() {
            return "AppInfo{" +
                    "pkgName='" + pkgName + '\'' +
                    ", sessionId=" + sessionId +
                    ", priority=" + priority +
                    ", visible=" + visible +
                    '}';
        }
    }

    /**
     * WebRTC message for one session and app. data and type are opaque strings here, passed
     * through unchanged by the getters and setters.
     */
    public static class WebRTCData {
        private long sessionId;
        private String pkg;
        private String data;
        private String type;
        private int userId;
        private String cmp;
        private String shortcutId;

        public String getData() {
            return data;
        }

        public long getSessionId() {
            return sessionId;
        }

        public String getPkg() {
            return pkg;
        }

        public String getCmp() {
            return cmp;
        }
        public String getShortcutId() {
            return shortcutId;
        }

        public String getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setShortcutId(String shortcutId) {
            this.shortcutId = shortcutId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "WebRTCData{" +
                    "sessionId=" + sessionId +
                    "pkg=" + pkg +
                    "userId=" + userId +
                    ", data='" + data + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }


    /**
     * Outcome of a resize on one display. ERROR_NO_CODEC_RESOURCE is static, and Gson skips static
     * fields by default, so only displayId, success and error appear in the JSON. The constructor
     * does not tie error to success; any combination is stored as given.
     */
    public static class ResizeResultData {
        public final int displayId;
        public final boolean success;
        public static final int ERROR_NO_CODEC_RESOURCE = 1;
        public final int error;

        public ResizeResultData(int displayId, boolean success, int error) {
            this.displayId = displayId;
            this.success = success;
            this.error = error;
        }

        @Override
        public String toString() {
            return "ResizeResultData{" +
                    "displayId=" + displayId +
                    ", success=" + success +
                    ", error=" + error +
                    '}';
        }
    }

    /**
     * Wraps a list of AppInfo. The setter stores the list reference and the getter returns that
     * same reference, so a change made through either side shows in the other.
     */
    public static class WebRTCSyncableAudioData {
        private ArrayList<AppInfo> audioAppList;

        public ArrayList<AppInfo> getAudioAppList() {
            return audioAppList;
        }

        public void setAudioAppList(ArrayList<AppInfo> audioAppList) {
            this.audioAppList = audioAppList;
        }

        @Override
        public String toString() {
            return "WebRTCSyncableAudioData{" + "AppInfo=" + audioAppList + '}';
        }
    }

    /**
     * Width, height, density and navigation mode of a device, all final. NAVI_MODE_3_BUTTON and
     * NAVI_MODE_GESTURE are the named naviMode values, but the constructor accepts any int. There
     * is no no-arg constructor, so a Gson-built instance without naviMode reads 0, the same value
     * as NAVI_MODE_3_BUTTON.
     */
    public static class DeviceInfoData {
        public final int width;
        public final int height;
        public final int density;
        public final int naviMode;
        public static final int NAVI_MODE_3_BUTTON = 0;
        public static final int NAVI_MODE_GESTURE = 1;

        public DeviceInfoData(int width, int height, int density, int naviMode) {
            this.width = width;
            this.height = height;
            this.density = density;
            this.naviMode = naviMode;
        }

        @Override
        public String toString() {
            return "DeviceInfoData{" +
                    "width=" + width +
                    ", height=" + height +
                    ", density=" + density +
                    ", naviMode=" + naviMode +
                    '}';
        }
    }

    /**
     * Rotation report for one session on one display. rotation is stored as the raw int given,
     * with no range check.
     */
    public static class AppRotationData {
        public final long sessionId;
        public final int displayId;
        public final int rotation;

        public AppRotationData(long sessionId, int displayId, int rotation) {
            this.sessionId = sessionId;
            this.displayId = displayId;
            this.rotation = rotation;
        }
        @Override
        public String toString() {
            return "AppRotationData{" +
                    "displayId=" + displayId +
                    ", rotation=" + rotation +
                    ", sessionId=" + sessionId +
                    '}';
        }
    }

    /**
     * State of one display. state 0 is STATE_RESUMED and 1 is STATE_PAUSED. Gson allocates this
     * class without a constructor, so a message with no state key reads 0 and counts as resumed.
     */
    public static class DisplayStateData {
        public final int displayId;
        public final int state;
        public static final int STATE_RESUMED = 0;
        public static final int STATE_PAUSED = 1;

        public DisplayStateData(int displayId, int state) {
            this.displayId = displayId;
            this.state = state;
        }

        @Override
        public String toString() {
            return "DisplayStateData{" +
                    "displayId=" + displayId +
                    ", state=" + state +
                    '}';
        }
    }
    /**
     * The payload. Gson reads it from the key data, and getAppStreamDataFromWsDataStr returns it
     * to the caller.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Parses a JSON string holding a WsData envelope whose data is an AppStreamData<T>, and
     * returns the inner T. Java erases generics, so with bare classes Gson would build maps for
     * the nested objects. The two ParameterizedTypeImpl types spell out
     * WsData<AppStreamData<tClass>> instead, so the payload is built as tClass. Example: with
     * tClass = AppTopData.class, the innermost object is read into an AppTopData and returned.
     * wsPackDataStr must not be null, because Gson returns null for it and the getData call then
     * throws; malformed JSON throws JsonSyntaxException from Gson.
     */
    public static <T> T getAppStreamDataFromWsDataStr(String wsPackDataStr, Class<T> tClass) {
        // Built from the inside out: this type becomes the type argument of the WsData type on the
        // next line.
        Type appDataType = new ParameterizedTypeImpl(AppStreamData.class, new Class[] { tClass }, 0);
        Type wsDataType = new ParameterizedTypeImpl(WsData.class, new Type[] { appDataType }, 0);
        // A new Gson with default settings is created on each call. It matches keys to field
        // names, ignores unknown keys and leaves absent fields at their defaults.
        WsData<AppStreamData<T>> wsPackData = new Gson().fromJson(wsPackDataStr, wsDataType);

        // Returns null when the envelope has no data object. Otherwise it returns that object's
        // data field, which is itself null when the inner key is absent.
        return (wsPackData.getData() != null)?wsPackData.getData().getData():null;
    }

    /**
     * Prefixes the base class text, so the output shows the BaseServiceData fields followed by the
     * payload's own toString.
     */
    @Override
    public String toString() {
        return "AppStreamData{" +
                super.toString() +
                ", data=" + data +
                '}';
    }
}
