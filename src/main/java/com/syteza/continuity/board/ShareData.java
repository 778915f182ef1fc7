/*
 * Holds one shared item, either text or a file of a coded kind, along with its origin device,
 * size, path, online and new flags and two timestamps. It is carried between components as a
 * Parcel and as a JSON string. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them, and fromJson reads the same keys that toJson writes. Setters for data
 * fields refresh updateTime through updateTimestamp, while setters for the timestamps, the icon
 * and the two flags leave it alone. The Bitmap icon goes into neither the Parcel nor the JSON, so
 * it is null after either round trip until set again.
 */
package com.syteza.continuity.board;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareData implements Parcelable {

    /**
     * Kind codes stored in type and written as plain ints into JSON and parcels. The values are
     * sparse (0 to 13, then 99), so a new kind needs an unused number.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_PDF = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_WORD = 5;
    public static final int TYPE_EXCEL = 6;
    public static final int TYPE_PPT = 7;
    public static final int TYPE_ZIP = 8;
    public static final int TYPE_UNKNOWN = 9;
    public static final int TYPE_TXT = 10;
    public static final int TYPE_HTML = 11;
    public static final int TYPE_APK = 12;
    public static final int TYPE_URL = 13;
    public static final int TYPE_OTHER = 99;

    /**
     * Origin codes for source; fromJson falls back to SOURCE_LOCAL when the key is absent.
     */
    public static final int SOURCE_REMOTE = 1;
    public static final int SOURCE_LOCAL = 2;

    private String id;
    private String name;
    private int type;
    private String content;
    private Uri uri;
    private int source;
    private long size;
    private String filePath;
    private String deviceId;
    private boolean isOnline;
    private long createTime;
    private long updateTime;

    /**
     * Changed only by setNew or deserialization, and changing it never refreshes updateTime.
     */
    private boolean isNew;

    /**
     * Only the icon constructor and setFileIcon set this field, since neither writeToParcel nor
     * toJson writes it; transient affects only Java serialization, not Parcel or JSON.
     */
    private transient Bitmap fileIcon;
    /**
     * Written into the JSON as "version" by toJson.
     */
    public static final int VERSION = 1;

    /**
     * Both timestamps get the same instant; fromJson starts from this object and then overwrites
     * them.
     */
    public ShareData() {
        this.createTime = this.updateTime = System.currentTimeMillis();
        this.isNew = false;
    }

    public ShareData(String id, String name, int type, String content,
                     Uri uri, Bitmap fileIcon, int source,
                     long size, String filePath, String deviceId, boolean isOnline) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.content = content;
        this.uri = uri;
        this.fileIcon = fileIcon;
        this.source = source;
        this.size = size;
        this.filePath = filePath;
        this.deviceId = deviceId;
        this.isOnline = isOnline;
        this.createTime = this.updateTime = System.currentTimeMillis();
        this.isNew = false;
    }

    /**
     * Field order here must match writeToParcel exactly, or every later field is read from the
     * wrong position. fileIcon is left null.
     */
    public ShareData(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        content = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        source = in.readInt();
        size = in.readLong();
        filePath = in.readString();
        deviceId = in.readString();
        // Parcel.readBoolean and writeBoolean need API level 29 or higher.
        isOnline = in.readBoolean();
        createTime = in.readLong();
        updateTime = in.readLong();
        // isNew travels as a byte, 1 or 0, to match writeToParcel.
        isNew = in.readByte() != 0;
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    /**
     * Returns null when jsonStr is not a valid JSON object. Missing keys get defaults: strings
     * become "" through optString, type TYPE_TXT, source SOURCE_LOCAL, size 0, isOnline false,
     * createTime now.
     */
    public static ShareData fromJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            ShareData data = new ShareData();

            data.id = json.optString("id");
            data.name = json.optString("name");
            data.type = json.optInt("type", TYPE_TXT);
            data.content = json.optString("content");

            String uriString = json.optString("uri");
            // An empty string means no uri. toJson drops the key when uri is null, because
            // JSONObject.put with a null value removes the mapping, and optString then yields "",
            // which maps back to null here.
            data.uri = !uriString.isEmpty() ? Uri.parse(uriString) : null;

            data.source = json.optInt("source", SOURCE_LOCAL);
            data.size = json.optLong("size", 0);
            data.filePath = json.optString("filePath");
            data.deviceId = json.optString("deviceId");
            data.isOnline = json.optBoolean("isOnline");
            data.createTime = json.optLong("createTime", System.currentTimeMillis());
            // updateTime falls back to the createTime just read, so JSON with neither key yields
            // two equal timestamps.
            data.updateTime = json.optLong("updateTime", data.createTime);
            data.isNew = json.optBoolean("isNew", false);

            return data;
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse JSON", e);
            return null;
        }
    }

    /**
     * For TYPE_HTML only, replaces content with "<length>;<url>", where url is the trimmed text
     * after the last line starting with SourceURL:. For example, a 40-character content whose
     * lines include "SourceURL: a/b" gives "40;a/b". Other types and null content come back
     * unchanged. Lines are split only on CRLF.
     */
    private String truncateHtmlString(String content) {
        if (type != TYPE_HTML) return content;
        String url = "";
        if (content != null) {
            // Length is taken from the full content before splitting. If no SourceURL line exists
            // the result ends in ";" with an empty url.
            int len = content.length();
            String[] lines = content.split("\\r\\n");
            for (String line : lines) {
                if (line.startsWith("SourceURL:")) {
                    url = line.substring("SourceURL:".length()).trim();
                }
            }
            content = len + ";" + url;
        }
        return content;
    }

    /**
     * Log tag for parse and build failures in fromJson and toJson.
     */
    private static final String TAG = "ShareData";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field that is parceled and serialized, both timestamps included, but not
     * fileIcon. Two items with identical data created in different milliseconds are therefore
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShareData shareData = (ShareData) o;
        return type == shareData.type && source == shareData.source &&
                Objects.equals(id, shareData.id) &&
                Objects.equals(name, shareData.name) &&
                Objects.equals(content, shareData.content) &&
                Objects.equals(uri, shareData.uri) &&
                size == shareData.size &&
                Objects.equals(filePath, shareData.filePath) &&
                Objects.equals(deviceId, shareData.deviceId) &&
                createTime == shareData.createTime &&
                updateTime == shareData.updateTime &&
                isNew == shareData.isNew &&
                isOnline == shareData.isOnline;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Bitmap getFileIcon() {
        return fileIcon;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Hashes a subset of the fields equals compares (filePath and isOnline are left out), so equal
     * objects still get equal hashes. Every refreshing setter changes updateTime and so the hash,
     * which matters while the object is a key in a hashed collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, content, uri, source, size, deviceId, createTime, updateTime, isNew);
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Like the other data setters, this also sets updateTime to the current time.
     */
    public void setContent(String content) {
        this.content = content;
        updateTimestamp();
    }

    /**
     * Sets createTime only; updateTime is unchanged.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        updateTimestamp();
    }

    public void setFileIcon(Bitmap fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        updateTimestamp();
    }

    public void setId(String id) {
        this.id = id;
        updateTimestamp();
    }

    public void setName(String name) {
        this.name = name;
        updateTimestamp();
    }

    /**
     * setNew and setOnline store the flag without refreshing updateTime.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSize(long size) {
        this.size = size;
        updateTimestamp();
    }

    public void setSource(int source) {
        this.source = source;
        updateTimestamp();
    }

    public void setType(int type) {
        this.type = type;
        updateTimestamp();
    }

    /**
     * Does not refresh itself, but any later data setter overwrites this value with the current
     * time. Call it last to keep a chosen time.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        updateTimestamp();
    }

    /**
     * Writes the same keys fromJson reads, plus "version". Null strings and a null uri drop their
     * keys, so after fromJson they return as "" (uri as null). Returns null if JSONObject throws.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();

            json.put("id", id);
            json.put("name", name);
            json.put("type", type);
            json.put("content", content);
            json.put("uri", uri != null ? uri.toString() : null);
            json.put("source", source);
            json.put("size", size);
            json.put("filePath", filePath);
            json.put("deviceId", deviceId);
            json.put("createTime", createTime);
            json.put("updateTime", updateTime);
            json.put("isNew", isNew);
            json.put("isOnline", isOnline);
            json.put("version", VERSION);
            return json.toString();
        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert to JSON", e);
        }
        return null;
    }

    @Override
    public String toString() {
        // HTML content is shortened to its length and source URL before printing; other content
        // prints in full.
        String shortStr = truncateHtmlString(content);
        return "ShareData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", content='" + shortStr + '\'' +
                ", uri='" + uri + '\'' +
                ", source=" + source +
                ", size=" + size +
                ", filePath=" + filePath +
                ", deviceId='" + deviceId + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", isNew=" + isNew +
                '}';
    }

    /**
     * Must mirror the Parcel constructor field by field; fileIcon is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(content);
        // A null uri is written as null and read back as null by readParcelable.
        dest.writeParcelable(uri, flags);
        dest.writeInt(source);
        dest.writeLong(size);
        dest.writeString(filePath);
        dest.writeString(deviceId);
        dest.writeBoolean(isOnline);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (isNew ? 1 : 0));
    }

    /**
     * Shared by the data setters; only the wall clock sets updateTime here.
     */
    private void updateTimestamp() {
        this.updateTime = System.currentTimeMillis();
    }
}
