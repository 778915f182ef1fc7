/*
 * Value holder that pairs a ShareData with two optional CacheEntry3 entries and compares them
 * field by field. equals and hashCode read the same three fields, so equal instances always hash
 * alike, and a null field is allowed anywhere.
 */
package com.motorola.mobiledesktop;

import com.syteza.continuity.board.ShareData;

public final class DetailItem {
    public ShareData shareData;
    public CacheEntry3 primary = null;
    public CacheEntry3 secondary = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DetailItem.class != obj.getClass()) {
            return false;
        }
        DetailItem detailItem = (DetailItem) obj;
        ShareData shareData = this.shareData;
        // Each field is compared null-safely: two nulls count as equal, while null against
        // non-null makes the items unequal.
        if (shareData != null ? !shareData.equals(detailItem.shareData) : detailItem.shareData != null) {
            return false;
        }
        CacheEntry3 primaryEntry = this.primary;
        if (primaryEntry != null ? !primaryEntry.equals(detailItem.primary) : detailItem.primary != null) {
            return false;
        }
        CacheEntry3 secondaryEntry = this.secondary;
        if (secondaryEntry != null) {
            return secondaryEntry.equals(detailItem.secondary);
        }
        if (detailItem.secondary != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ShareData shareData = this.shareData;
        int i = 0;
        // Uses the usual 31-multiplier scheme, where a null field adds 0; e.g. field hashes 2, 3
        // and 5 give (2 * 31 + 3) * 31 + 5 = 2020.
        int hashCode = (shareData != null ? shareData.hashCode() : 0) * 31;
        CacheEntry3 primaryEntry = this.primary;
        int hashCode2 = (hashCode + (primaryEntry != null ? primaryEntry.hashCode() : 0)) * 31;
        CacheEntry3 secondaryEntry = this.secondary;
        if (secondaryEntry != null) {
            i = secondaryEntry.hashCode();
        }
        return hashCode2 + i;
    }
}
