/*
 * Value key built from an id, an attribute map and a version, with equality and hashing over all
 * three fields. Two keys are equal when their versions match and their ids and attribute maps are
 * each both null or equal.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.AbstractMap;

public final class ResultKey {
    public static final Logger LOG = LoggerFactory.getLogger(ResultKey.class);
    /**
     * The fields are mutable, so changing one after the key is stored in a hash-based collection
     * leaves it under the wrong bucket.
     */
    public ReferenceKind id;
    public AbstractMap attributes;
    public int version;

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ResultKey)) return false;
        final ResultKey other = (ResultKey) obj;
        if (this.version != other.version) return false;
        final Object this$id = this.id;
        final Object other$id = other.id;
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$attributes = this.attributes;
        final Object other$attributes = other.attributes;
        if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        final int PRIME = 59;
        // The hash is seeded from the version through DebugLog.mixHash. Each later field folds in
        // as result * 59 + its hash, with 43 standing for null; for example, a null id turns r
        // into r * 59 + 43.
        int result = DebugLog.mixHash(PRIME, this.version, PRIME, 43);
        final Object $id = this.id;
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $attributes = this.attributes;
        result = result * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
        return result;
    }
}
