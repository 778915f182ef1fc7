/*
 * Immutable setting of JSR-305 annotation report levels: global, migration and per-annotation
 * levels. Equality, hashing and text cover all three. The per-annotation map is always the shared
 * empty mapping here.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class Jsr305Settings {
    public final boolean ignoreAll;
    public final Endpoint migrationLevel;
    public final Endpoint globalLevel;
    public final Map userDefinedLevels;

    public Jsr305Settings(Endpoint globalLevel, Endpoint migrationLevel) {
        EmptyMapping userDefinedLevels = EmptyMapping.instance;
        this.globalLevel = globalLevel;
        this.migrationLevel = migrationLevel;
        this.userDefinedLevels = userDefinedLevels;
        LazyKt.lazy(new LazyInitializer2(this, 17));
        Endpoint ignore = Endpoint.IGNORE;
        // True only when both levels are IGNORE; e.g. global IGNORE with migration WARN gives
        // false.
        this.ignoreAll = globalLevel == ignore && migrationLevel == ignore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Jsr305Settings)) {
            return false;
        }
        Jsr305Settings settings = (Jsr305Settings) obj;
        // Levels are compared by reference, which holds for enum-like constants.
        if (this.globalLevel != settings.globalLevel) {
            return false;
        }
        if (this.migrationLevel != settings.migrationLevel) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userDefinedLevels, settings.userDefinedLevels)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int globalHash = this.globalLevel.hashCode() * 31;
        Endpoint migration = this.migrationLevel;
        // migrationLevel may be null and then adds 0; globalLevel is dereferenced directly.
        // Result: (global*31 + migration)*31 + map hash.
        return this.userDefinedLevels.hashCode() + ((globalHash + (migration == null ? 0 : migration.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // The map appears under the label userDefinedLevelForSpecificAnnotation.
        return "Jsr305Settings(globalLevel=" + this.globalLevel + ", migrationLevel=" + this.migrationLevel + ", userDefinedLevelForSpecificAnnotation=" + this.userDefinedLevels + ")";
    }
}
