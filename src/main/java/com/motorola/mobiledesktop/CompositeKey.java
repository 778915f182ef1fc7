/*
 * A value key made of a nullable Long and a nullable Integer. Two keys are equal when both fields
 * match, with null matching null, and hashCode reads only those same two fields.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompositeKey {
    public static final Logger logger = LoggerFactory.getLogger(CompositeKey.class);
    public Long key;
    public Integer count;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey other = (CompositeKey) obj;
        Long this$key = this.key;
        Long other$key = other.key;
        if (this$key == null ? other$key != null : !this$key.equals(other$key)) {
            return false;
        }
        Integer this$count = this.count;
        Integer other$count = other.count;
        return this$count == null ? other$count == null : this$count.equals(other$count);
    }

    @Override
    public final int hashCode() {
        Long $key = this.key;
        // hashStep combines the key's hash, or 43 when the key is null, with the constants 59 and
        // 43. That result is multiplied by 59 and the count's hash is added, again 43 for null.
        int result = DebugLog.hashStep(59, $key == null ? 43 : $key.hashCode(), 59, 43);
        Integer $count = this.count;
        return (result * 59) + ($count != null ? $count.hashCode() : 43);
    }
}
