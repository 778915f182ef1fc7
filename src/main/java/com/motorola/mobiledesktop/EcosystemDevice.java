/*
 * Mutable record for one device entry: id, name, type, a favorite value and an order number. Two
 * entries are equal when all five fields match, hashing uses the same fields, and toString prints
 * all five.
 */
package com.motorola.mobiledesktop;

import java.util.Objects;

public final class EcosystemDevice {
    public String deviceId;
    public int favorite;
    public int orderNumber;
    public String name;
    public int type;

    /**
     * Only an object of exactly this class can be equal, never a subclass, and all five fields
     * must match. The string fields compare through Objects.equals, so two null ids or two null
     * names count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EcosystemDevice ecosystemDevice = (EcosystemDevice) obj;
        return this.type == ecosystemDevice.type && this.favorite == ecosystemDevice.favorite && this.orderNumber == ecosystemDevice.orderNumber && Objects.equals(this.deviceId, ecosystemDevice.deviceId) && Objects.equals(this.name, ecosystemDevice.name);
    }

    /**
     * Hashes the same five fields that equals compares, so equal devices always get the same hash.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(this.deviceId, Integer.valueOf(this.type), this.name, Integer.valueOf(this.favorite), Integer.valueOf(this.orderNumber));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EcosystemDevice{deviceId='");
        sb.append(this.deviceId);
        sb.append("'name='");
        sb.append(this.name);
        sb.append("', type=");
        sb.append(this.type);
        sb.append(", favorite=");
        sb.append(this.favorite);
        sb.append(", orderNumber=");
        // ProviderUtils.appendIntChar receives the builder, orderNumber and a closing brace, and
        // its return value is the resulting string.
        return ProviderUtils.appendIntChar(sb, this.orderNumber, '}');
    }
}
