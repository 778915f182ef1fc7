/*
 * Describes a resource pool as a tier, a positive size and a unit, and prints them as Pool {size
 * unit tier}.
 */
package com.motorola.mobiledesktop;

import org.ehcache.config.ResourceType;
import org.ehcache.config.ResourceUnit;

public final class ObjectPool2 {
    public final ResourceType tier;
    public final long size;
    public final Enum unit;

    @Override
    public final String toString() {
        return
            "Pool {"
                +
                    size
                + " "
                + unit
                + " "
                + tier
                + "}";
                }

    public ObjectPool2(
        ResourceType tier,
        long size,
        ResourceUnit resolver
    ) {
        this.tier = tier;
        // A size of zero or below is rejected with IllegalArgumentException before any size is
        // stored.
        if (size <= 0L) {
            throw
                new IllegalArgumentException("Size must be greater than 0");
        }
        this.size = size;
        // The unit is stored as an Enum, so the argument must be an enum constant or the cast
        // throws.
        this.unit = (Enum) resolver;
    }
}
