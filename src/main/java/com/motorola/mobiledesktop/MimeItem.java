package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * One entry of a number in the contact picker: the looked-up contact (name, lookup key, photo),
 * the raw contact id, the account type (package) it belongs to, and whether the launcher already
 * holds it. Compared on all four fields, so ContactsLookup adds each entry once per number.
 */
public final class MimeItem {
    public final PhoneLookupItem item;
    public final String contactId;
    public final String packageName;
    public final boolean isSelected;

    public MimeItem(PhoneLookupItem item, String contactId, String packageName, boolean isSelected) {
        this.item = item;
        this.contactId = contactId;
        this.packageName = packageName;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MimeItem)) {
            return false;
        }
        MimeItem other = (MimeItem) obj;
        return Objects.equals(item, other.item) && Objects.equals(contactId, other.contactId)
                && Objects.equals(packageName, other.packageName) && isSelected == other.isSelected;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(item, contactId, packageName, isSelected);
    }

    @Override
    public final String toString() {
        return "MimeItem(item=" + item + ", contactId=" + contactId + ", packageName=" + packageName
                + ", isSelected=" + isSelected + ")";
    }
}
