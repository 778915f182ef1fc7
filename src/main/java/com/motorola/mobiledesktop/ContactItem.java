/*
 * Immutable value object for one contact row, holding lookup key, display name, optional photo
 * URI, starred value and selection flag, with equals, hashCode and toString over all five fields.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class ContactItem {
    public final boolean selected;
    public final int starred;
    public final String lookUp;
    public final String name;
    public final String photoUri;

    public ContactItem(String lookUp, int starred, String name, boolean selected, String photoUri) {
        this.lookUp = lookUp;
        this.name = name;
        this.photoUri = photoUri;
        this.starred = starred;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactItem)) {
            return false;
        }
        ContactItem contactItem = (ContactItem) obj;
        String str = contactItem.lookUp;
        // Two items are equal only when all five fields match; the string comparisons treat two
        // nulls as equal.
        if (Intrinsics.areEqual(this.lookUp, str) && Intrinsics.areEqual(this.name, contactItem.name) && Intrinsics.areEqual(this.photoUri, contactItem.photoUri) && this.starred == contactItem.starred && this.selected == contactItem.selected) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is built in steps: lookUp times 31 is combined with name, then photoUri, then
        // starred, and finally the selected flag is added. lookUp is dereferenced directly, so it
        // must be non-null here, whereas a null photoUri contributes 0.
        int hashCombineString = LogMessageBuilder.hashCombineString(this.lookUp.hashCode() * 31, 31, this.name);
        String photoUri = this.photoUri;
        int photoHash = photoUri == null ? 0 : photoUri.hashCode();
        return Boolean.hashCode(this.selected) + ProviderUtils.hashIntStep(this.starred, (hashCombineString + photoHash) * 31, 31);
    }

    @Override
    public final String toString() {
        // starred and selected are printed under the labels isStarred and isSelected, and the
        // output ends with a closing parenthesis.
        return StringUtils4.appendBool(new StringBuilder("ContactItem(lookUp=").append(this.lookUp).append(", name=").append(this.name).append(", photoUri=").append(this.photoUri).append(", isStarred=").append(this.starred).append(", isSelected="), ")", this.selected);
    }
}
