/*
 * Holds one app's catalogue record as a plain Gson-mapped bean and converts it, singly or as a
 * list, to and from JSON. No field carries @SerializedName, so the JSON keys are the field names,
 * and ShortcutDetails appears as a nested sub-object. Single records are parsed through
 * DebugLog.fromJson. Lists go through a JsonArray that is built or read one element at a time.
 * Every helper makes its own Gson, so no state is shared between calls.
 */
package com.motorola.smartconnect.installer.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.motorola.mobiledesktop.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * When a key is absent from the JSON, the boxed Long, Float and Integer fields stay null, while
 * the int fields iconId and versionCode fall back to 0 and shortcutPlacement to false. Only the
 * boxed fields can therefore tell a missing value from a zero.
 */
public class ApkInfo {
    String apkLink;
    Long apkSize;
    String appId;
    String appPrivacyUrl;
    String appWebsite;
    String ctDisplayName;
    String[] categoryDisplay;
    String checksum;
    Long createdAt;
    String createdBy;
    String extra;
    int iconId;
    String intent;
    Long lastUpdatedAt;
    Long lastUpdatedTime;
    String longDescription;
    String name;
    String packageName;
    String playStoreUrl;
    Float protocolNumber;
    String pubEmailAddress;
    String pubPostalAddress;
    String publisherName;
    Float rating;
    Long releaseDate;
    Integer revisionNumber;
    String[] screenshots;
    String shortDescription;
    String thumbnail;
    String trackingId;
    int versionCode;
    String versionName;
    /**
     * Serialized as a nested object such as {"coordinates":[1,2],"overwrite":true}, and null when
     * the JSON has no shortcutDetails key.
     */
    ShortcutDetails shortcutDetails;
    boolean shortcutPlacement;

    public String getApkLink() {
        return apkLink;
    }

    public void setApkLink(String apkLink) {
        this.apkLink = apkLink;
    }

    public Long getApkSize() {
        return apkSize;
    }

    public void setApkSize(Long apkSize) {
        this.apkSize = apkSize;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public void setAppWebsite(String appWebsite) {
        this.appWebsite = appWebsite;
    }

    public String getCtDisplayName() {
        return ctDisplayName;
    }

    public void setCtDisplayName(String ctDisplayName) {
        this.ctDisplayName = ctDisplayName;
    }

    public String[] getCategoryDisplay() {
        return categoryDisplay;
    }

    public void setCategoryDisplay(String[] categoryDisplay) {
        this.categoryDisplay = categoryDisplay;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public Long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(Long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public Long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public Float getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(Float protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public String getPubEmailAddress() {
        return pubEmailAddress;
    }

    public void setPubEmailAddress(String pubEmailAddress) {
        this.pubEmailAddress = pubEmailAddress;
    }

    public String getPubPostalAddress() {
        return pubPostalAddress;
    }

    public void setPubPostalAddress(String pubPostalAddress) {
        this.pubPostalAddress = pubPostalAddress;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Long getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Integer getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(Integer revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public String[] getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String[] screenshots) {
        this.screenshots = screenshots;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public ShortcutDetails getShortcutDetails() {
        return shortcutDetails;
    }

    public void setShortcutDetails(ShortcutDetails shortcutDetails) {
        this.shortcutDetails = shortcutDetails;
    }

    public boolean isShortcutPlacement() {
        return true;
    }

    public void setShortcutPlacement(boolean shortcutPlacement) {
        this.shortcutPlacement = shortcutPlacement;
    }

    @Override
    public String toString() {
        // A new Gson with default settings leaves null fields out of the output but always writes
        // the primitive ones. A record with only name set to x therefore prints name "x" together
        // with iconId 0, versionCode 0 and shortcutPlacement false.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Parsing is handed to DebugLog.fromJson with ApkInfo as the target type.
     * apkInfoFromJsonString below makes the identical call, so either method can be used.
     */
    public static ApkInfo fromJsonString(String str) {
        return DebugLog.fromJson(str, ApkInfo.class);
    }

    public static ApkInfo apkInfoFromJsonString(String str) {
        return DebugLog.fromJson(str, ApkInfo.class);
    }

    /**
     * Each record becomes a JsonObject tree with the same keys toString would give, and the
     * array's toString yields compact JSON. An empty list gives "[]". Every element must be
     * non-null, because a null one turns into JsonNull and getAsJsonObject throws.
     */
    public static String arrayListToJson(List<ApkInfo> list) {
        Gson gson = new Gson();
        JsonArray jArray = new JsonArray();
        for (ApkInfo obj : list) {
            JsonObject jObject = gson.toJsonTree(obj).getAsJsonObject();
            jArray.add(jObject);
        }
        return jArray.toString();
    }

    /**
     * This is the reverse of arrayListToJson, and the input must be a JSON array of objects. Each
     * object maps to a new ApkInfo in array order, so [{"name":"a"},{"name":"b"}] yields two
     * records named a and b. An element that is not an object makes getAsJsonObject throw
     * IllegalStateException.
     */
    public static List<ApkInfo> arrayListFromJson(String str) {
        Gson gson = new Gson();
        JsonArray jArray = gson.fromJson(str, JsonArray.class);
        List<ApkInfo> list = new ArrayList<>();
        for (int i = 0; i < jArray.size(); ++i) {
            JsonObject jObject = jArray.get(i).getAsJsonObject();
            ApkInfo pkgObj = gson.fromJson(jObject, ApkInfo.class);
            list.add(pkgObj);
        }
        return list;
    }

    /**
     * The nested value for ApkInfo.shortcutDetails, holding a list of integer coordinates and an
     * overwrite flag. The constructor and setter keep the caller's list reference rather than a
     * copy, so later changes to that list show through here.
     */
    public static class ShortcutDetails {
        private List<Integer> coordinates;
        private boolean overwrite;

        public ShortcutDetails(boolean overwrite, List<Integer> coordinates) {
            this.overwrite = overwrite;
            this.coordinates = coordinates;
        }

        public List<Integer> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<Integer> coordinates) {
            this.coordinates = coordinates;
        }

        public boolean isOverwrite() {
            return overwrite;
        }

        public void setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
        }

        @Override
        public String toString() {
            // Emits only the two fields, for example {"coordinates":[10,20],"overwrite":false}.
            // Gson omits coordinates when it is null.
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        /**
         * Takes the same DebugLog.fromJson route as ApkInfo.fromJsonString, but targets this
         * nested type so a shortcut block can be parsed on its own.
         */
        public static ShortcutDetails fromJsonString(String str) {
            return DebugLog.fromJson(str, ShortcutDetails.class);
        }
    }
}
