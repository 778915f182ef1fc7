/*
 * Defines a generic message bean and the payload shapes it carries. StreamData adds one typed data
 * field to BaseServiceData's version and command. getStreamDataFromWsDataStr parses a WsData
 * envelope whose data is a StreamData, building the nested generic type at runtime with
 * ParameterizedTypeImpl so that Gson fills the payload as the requested class, and returns only
 * that payload. The nested static classes are the payload shapes. Most are mutable holders whose
 * field names serve as JSON keys under Gson's default naming. RotationData, AppResumePauseData and
 * SetupData instead fix their values in constructors, and several classes encode flags as 0/1
 * ints.
 */
package com.motorola.readyforassist.appstream.beans;

import com.motorola.mobiledesktop.LogFormatter2;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * T is erased at runtime, so StreamData.class alone tells Gson nothing about the type of data.
 * Callers that parse this class need the full generic type, which getStreamDataFromWsDataStr
 * builds for them.
 */
public class StreamData<T> extends BaseServiceData {
    /**
     * The payload, typed as whatever T resolved to when parsed; for example, an AppListData when
     * the caller asked for AppListData.class. It stays null until set or parsed.
     */
    private T data;

    /**
     * Only ver and cmd are given here; data starts null and is filled through setData.
     */
    public StreamData(String ver, int cmd) {
        super(ver, cmd);
    }

    /**
     * Returns only the payload, dropping the envelope and the ver/cmd pair. Example: with tClass =
     * AppListData.class, the JSON is read as WsData<StreamData<AppListData>>, so the envelope's
     * data becomes a StreamData whose data is an AppListData, and that AppListData is returned.
     * Malformed JSON surfaces as Gson's exception rather than as null.
     */
    public static <T> T getStreamDataFromWsDataStr(String wsDataStr, Class<T> tClass) {
        // Parse as WsData<StreamData<T>> and unwrap the inner payload
        Type paramType = new ParameterizedTypeImpl(StreamData.class, new Type[]{tClass});
        // Wrapping paramType, rather than passing tClass directly, tells Gson the types of both
        // nested layers. Without this wrapping, Gson would have no type information for anything
        // below the envelope.
        Type paramType2 = new ParameterizedTypeImpl(WsData.class, new Type[]{paramType});
        // The raw WsData result makes the casts below unchecked. They hold only because paramType2
        // dictated the shapes that Gson built.
        WsData wsData = (WsData) new Gson().fromJson(wsDataStr, paramType2);
        // An envelope with a missing or null data key yields null. So does a StreamData whose own
        // data is absent, since the inner getData then returns null.
        if (wsData.getData() != null) {
            return (T) ((StreamData) wsData.getData()).getData();
        }
        return null;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A minimal runtime ParameterizedType that describes a generic such as StreamData<AppListData>
     * to Gson, which reads the raw class and the type arguments from it. It reports no owner type,
     * which fits top-level generic classes.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        private final Type[] args;
        private final Class raw;

        /**
         * A null argument array is replaced by an empty one, so getActualTypeArguments never
         * returns null. A non-null array is stored as passed, so later changes the caller makes to
         * it show through.
         */
        public ParameterizedTypeImpl(Class cls, Type[] types) {
            this.raw = cls;
            if (types == null) {
                types = new Type[0];
            }
            this.args = types;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns the stored array itself rather than a copy; writing into the result changes
            // this type's arguments.
            return this.args;
        }

        @Override
        public Type getOwnerType() {
            // null states that the raw type has no enclosing type.
            return null;
        }

        @Override
        public Type getRawType() {
            return this.raw;
        }
    }

    /**
     * Payload listing apps. appList stays null until set or parsed from an appList key, so readers
     * must handle null as well as an empty list.
     */
    public static class AppListData {
        private ArrayList<AppInfo> appList;

        public ArrayList<AppInfo> getAppList() {
            return this.appList;
        }

        public void setAppList(ArrayList<AppInfo> list) {
            this.appList = list;
        }

