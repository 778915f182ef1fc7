/*
 * Value holder for a contact lookup key, display name and photo URI, with equality and hashing
 * over all three fields.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneLookupItem {
    public final String displayName;
    public final String lookUp;
    public final String photoUri;

    /**
     * Parameter order is lookUp, displayName, photoUri, which differs from the order the fields
     * are declared in.
     */
    public PhoneLookupItem(String lookUp, String displayName, String photoUri) {
        this.lookUp = lookUp;
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneLookupItem)) {
            return false;
        }
        PhoneLookupItem phoneLookupItem = (PhoneLookupItem) obj;
        // Intrinsics.areEqual treats two nulls as equal, so matching null fields compare equal.
        if (!Intrinsics.areEqual(this.lookUp, phoneLookupItem.lookUp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, phoneLookupItem.displayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.photoUri, phoneLookupItem.photoUri);
    }

    public final int hashCode() {
        // hashCode calls lookUp.hashCode() directly, so it needs a non-null lookUp. A null
        // photoUri adds 0.
        int hash = LogFormatter.combineHash(this.lookUp.hashCode() * 31, 31, this.displayName);
        return hash + (this.photoUri == null ? 0 : this.photoUri.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PhoneLookupItem(lookUp=");
        sb.append(this.lookUp);
        sb.append(", mDisplayName=");
        sb.append(this.displayName);
        sb.append(", mPhotoUri=");
        return LogFormatter2.appendAndBuild(sb, this.photoUri, ")");
    }
}
