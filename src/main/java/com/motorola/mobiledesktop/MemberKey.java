/*
 * A value key that pairs a member name with its descriptor string. It is compared and hashed on
 * both fields, so it can index hash-based collections. describeState joins the two strings with no
 * separator.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class MemberKey extends CommonUtils3 {
    public final String memberName;
    public final String memberDesc;

    /**
     * Both parts are checked for null here, which lets hashCode call hashCode on them without null
     * checks.
     */
    public MemberKey(String str, String str2) {
        super();
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "desc");
        this.memberName = str;
        this.memberDesc = str2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberKey)) {
            return false;
        }
        MemberKey memberKey = (MemberKey) obj;
        return Intrinsics.areEqual(this.memberName, memberKey.memberName) && Intrinsics.areEqual(this.memberDesc, memberKey.memberDesc);
    }

    @Override // com.motorola.mobiledesktop.CommonUtils3
    public final String describeState() {
        return this.memberName + this.memberDesc;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes name.hashCode() * 31 + desc.hashCode(), which agrees with equals since both use
        // the same two fields.
        return this.memberDesc.hashCode() + (this.memberName.hashCode() * 31);
    }
}