        @Override
        public String toString() {
            return "appList{AppInfo=" + this.appList + "}";
        }
    }

    /**
     * One app entry of AppListData, identified by pkgName and sessionId.
     */
    public static class AppInfo {
        private boolean paused;
        private String pkgName;
        /**
         * The explicit 0 equals Java's int default, so an absent priority key and an explicit
         * priority of 0 cannot be told apart.
         */
        private int priority = 0;
        private long sessionId;
        private boolean visible;

        public String getPkgName() {
            return this.pkgName;
        }

        public int getPriority() {
            return this.priority;
        }

        public long getSessionId() {
            return this.sessionId;
        }

        public boolean isPaused() {
            return this.paused;
        }

        public boolean isVisible() {
            return this.visible;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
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
            return "AppInfo{pkgName='"
                    + this.pkgName
                    + '\''
                    + ", sessionId="
                    + this.sessionId
                    + ", priority="
                    + this.priority
                    + ", visible="
                    + this.visible
                    + ", paused="
                    + this.paused
                    + '}';
        }
    }

    /**
     * Inside this class, the nested AppInfo shadows StreamData.AppInfo. audioAppList therefore
     * holds the two-field pkgName/priority type, not the entry that carries sessionId, visible and
     * paused.
     */
    public static class WebRTCSyncableAudioData {
        private ArrayList<AppInfo> audioAppList;

        /**
         * Public fields, read and written directly with no accessors; priority defaults to 0.
         */
        public static class AppInfo {
            public String pkgName;
            public int priority = 0;

            @Override
            public boolean equals(Object obj) {
                // Matches pkgName ignoring case, then requires equal priority. For example,
                // "Com.Example" with priority 2 equals "com.example" with priority 2 but not
                // "com.example" with priority 1. Any non-AppInfo argument, including null, gives
                // false, and so does another entry whose pkgName is null, because equalsIgnoreCase
                // returns false for null.
                if (obj instanceof AppInfo && this.pkgName.equalsIgnoreCase(((AppInfo) obj).pkgName)) {
                    return this.priority == ((AppInfo) obj).priority;
                }
                return false;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("AppInfo{pkgName=");
                sb.append(this.pkgName);
                sb.append(", priority=");
                sb.append(this.priority);
                sb.append('}');
                return sb.toString();
            }
        }

        public ArrayList<AppInfo> getAudioAppList() {
            return this.audioAppList;
        }

        public void setAudioAppList(ArrayList<AppInfo> audioAppList) {
            this.audioAppList = audioAppList;
        }

