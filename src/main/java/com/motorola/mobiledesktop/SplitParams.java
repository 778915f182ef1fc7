/*
 * Holds four settings as final fields: split type, layout direction, animation parameters and
 * divider attributes. It gives this group value equality, hashing and a readable string.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class SplitParams {
    public static final int VERSION = 0;
    public final a43 animationParams;
    public final ps2 dividerAttributes;
    public final qr8 layoutDir;
    public final sr8 splitType;

    /**
     * The parameter order differs from the field declaration order. equals tolerates null through
     * Intrinsics.areEqual, but hashCode needs all four fields to be non-null.
     */
    public SplitParams(sr8 splitType, qr8 layoutDir, a43 animationParams, ps2 dividerAttributes) {
        this.splitType = splitType;
        this.layoutDir = layoutDir;
        this.animationParams = animationParams;
        this.dividerAttributes = dividerAttributes;
    }

    public final a43 getAnimationParams() {
        return this.animationParams;
    }

    public final ps2 getDividerAttributes() {
        return this.dividerAttributes;
    }

    public final qr8 getLayoutDir() {
        return this.layoutDir;
    }

    public final sr8 getSplitType() {
        return this.splitType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SplitParams)) {
            return false;
        }
        SplitParams splitParams = (SplitParams) obj;
        return Intrinsics.areEqual(this.splitType, splitParams.splitType) && Intrinsics.areEqual(this.layoutDir, splitParams.layoutDir) && Intrinsics.areEqual(this.animationParams, splitParams.animationParams) && Intrinsics.areEqual(this.dividerAttributes, splitParams.dividerAttributes);
    }

    public final int hashCode() {
        // This is a fold with a multiplier of 31: ((split*31 + layout)*31 + animation)*31 +
        // divider, wrapping silently on int overflow. With hashes 1, 2, 3 and 4 it gives 33, then
        // 1026, then 31810.
        return this.dividerAttributes.hashCode() + ((this.animationParams.hashCode() + ((this.layoutDir.hashCode() + (this.splitType.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        // getSimpleName makes the output begin with "SplitParams:{" followed by each field's own
        // toString.
        return SplitParams.class.getSimpleName() + ":{splitType=" + this.splitType + ", layoutDir=" + this.layoutDir + ", animationParams=" + this.animationParams + ", dividerAttributes=" + this.dividerAttributes + " }";
    }
}
