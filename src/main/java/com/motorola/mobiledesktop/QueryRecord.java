package com.motorola.mobiledesktop;

import java.util.Objects;

/**
 * A peer's standing display-info query kept by DisplayService: which device asked, for which
 * display type (1-3), and under which service id the answers go back. Equal records collapse in
 * the per-type set, so a repeated query registers once.
 */
public final class QueryRecord {
    public final String deviceId;
    public final int type;
    public final int serviceId;

    public QueryRecord(String deviceId, int type, int serviceId) {
        this.deviceId = deviceId;
        this.type = type;
        this.serviceId = serviceId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QueryRecord)) {
            return false;
        }
        QueryRecord other = (QueryRecord) o;
        return this.type == other.type && this.serviceId == other.serviceId && Objects.equals(this.deviceId, other.deviceId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.deviceId, this.type, this.serviceId);
    }

    @Override
    public final String toString() {
        return "QueryRecord{deviceId=" + this.deviceId + ", type=" + this.type + ", serviceId=" + this.serviceId + '}';
    }
}