        @Override
        public String toString() {
            // Lists each entry through its own toString, so an entry prints as
            // AppInfo{pkgName=..., priority=...}.
            StringBuilder sb = new StringBuilder();
            sb.append("WebRTCSyncableAudioData{appInfoList=");
            sb.append(this.audioAppList);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * An immutable pair set once in the constructor. It has no setters, so changing either value
     * requires a new instance.
     */
    public static class RotationData {
        public final int displayId;
        public final int rotation;

        public RotationData(int displayId, int rotation) {
            this.displayId = displayId;
            this.rotation = rotation;
        }
    }

    /**
     * Declares its own displayId, which hides the private one in SendStartData. This field is
     * transient, so the JSON key comes from the parent's field, which the overridden getter reads
     * and the setter also updates.
     */
    public static class ReceiveMoveMonitorDataSend extends SendStartData {
        private transient int displayId;

        @Override
        public int getDisplayId() {
            // A value parsed from JSON lands only in the parent's displayId, because this class's
            // own field is transient and skipped by Gson. Reading through super lets this getter
            // see the parsed value; the hidden field would still hold 0.
            return super.getDisplayId();
        }

        @Override
        public void setDisplayId(int displayId) {
            this.displayId = displayId;
            // Calling super is what puts the value into the field that reaches JSON. Writing only
            // the local field would leave the serialized displayId at its old value.
            super.setDisplayId(displayId);
        }
    }

    /**
     * A plain holder of a package, a device name and an int reason code; all start null or 0 until
     * set.
     */
    public static class PhoneStopData {
        private String deviceName;
        private String pkg;
        private int reason;

        public String getDeviceName() {
            return this.deviceName;
        }

        public String getPkg() {
            return this.pkg;
        }

        public int getReason() {
            return this.reason;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }
    }

    /**
     * A plain holder. userId and displayId default to 0 when unset, which cannot be distinguished
     * from an explicit 0. toString leaves out icon.
     */
    public static class AppTopData {
        private String appName;
        private int displayId;
        private String icon;
        private String pkg;
        private int userId;

        public String getAppName() {
            return this.appName;
        }

        public int getDisplayId() {
            return this.displayId;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getPkg() {
            return this.pkg;
        }

        public int getUserId() {
            return this.userId;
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
            this.pkg = pkg;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AppTopData{pkg='");
            sb.append(this.pkg);
            sb.append('\'');
            sb.append(", appName='");
            sb.append(this.appName);
            sb.append('\'');
            sb.append(", displayId=");
            sb.append(this.displayId);
            sb.append(", userId=");
            sb.append(this.userId);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Carries the same pkg, displayId and userId trio as AppTopData, without the name or icon.
     * Unset ints read as 0.
     */
    public static class AppMergeData {
        private int displayId;
        private String pkg;
        private int userId;

        public int getDisplayId() {
            return this.displayId;
        }

        public String getPkg() {
            return this.pkg;
        }

        public int getUserId() {
            return this.userId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AppMergeData{pkg='");
            sb.append(this.pkg);
            sb.append('\'');
            sb.append(", displayId=");
            sb.append(this.displayId);
            sb.append(", userId=");
            sb.append(this.userId);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Carries only a session id, fixed at construction and readable directly as a public field.
     */
    public static class AppResumePauseData {
        public final long sessionId;

        public AppResumePauseData(long sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * data is a String here, so any structured content inside it stays unparsed until a caller
     * decodes it. sessionId is a long, matching the other session-bearing beans.
     */
    public static class WebRTCData {
        private String cmp;
        private String data;
        private String pkg;
        private long sessionId;
        private String shortcutId;
        private String type;
        private int userId;

        public String getCmp() {
            return this.cmp;
        }

        public String getData() {
            return this.data;
        }

        public String getPkg() {
            return this.pkg;
        }

        public long getSessionId() {
            return this.sessionId;
        }

        public String getShortcutId() {
            return this.shortcutId;
        }

        public String getType() {
            return this.type;
        }

        public int getUserId() {
            return this.userId;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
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
            StringBuilder sb = new StringBuilder();
            sb.append("WebRTCData{sessionId=");
            sb.append(this.sessionId);
            sb.append("pkg=");
            sb.append(this.pkg);
            sb.append("userId=");
            sb.append(this.userId);
            sb.append(", data='");
            sb.append(this.data);
            sb.append('\'');
            sb.append(", type='");
            return LogFormatter2.appendAndBuild(sb, this.type, '}');
        }
    }

    /**
     * Unset ints in this holder read as 0, so a received error of 0 and an absent error key look
     * the same.
     */
    public static class SessionIdData {
        private int error;
        /**
         * Kept as an int so its wire form is a number rather than true/false. isWebRTC() reads
         * true only for exactly 1, so a received value such as 2 reads as false.
         */
        private int isWebRTC;
        private int reason;
        private int resize;
        private long sessionId;
        private int userId;
        private String webRTCData;

        public int getError() {
            return this.error;
        }

        public int getReason() {
            return this.reason;
        }

        public int getResize() {
            return this.resize;
        }

        public long getSessionId() {
            return this.sessionId;
        }

        public int getUserId() {
            return this.userId;
        }

        public String getWebRTCData() {
            return this.webRTCData;
        }

        public boolean isWebRTC() {
            // Compares with 1 rather than testing for non-zero, so 1 is the only value that counts
            // as true.
            return this.isWebRTC == 1;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setResize(int resize) {
            this.resize = resize;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWebRTC(boolean isWebRTC) {
            // Maps true to 1 and false to 0, the only two values this class itself produces.
            this.isWebRTC = isWebRTC ? 1 : 0;
        }

        public void setWebRTCData(String webRTCData) {
            this.webRTCData = webRTCData;
        }
    }

    /**
     * deviceId, pkg, pkgName, icon, source and userId are fixed at construction. cmp and
     * shortcutId are the only mutable fields and are assigned directly after construction, since
     * there are no setters.
     */
    public static class SetupData {
        public final String deviceId;
        public final int source;
        public final String pkg;
        public final String pkgName;
        public final String icon;
        public String cmp;
        public String shortcutId;
        public final int userId;

        /**
         * This four-value form leaves pkgName and icon null. For example, new SetupData(id, pkg,
         * 0, 10) gives source 0 and userId 10 with no pkgName. Source comes before userId, so
         * swapping the two ints compiles but stores them in the wrong fields.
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
         * In this form, pkgName and icon come between pkg and the two ints, which keep the same
         * source-then-userId order.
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
            // Leaves out icon; cmp and shortcutId print without quotes, unlike the string fields
            // before them.
            StringBuilder sb = new StringBuilder();
            sb.append("SetupData{deviceId='");
            sb.append(this.deviceId);
            sb.append('\'');
            sb.append(", pkg='");
            sb.append(this.pkg);
            sb.append('\'');
            sb.append(", pkgName='");
            sb.append(this.pkgName);
            sb.append('\'');
            sb.append(", source=");
            sb.append(this.source);
            sb.append(", userId=");
            sb.append(this.userId);
            sb.append(", cmp=");
            sb.append(this.cmp);
            sb.append(", shortcutId=");
            return LogFormatter2.appendAndBuild(sb, this.shortcutId, '}');
        }
    }

    /**
     * A holder of a state change. The two boolean flags start false explicitly, and their
     * accessors use the get prefix rather than is.
     */
    public static class ReceiveStateChangeData {
        private boolean animationDisabled = false;
        private String deviceName;
        private int displayId;
        private String msg;
        private String pkg;
        private int reason;
        private long sessionId;
        private int state;
        private boolean supportTouch = false;
        private int userId;

        public boolean getAnimationDisabled() {
            return this.animationDisabled;
        }

        public String getDeviceName() {
            return this.deviceName;
        }

        public int getDisplayId() {
            return this.displayId;
        }

        public String getMsg() {
            return this.msg;
        }

        public String getPkg() {
            return this.pkg;
        }

        public int getReason() {
            return this.reason;
        }

        public long getSessionId() {
            return this.sessionId;
        }

        public int getState() {
            return this.state;
        }

        public boolean getSupportTouch() {
            return this.supportTouch;
        }

        public int getUserId() {
            return this.userId;
        }

        public void setAnimationDisabled(boolean animationDisabled) {
            this.animationDisabled = animationDisabled;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSupportTouch(boolean supportTouch) {
            this.supportTouch = supportTouch;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Prints every field, so it is a full snapshot for logging.
            StringBuilder sb = new StringBuilder();
            sb.append("ReceiveStateChangeData{reason=");
            sb.append(this.reason);
            sb.append(", sessionId=");
            sb.append(this.sessionId);
            sb.append(", displayId=");
            sb.append(this.displayId);
            sb.append(", pkg='");
            sb.append(this.pkg);
            sb.append('\'');
            sb.append(", state=");
            sb.append(this.state);
            sb.append(", deviceName='");
            sb.append(this.deviceName);
            sb.append('\'');
            sb.append(", msg='");
            sb.append(this.msg);
            sb.append('\'');
            sb.append(", userId=");
            sb.append(this.userId);
            sb.append(", supportTouch=");
            sb.append(this.supportTouch);
            sb.append(", animationDisabled=");
            sb.append(this.animationDisabled);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The field names, including the capitalized PPS, SPS and VPS, are the JSON keys under Gson's
     * default naming, so renaming a field changes the wire format. The setters take lower-case
     * parameter names but write these fields.
     */
    public static class H265ParametersSetData {
        private String PPS;
        private String SPS;
        private String VPS;
        private int level;
        private int profile;
        private int tier;

        public int getLevel() {
            return this.level;
        }

        public String getPPS() {
            return this.PPS;
        }

        public int getProfile() {
            return this.profile;
        }

        public String getSPS() {
            return this.SPS;
        }

        public int getTier() {
            return this.tier;
        }

        public String getVPS() {
            return this.VPS;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPPS(String pps) {
            this.PPS = pps;
        }

        public void setProfile(int profile) {
            this.profile = profile;
        }

        public void setSPS(String sps) {
            this.SPS = sps;
        }

        public void setTier(int tier) {
            this.tier = tier;
        }

        public void setVPS(String vps) {
            this.VPS = vps;
        }

        @Override
        public String toString() {
            // Prints every field, strings first, then the three ints in profile, level, tier
            // order.
            StringBuilder sb = new StringBuilder();
            sb.append("H265ParametersSetData{VPS=");
            sb.append(this.VPS);
            sb.append(", SPS=");
            sb.append(this.SPS);
            sb.append(", PPS=");
            sb.append(this.PPS);
            sb.append(", profile=");
            sb.append(this.profile);
            sb.append(", level=");
            sb.append(this.level);
            sb.append(", tier=");
            sb.append(this.tier);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Holds the two capitalized string fields only. As in the H265 holder, those field names are
     * the JSON keys.
     */
    public static class H264ParametersSetData {
        private String PPS;
        private String SPS;

        public String getPPS() {
            return this.PPS;
        }

        public String getSPS() {
            return this.SPS;
        }

        public void setPPS(String pps) {
            this.PPS = pps;
        }

        public void setSPS(String sps) {
            this.SPS = sps;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("H264ParametersSetData{SPS=");
            sb.append(this.SPS);
            sb.append(", PPS=");
            return LogFormatter2.appendAndBuild(sb, this.PPS, '}');
        }
    }

    /**
     * E is the type of parametersSet. Gson fills parametersSet as a concrete class only when the
     * requested type supplies E, for example a ParameterizedTypeImpl over this class with
     * H264ParametersSetData as its argument. Parsed through getStreamDataFromWsDataStr with this
     * raw class, E stays unresolved and parametersSet arrives as Gson's generic map form.
     */
    public static class ReceiveSetParametersData<E> {
        private int density;
        /**
         * Starts at -1, unlike the other ints. When the object is built through the no-argument
         * constructor, as Gson does when one exists, an absent displayId key leaves -1.
         */
        private int displayId = -1;
        private int error;
        private int hb;
        private int height;
        private String ip;
        /**
         * Stored as 0/1 like SessionIdData's flag; isWebRTC() is true only for exactly 1.
         */
        private int isWebRTC;
        private String key;
        private E parametersSet;
        private String pkg;
        private int screenDensity;
        private int screenHeight;
        private int screenWidth;
        private long sessionId;
        private int userId;
        private String webRTCData;
        private int width;
        /**
         * Starts at 1, so a message without a mediaFormat key reads as 1 rather than 0.
         */
        private int mediaFormat = 1;

        public int getDensity() {
            return this.density;
        }

        public int getDisplayId() {
            return this.displayId;
        }

        public int getError() {
            return this.error;
        }

        public int getHb() {
            return this.hb;
        }

        public int getHeight() {
            return this.height;
        }

        public String getIp() {
            return this.ip;
        }

        public String getKey() {
            return this.key;
        }

        public int getMediaFormat() {
            return this.mediaFormat;
        }

        public E getParametersSet() {
            return this.parametersSet;
        }

        public String getPkg() {
            return this.pkg;
        }

        public int getScreenDensity() {
            return this.screenDensity;
        }

        public int getScreenHeight() {
            return this.screenHeight;
        }

        public int getScreenWidth() {
            return this.screenWidth;
        }

        public long getSessionId() {
            return this.sessionId;
        }

        public int getUserId() {
            return this.userId;
        }

        public String getWebRTCData() {
            return this.webRTCData;
        }

        public int getWidth() {
            return this.width;
        }

        public boolean isWebRTC() {
            return this.isWebRTC == 1;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setHb(int hb) {
            this.hb = hb;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMediaFormat(int mediaFormat) {
            this.mediaFormat = mediaFormat;
        }

        public void setParametersSet(E parametersSet) {
            this.parametersSet = parametersSet;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setScreenDensity(int screenDensity) {
            this.screenDensity = screenDensity;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWebRTC(boolean isWebRTC) {
            this.isWebRTC = isWebRTC ? 1 : 0;
        }

        public void setWebRTCData(String webRTCData) {
            this.webRTCData = webRTCData;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            // Leaves out parametersSet and webRTCData, and prints isWebRTC as its raw int.
            StringBuilder sb = new StringBuilder();
            sb.append("SendSetParametersData{error=");
            sb.append(this.error);
            sb.append(", sessionId=");
            sb.append(this.sessionId);
            sb.append(", pkg='");
            sb.append(this.pkg);
            sb.append('\'');
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            sb.append(this.height);
            sb.append(", density=");
            sb.append(this.density);
            sb.append(", ip='");
            sb.append(this.ip);
            sb.append('\'');
            sb.append(", key='");
            sb.append(this.key);
            sb.append('\'');
            sb.append(", hb=");
            sb.append(this.hb);
            sb.append(", displayId=");
            sb.append(this.displayId);
            sb.append(", userId=");
            sb.append(this.userId);
            sb.append(", screenWidth=");
            sb.append(this.screenWidth);
            sb.append(", screenHeight=");
            sb.append(this.screenHeight);
            sb.append(", screenDensity=");
            sb.append(this.screenDensity);
            sb.append(", mediaFormat=");
            sb.append(this.mediaFormat);
            sb.append(", isWebRTC=");
            sb.append(this.isWebRTC);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Parent of ReceiveMoveMonitorDataSend, whose displayId accessors route to this class's field.
     * cmp and shortcutId are public as well as settable, so they can change without going through
     * the setters.
     */
    public static class SendStartData {
        private int align;
        public String cmp;
        private int displayDensity;
        private int displayHeight;
        /**
         * For ReceiveMoveMonitorDataSend instances, this is the only displayId that reaches JSON,
         * because the subclass's own field is transient.
         */
        private int displayId;
        /**
         * The one floating-point field; the other sizes and densities are ints.
         */
        private double displayScale;
        private int displayWidth;
        private int height;
        /**
         * A long like the session ids elsewhere; it defaults to 0 when unset.
         */
        private long instanceId;
        private int phyHeight;
        private int phyWidth;
        private String pkg;
        private int port;
        public String shortcutId;
        /**
         * Defaults to false, so a sender that never calls setSupportCustomDisplay advertises no
         * custom display.
         */
        private boolean supportCustomDisplay = false;
        /**
         * Stored as 0/1 and starts at 0. isSupportWebRTC is true only for exactly 1, and
         * setSupportWebRTC writes only 0 or 1.
         */
        private int supportWebRTC = 0;
        /**
         * Starts at 1, matching ReceiveSetParametersData's mediaFormat default, so an untouched
         * instance advertises format 1.
         */
        private int supportedMediaFormat = 1;
        private int userId;
        private int width;
        /**
         * Starts at 0 explicitly, the same as the int default.
         */
        private int source = 0;

        public int getAlign() {
            return this.align;
        }

        public String getCmp() {
            return this.cmp;
        }

        public int getDisplayDensity() {
            return this.displayDensity;
        }

        public int getDisplayHeight() {
            return this.displayHeight;
        }

        public int getDisplayId() {
            return this.displayId;
        }

        public double getDisplayScale() {
            return this.displayScale;
        }

        public int getDisplayWidth() {
            return this.displayWidth;
        }

        public int getHeight() {
            return this.height;
        }

        public long getInstanceId() {
            return this.instanceId;
        }

        public int getPhyHeight() {
            return this.phyHeight;
        }

        public int getPhyWidth() {
            return this.phyWidth;
        }

        public String getPkg() {
            return this.pkg;
        }

        public int getPort() {
            return this.port;
        }

        public String getShortcutId() {
            return this.shortcutId;
        }

        public int getSource() {
            return this.source;
        }

        public int getSupportedMediaFormat() {
            return this.supportedMediaFormat;
        }

        public int getUserId() {
            return this.userId;
        }

        public int getWidth() {
            return this.width;
        }

        public boolean isSupportCustomDisplay() {
            return this.supportCustomDisplay;
        }

        public boolean isSupportWebRTC() {
            // Tests for exactly 1, so any other received value, including 2, reads as false.
            return this.supportWebRTC == 1;
        }

        public void setAlign(int align) {
            this.align = align;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setDisplayDensity(int displayDensity) {
            this.displayDensity = displayDensity;
        }

        public void setDisplayHeight(int displayHeight) {
            this.displayHeight = displayHeight;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public void setDisplayScale(double displayScale) {
            this.displayScale = displayScale;
        }

        public void setDisplayWidth(int displayWidth) {
            this.displayWidth = displayWidth;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInstanceId(long instanceId) {
            this.instanceId = instanceId;
        }

        public void setPhyHeight(int phyHeight) {
            this.phyHeight = phyHeight;
        }

        public void setPhyWidth(int phyWidth) {
            this.phyWidth = phyWidth;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setShortcutId(String shortcutId) {
            this.shortcutId = shortcutId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setSupportCustomDisplay(boolean supportCustomDisplay) {
            this.supportCustomDisplay = supportCustomDisplay;
        }

        public void setSupportWebRTC(boolean supportWebRTC) {
            this.supportWebRTC = supportWebRTC ? 1 : 0;
        }

        public void setSupportedMediaFormat(int supportedMediaFormat) {
            this.supportedMediaFormat = supportedMediaFormat;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            // Prints supportWebRTC as its raw int rather than through isSupportWebRTC.
            StringBuilder sb = new StringBuilder();
            sb.append("SendStartData{pkg='");
            sb.append(this.pkg);
            sb.append('\'');
            sb.append(", port=");
            sb.append(this.port);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            sb.append(this.height);
            sb.append(", phyWidth=");
            sb.append(this.phyWidth);
            sb.append(", phyHeight=");
            sb.append(this.phyHeight);
            sb.append(", align=");
            sb.append(this.align);
            sb.append(", source=");
            sb.append(this.source);
            sb.append(", instanceId=");
            sb.append(this.instanceId);
            sb.append(", userId=");
            sb.append(this.userId);
            sb.append(", displayWidth=");
            sb.append(this.displayWidth);
            sb.append(", displayHeight=");
            sb.append(this.displayHeight);
            sb.append(", displayScale=");
            sb.append(this.displayScale);
            sb.append(", displayDensity=");
            sb.append(this.displayDensity);
            sb.append(", displayId=");
            sb.append(this.displayId);
            sb.append(", supportedMediaFormat=");
            sb.append(this.supportedMediaFormat);
            sb.append(", supportWebRTC=");
            sb.append(this.supportWebRTC);
            sb.append(", supportCustomDisplay=");
            sb.append(this.supportCustomDisplay);
            sb.append(", cmp=");
            sb.append(this.cmp);
            sb.append(", shortcutId=");
            return LogFormatter2.appendAndBuild(sb, this.shortcutId, '}');
        }
    }
}
