/*
 * Carries install-time UI and consent options whose JSON keys are the snake_case names given by
 * @SerializedName, such as take_consent_for_download. It can be rendered as a JSON string or as a
 * Gson JsonObject, and parsed back through DebugLog.fromJson. Equality and hashing consider only
 * the UI format and the two flags.
 */
package com.motorola.smartconnect.installer.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.motorola.mobiledesktop.DebugLog;

import java.util.Objects;

public class AppConfig {
    @SerializedName("take_consent_for_download")
    private boolean takeConsentForDownload;

    @SerializedName("ui_format")
    private UiFormat uiFormat;

    @SerializedName("show_notification")
    private boolean showNotification;

    @SerializedName("callbacks")
    private String callBacks;

    public AppConfig() {
        //default constructor
    }

    public AppConfig(boolean takeConsentForDownload, UiFormat uiFormat, boolean showNotification, String callBacks) {
        this.takeConsentForDownload = takeConsentForDownload;
        this.uiFormat = uiFormat;
        this.showNotification = showNotification;
        this.callBacks = callBacks;
    }

    public boolean isTakeConsentForDownload() {
        return takeConsentForDownload;
    }

    public void setTakeConsentForDownload(boolean takeConsentForDownload) {
        this.takeConsentForDownload = takeConsentForDownload;
    }

    /**
     * Returns the enum constant's name rather than the enum itself, so BOTTOM_SHEET gives
     * "BOTTOM_SHEET". Returns null when no format is set.
     */
    public String getUiFormat() {
        return uiFormat == null ? null : uiFormat.toString();
    }

    public void setUiFormat(UiFormat uiFormat) {
        this.uiFormat = uiFormat;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getCallBacks() {
        return callBacks;
    }

    public void setCallBacks(String callBacks) {
        this.callBacks = callBacks;
    }

    public JsonObject toJsonObject() {
        Gson gson = new Gson();
        // Round-trips through a JSON string to get a mutable tree keyed by the serialized names. A
        // null callBacks or uiFormat is left out of the tree.
        return gson.fromJson(gson.toJson(this), JsonObject.class);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppConfig appConfig = (AppConfig) o;
        // callBacks is not compared, so two configs that differ only in their callbacks string are
        // equal. hashCode uses the same three fields, keeping the two methods consistent.
        return (uiFormat == appConfig.uiFormat) && (takeConsentForDownload == appConfig.takeConsentForDownload) && (showNotification == appConfig.showNotification);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uiFormat, takeConsentForDownload, showNotification);
    }

    public static AppConfig fromJsonString(String str) {
        return DebugLog.fromJson(str, AppConfig.class);
    }

    public enum UiFormat {
        NONE,
        DIALOG,
        FULL_SCREEN,
        BOTTOM_SHEET,
    }
}
