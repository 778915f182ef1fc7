/*
 * Holds one package's game-mode settings as a value object. Equality, hashing and toString all
 * cover the same thirteen fields in the same order. Every field is final except
 * cornerDetectionMode. Changing cornerDetectionMode after the object is stored in a hash-based
 * collection changes its equality and its hash.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class GameModeEntity {
    public final String alControls;
    public final String packageName;
    public final String vbControls;
    public final int displayEnhancementState;
    public final int touchSensitivityState;
    public final int highPerformanceState;
    /**
     * This field can be reassigned, unlike the others. Because equals and hashCode read it, a
     * reassignment changes both results.
     */
    public int cornerDetectionMode;
    public final int twitchId;
    public final int displayRefreshRate;
    public final int scaleFactor;
    public final int settingEnabled;
    public final boolean wifiLowLatency;
    public final ObjectPair toolkitPosition;

    /**
     * The parameter order differs from the field order. displayRefreshRate comes before
     * cornerDetectionMode, and toolkitPosition is second, so positional callers must follow this
     * signature.
     */
    public GameModeEntity(String packageName, ObjectPair toolkitPosition,
                          String vbControls, String alControls, int displayEnhancementState,
                          int touchSensitivityState, int highPerformanceState,
                          int displayRefreshRate, int cornerDetectionMode,
                          int twitchId, int scaleFactor, int settingEnabled, boolean wifiLowLatency) {
        // Only the four reference parameters are checked, and a null throws before any field is
        // set. The int and boolean values are stored as given, with no range check.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(toolkitPosition, "toolkitPosition");
        Intrinsics.checkNotNullParameter(vbControls, "vbControls");
        Intrinsics.checkNotNullParameter(alControls, "alControls");
        this.packageName = packageName;
        this.toolkitPosition = toolkitPosition;
        this.vbControls = vbControls;
        this.alControls = alControls;
        this.displayEnhancementState = displayEnhancementState;
        this.touchSensitivityState = touchSensitivityState;
        this.highPerformanceState = highPerformanceState;
        this.displayRefreshRate = displayRefreshRate;
        this.cornerDetectionMode = cornerDetectionMode;
        this.twitchId = twitchId;
        this.scaleFactor = scaleFactor;
        this.settingEnabled = settingEnabled;
        this.wifiLowLatency = wifiLowLatency;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameModeEntity)) {
            return false;
        }
        GameModeEntity gameModeEntity = (GameModeEntity) other;
        // Strings and toolkitPosition are compared with Intrinsics.areEqual, which uses equals.
        // Ints and the boolean are compared with ==. A difference in any field makes the objects
        // unequal.
        return Intrinsics.areEqual(this.packageName, gameModeEntity.packageName) && Intrinsics.areEqual(this.toolkitPosition, gameModeEntity.toolkitPosition) && Intrinsics.areEqual(this.vbControls, gameModeEntity.vbControls) && Intrinsics.areEqual(this.alControls, gameModeEntity.alControls) && this.displayEnhancementState == gameModeEntity.displayEnhancementState && this.touchSensitivityState == gameModeEntity.touchSensitivityState && this.highPerformanceState == gameModeEntity.highPerformanceState && this.displayRefreshRate == gameModeEntity.displayRefreshRate && this.cornerDetectionMode == gameModeEntity.cornerDetectionMode && this.twitchId == gameModeEntity.twitchId && this.scaleFactor == gameModeEntity.scaleFactor && this.settingEnabled == gameModeEntity.settingEnabled && this.wifiLowLatency == gameModeEntity.wifiLowLatency;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the inside out, in the same field order as equals. It starts from
        // (toolkitPosition hash + packageName hash × 31) × 31, then folds in vbControls and
        // alControls, then each int via hashIntStep with 31, and finally adds the boolean's hash.
        // For example, package hash 2 and position hash 5 give (5 + 62) × 31 = 2077 before
        // vbControls is folded in.
        return Boolean.hashCode(this.wifiLowLatency) + ProviderUtils.hashIntStep(this.settingEnabled, ProviderUtils.hashIntStep(this.scaleFactor, ProviderUtils.hashIntStep(this.twitchId, ProviderUtils.hashIntStep(this.cornerDetectionMode, ProviderUtils.hashIntStep(this.displayRefreshRate, ProviderUtils.hashIntStep(this.highPerformanceState, ProviderUtils.hashIntStep(this.touchSensitivityState, ProviderUtils.hashIntStep(this.displayEnhancementState, LogFormatter.combineHash(LogFormatter.combineHash((this.toolkitPosition.hashCode() + (this.packageName.hashCode() * 31)) * 31, 31, this.vbControls), 31, this.alControls), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // cornerDetectionMode is read once into a local, because this is the only field that can
        // change.
        int cornerDetectionMode = this.cornerDetectionMode;
        StringBuilder sb = new StringBuilder("GameModeEntity(packageName=");
        sb.append(this.packageName);
        sb.append(", toolkitPosition=");
        sb.append(this.toolkitPosition);
        sb.append(", vbControls=");
        sb.append(this.vbControls);
        sb.append(", alControls=");
        sb.append(this.alControls);
        sb.append(", displayEnhancementState=");
        sb.append(this.displayEnhancementState);
        sb.append(", touchSensitivityState=");
        sb.append(this.touchSensitivityState);
        sb.append(", highPerformanceState=");
        sb.append(this.highPerformanceState);
        sb.append(", displayRefreshRate=");
        // The helper receives the refresh-rate value, the corner-detection label and value, and
        // the "twitchID" label. The twitchId appended on the next line therefore follows that
        // label, which is spelled differently from the field name.
        LogFormatter.appendIntPair(sb, this.displayRefreshRate, ", cornerDetectionMode=", cornerDetectionMode, ", twitchID=");
        // appendBool receives the builder, which ends with the wifiLowLatency label, along with
        // the closing ")" and the flag, and returns the finished string.
        return StringUtils4.appendBool(sb.append(this.twitchId).append(", scaleFactor=").append(this.scaleFactor)
                .append(", settingEnabled=").append(this.settingEnabled).append(", wifiLowLatency="), ")", this.wifiLowLatency);
    }
}
