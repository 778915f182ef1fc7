package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * One contact shown on the desktop launcher's contacts page, built from a row of
 * mll_contacts_table (MllContact). The account type is the messaging app's package, so
 * packageName (the badge's app) and accountType carry the same value; rank is the launch count the
 * list is sorted by (SwitchComparator, highest first).
 */
public final class ContactInfo {
    public final String name;
    public final String lookupKey;
    public final String photoUri;
    public final String number;
    public final String accountType;
    public final String packageName;
    public final int rank;

    public ContactInfo(String name, String lookupKey, String photoUri, String number, String accountType,
            String packageName, int rank) {
        this.name = name;
        this.lookupKey = lookupKey;
        this.photoUri = photoUri;
        this.number = number;
        this.accountType = accountType;
        this.packageName = packageName;
        this.rank = rank;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo) obj;
        return Objects.equals(name, other.name) && Objects.equals(lookupKey, other.lookupKey)
                && Objects.equals(photoUri, other.photoUri) && Objects.equals(number, other.number)
                && Objects.equals(accountType, other.accountType) && Objects.equals(packageName, other.packageName)
                && rank == other.rank;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, lookupKey, photoUri, number, accountType, packageName, rank);
    }

    @Override
    public final String toString() {
        return "ContactInfo(name=" + name + ", lookupKey=" + lookupKey + ", accountType=" + accountType
                + ", rank=" + rank + ")";
    }
}
