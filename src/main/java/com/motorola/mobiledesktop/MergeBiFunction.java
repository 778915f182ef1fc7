/*
 * Remapping function that wraps a caller's BiFunction for keyed entries that carry flag bits. It
 * passes the entry's current value to the wrapped function and builds the replacement entry with
 * flags. Mode 0 reads the policy from a StripedStatsCache owner and any other mode from a
 * StripedStats owner; both branches otherwise behave the same.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiFunction;

public final class MergeBiFunction implements BiFunction {
    public final int mode;
    public final ObjectMap owner;
    public final BiFunction function;
    public final boolean keepFlag;

    public MergeBiFunction(ObjectMap objectMap, BiFunction biFunction, boolean keep, int i) {
        this.mode = i;
        this.owner = objectMap;
        this.function = biFunction;
        this.keepFlag = keep;
    }

    @Override
    public final Object apply(Object key, Object entryObject) {
        int mode = this.mode;
        KeyedIndex entry = (KeyedIndex) entryObject;
        switch (mode) {
            case 0:
                {
                    // The owner must match the mode, or this cast throws ClassCastException.
                    StripedStatsCache cache = (StripedStatsCache) this.owner;
                    KeyedIndex merged = null;
                    Object oldValue;
                    if (entry == null) {
                        oldValue = null;
                    } else {
                        oldValue = entry.value;
                    }
                    Object newValue = function.apply(key, oldValue);
                    if (newValue != null) {
                        // Bit 30 carries the keep flag; bit 29 is set from the policy when the value changed.
                        int keepBit = !this.keepFlag ? 0 : 1073741824;
                        if (oldValue == newValue) {
                            // The entry cannot be null here, because a non-null new value equal to
                            // the old one means an old value existed.
                            merged = new KeyedIndex(newValue, entry.flags | keepBit);
                        } else {
                            int policyBit = cache.policy.matches(key, newValue) ? 536870912 : 0;
                            // With keepFlag set and a matching policy the flags are 1073741824 |
                            // 536870912 = 1610612736; with neither, they are 0.
                            merged = new KeyedIndex(newValue, keepBit | policyBit);
                        }
                    }
                    return merged;
                }
            default:
                {
                    StripedStats stats = (StripedStats) this.owner;
                    KeyedIndex merged = null;
                    Object oldValue;
                    if (entry == null) {
                        oldValue = null;
                    } else {
                        oldValue = entry.value;
                    }
                    Object newValue = function.apply(key, oldValue);
                    if (newValue != null) {
                        int keepBit = !this.keepFlag ? 0 : 1073741824;
                        if (oldValue == newValue) {
                            merged = new KeyedIndex(newValue, entry.flags | keepBit);
                        } else {
                            int policyBit = stats.policy.matches(key, newValue) ? 536870912 : 0;
                            merged = new KeyedIndex(newValue, keepBit | policyBit);
                        }
                    }
                    return merged;
                }
        }
    }
}
