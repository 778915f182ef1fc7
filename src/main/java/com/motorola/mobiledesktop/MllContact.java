package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * A row of mll_contacts_table (the launcher's pinned contacts; key lookUp, mobileNumber,
 * accountType). Name and photo are refreshed from the phone's contacts by MllContactSyncJob.
 */
public final class MllContact {
    public String lookUp;
    public final String rawContactId;
    public String displayName;
    public String photoUri;
    public final int starred;
    public final String mobileNumber;
    public final String accountType;
    public final long contactLastUpdatedTimestamp;
    public final int mllLaunchCount;
    public final long lastUsedTime;

    public MllContact(String lookUp, String rawContactId, String displayName, String photoUri, int starred,
            String mobileNumber, String accountType, long contactLastUpdatedTimestamp, int mllLaunchCount,
            long lastUsedTime) {
        this.lookUp = lookUp;
        this.rawContactId = rawContactId;
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.starred = starred;
        this.mobileNumber = mobileNumber;
        this.accountType = accountType;
        this.contactLastUpdatedTimestamp = contactLastUpdatedTimestamp;
        this.mllLaunchCount = mllLaunchCount;
        this.lastUsedTime = lastUsedTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MllContact)) {
            return false;
        }
        MllContact other = (MllContact) obj;
        return Objects.equals(lookUp, other.lookUp) && Objects.equals(rawContactId, other.rawContactId)
                && Objects.equals(displayName, other.displayName) && Objects.equals(photoUri, other.photoUri)
                && starred == other.starred && Objects.equals(mobileNumber, other.mobileNumber)
                && Objects.equals(accountType, other.accountType)
                && contactLastUpdatedTimestamp == other.contactLastUpdatedTimestamp
                && mllLaunchCount == other.mllLaunchCount && lastUsedTime == other.lastUsedTime;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(lookUp, rawContactId, displayName, photoUri, starred, mobileNumber, accountType,
                contactLastUpdatedTimestamp, mllLaunchCount, lastUsedTime);
    }

    @Override
    public final String toString() {
        return "MllContact(lookUp=" + lookUp + ", rawContactId=" + rawContactId + ", displayName=" + displayName
                + ", photoUri=" + photoUri + ", starred=" + starred + ", mobileNumber=" + mobileNumber
                + ", accountType=" + accountType + ", contactLastUpdatedTimestamp=" + contactLastUpdatedTimestamp
                + ", mllLaunchCount=" + mllLaunchCount + ", lastUsedTime=" + lastUsedTime + ")";
    }
}
