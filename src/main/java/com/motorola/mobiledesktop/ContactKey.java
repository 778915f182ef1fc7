package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * Identity of a contact row: two contacts are the same entry when name, lookup key and account
 * type match (HoverListener2 uses it to find a contact listed twice).
 */
public final class ContactKey {
    public final String name;
    public final String lookupKey;
    public final String accountType;

    public ContactKey(String name, String lookupKey, String accountType) {
        this.name = name;
        this.lookupKey = lookupKey;
        this.accountType = accountType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactKey)) {
            return false;
        }
        ContactKey other = (ContactKey) obj;
        return Objects.equals(name, other.name) && Objects.equals(lookupKey, other.lookupKey)
                && Objects.equals(accountType, other.accountType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, lookupKey, accountType);
    }

    @Override
    public final String toString() {
        return "ContactKey(name=" + name + ", lookupKey=" + lookupKey + ", accountType=" + accountType + ")";
    }
}
