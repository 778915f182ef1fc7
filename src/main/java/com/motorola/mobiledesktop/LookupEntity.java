package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * One phone row of a contact as ContactsLookup reads it: the contact id, the normalized number
 * (data4, used as the PhoneLookup filter) and the account type. Compared on all three fields.
 */
public final class LookupEntity {
    public final String contactId;
    public final String data4;
    public final String accountType;

    public LookupEntity(String contactId, String data4, String accountType) {
        this.contactId = contactId;
        this.data4 = data4;
        this.accountType = accountType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LookupEntity)) {
            return false;
        }
        LookupEntity other = (LookupEntity) obj;
        return Objects.equals(contactId, other.contactId) && Objects.equals(data4, other.data4)
                && Objects.equals(accountType, other.accountType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(contactId, data4, accountType);
    }

    @Override
    public final String toString() {
        return "LookupEntity(contactId=" + contactId + ", data4=" + data4 + ", accountType=" + accountType + ")";
    }
}
