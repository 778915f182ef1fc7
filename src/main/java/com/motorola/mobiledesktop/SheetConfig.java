/*
 * Holds sheet-level configuration built from an endpoint and an optional parent BaseFileRequest.
 * The constructor starts from default settings and overwrites them with the parent's. It creates
 * an empty head property and picks headIndex from the endpoint, then the parent, then the head
 * property. The extension list is the parent's extensions, then an optional DefaultExtension, then
 * the endpoint's. equals and hashCode combine settings, overrides, head index, head property and
 * extensions, using multiplier 59 and 43 for null, and each subclass decides through canEqual
 * whether it accepts the other object.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

public abstract class SheetConfig implements CountProvider {
    public final ArrayList<IExExtension> extensions;
    public final ResultKey headProperty;
    public HashMap<String, Object> overrideMap;
    public SheetSettings settings;
    public final Integer headIndex;

    public abstract boolean canEqual(SheetConfig sheetConfig);

    public SheetConfig(Endpoint endpoint, BaseFileRequest baseFileRequest) {
        // Throws NullPointerException for a null endpoint before any field is set.
        endpoint.getClass();
        SheetSettings sheetSettings = new SheetSettings();
        sheetSettings.enabled = Boolean.TRUE;
        sheetSettings.strict = Boolean.FALSE;
        sheetSettings.locale = Locale.getDefault();
        sheetSettings.verbose = Boolean.FALSE;
        sheetSettings.level = 1;
        this.settings = sheetSettings;
        // With a parent request, every default below is replaced by the parent's value, nulls
        // included.
        if (baseFileRequest != null) {
            sheetSettings.enabled = baseFileRequest.settings.enabled;
        }
        if (baseFileRequest != null) {
            sheetSettings.strict = baseFileRequest.settings.strict;
        }
        if (baseFileRequest != null) {
            sheetSettings.locale = baseFileRequest.settings.locale;
        }
        if (baseFileRequest != null) {
            sheetSettings.level = baseFileRequest.settings.level;
        }
        if (baseFileRequest != null) {
            sheetSettings.verbose = baseFileRequest.settings.verbose;
        }
        ResultKey resultKey = new ResultKey();
        TreeMap headMap = (TreeMap) (resultKey.headMap = new TreeMap<>());
        resultKey.id = ReferenceKind.NONE;
        resultKey.version = 0;
        for (HeadEntry entry : (Collection<HeadEntry>) headMap.values()) {
            entry.getClass();
        }
        for (HeadEntry entry : (Collection<HeadEntry>) resultKey.headMap.values()) {
            entry.getClass();
        }
        LogSink logger = ResultKey.LOGGER;
        if (logger.isDebugEnabled()) {
            logger.debug("The initialization sheet/table 'ExcelHeadProperty' is complete , head kind is {}", resultKey.id);
        }
        this.headProperty = resultKey;
        // Precedence is the endpoint's own index, then the parent's even if that is null, then the
        // head property. The head property's id was just set to NONE, so with neither source this
        // resolves to 1.
        if (endpoint.headIndex == null) {
            if (baseFileRequest == null) {
                if (this.headProperty.id != ReferenceKind.NONE) {
                    this.headIndex = this.headProperty.version;
                } else {
                    this.headIndex = 1;
                }
            } else {
                this.headIndex = baseFileRequest.headIndex;
            }
        } else {
            this.headIndex = endpoint.headIndex;
        }
        if (baseFileRequest == null) {
            this.extensions = new ArrayList<>();
        } else {
            // Copied so that the extensions added below leave the parent's list unchanged; a null
            // parent list throws NullPointerException here.
            ArrayList<IExExtension> arrayList = baseFileRequest.extensions;
            arrayList.getClass();
            this.extensions = new ArrayList<>(arrayList);
        }
        // Whenever matches(1, getCount()) holds, the cast requires the endpoint to be a
        // StreamWrapper, and the DefaultExtension lands between the inherited extensions and the
        // endpoint's.
        if (StringUtils4.matches(1, getCount())) {
            StreamWrapper streamWrapper = (StreamWrapper) endpoint;
            this.extensions.add(new DefaultExtension());
        }
        if (endpoint.extensions != null && !endpoint.extensions.isEmpty()) {
            this.extensions.addAll(endpoint.extensions);
        }
        // Without a parent, the shared EmptyMaps.EMPTY_MAP is referenced rather than a new map;
        // with a parent, a copy keeps later changes apart from the parent's map.
        if (baseFileRequest == null) {
            this.overrideMap = EmptyMaps.EMPTY_MAP;
        } else {
            this.overrideMap = new HashMap<>(baseFileRequest.overrideMap);
        }
    }

    /**
     * Compares only settings and overrideMap, after checking that the other object's canEqual
     * accepts this one; equals builds on it for the remaining fields.
     */
    public final boolean equalsSettings(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SheetConfig)) {
            return false;
        }
        SheetConfig sheetConfig = (SheetConfig) obj;
        if (!sheetConfig.canEqual(this)) {
            return false;
        }
        Boolean bool = Boolean.TRUE;
        if (!bool.equals(bool)) {
            return false;
        }
        SheetSettings settings1 = this.settings;
        SheetSettings settings2 = sheetConfig.settings;
        if (settings1 == null) {
            if (settings2 != null) {
                return false;
            }
        } else if (!settings1.equals(settings2)) {
            return false;
        }
        HashMap<String, Object> hashMap = this.overrideMap;
        HashMap<String, Object> hashMap2 = sheetConfig.overrideMap;
        return hashMap == null ? hashMap2 == null : hashMap.equals(hashMap2);
    }

    /**
     * Hash matching equalsSettings. The constant prefix works out to ((1231 + 59) * 59 + 43) * 59
     * + 43 = 4493070, and settings and overrideMap are then folded in with multiplier 59 and 43
     * for null.
     */
    public final int hashSettings() {
        int iHashCode = ((((Boolean.TRUE.hashCode() + 59) * 59) + 43) * 59) + 43;
        SheetSettings sheetSettings = this.settings;
        int iHashCode2 = (iHashCode * 59) + (sheetSettings == null ? 43 : sheetSettings.hashCode());
        HashMap<String, Object> hashMap = this.overrideMap;
        return (iHashCode2 * 59) + (hashMap != null ? hashMap.hashCode() : 43);
    }

    /**
     * Equal only when canEqual and equalsSettings pass and headIndex, headProperty and extensions
     * all match, with null matching only null. Extension order matters because ArrayList.equals
     * compares element by element.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SheetConfig)) {
            return false;
        }
        SheetConfig sheetConfig = (SheetConfig) obj;
        if (!sheetConfig.canEqual(this) || !equalsSettings(obj)) {
            return false;
        }
        Integer num = this.headIndex;
        Integer num2 = sheetConfig.headIndex;
        if (num == null) {
            if (num2 != null) {
                return false;
            }
        } else if (!num.equals(num2)) {
            return false;
        }
        ResultKey resultKey = this.headProperty;
        ResultKey resultKey2 = sheetConfig.headProperty;
        if (resultKey == null) {
            if (resultKey2 != null) {
                return false;
            }
        } else if (!resultKey.equals(resultKey2)) {
            return false;
        }
        ArrayList<IExExtension> arrayList = this.extensions;
        ArrayList<IExExtension> arrayList2 = sheetConfig.extensions;
        return arrayList == null ? arrayList2 == null : arrayList.equals(arrayList2);
    }

    /**
     * Extends hashSettings with headIndex, headProperty and extensions, in the same order equals
     * checks them, so equal configs hash alike.
     */
    public int hashCode() {
        int iHashCode = hashSettings() * 59;
        Integer num = this.headIndex;
        int iHashCode2 = (iHashCode + (num == null ? 43 : num.hashCode())) * 59;
        ResultKey resultKey = this.headProperty;
        int iHashCode3 = iHashCode2 + (resultKey == null ? 43 : resultKey.hashCode());
        ArrayList<IExExtension> arrayList = this.extensions;
        return (iHashCode3 * 59) + (arrayList != null ? arrayList.hashCode() : 43);
    }
}
