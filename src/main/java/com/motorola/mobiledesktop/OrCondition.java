/*
 * Matches when at least one child condition matches the old and new input, stopping at the first
 * hit; with a count of zero it never matches.
 */
package com.motorola.mobiledesktop;

public final class OrCondition extends CompositeFilterBase {
    @Override
    public final boolean matches(FilterInput oldValue, FilterInput newValue) {
        for (int i = 0; i < this.count; i++) {
            if (((BaseCondition) this.orderedConditions.get(i)).matches(oldValue, newValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return StringUtils2.join(", ", this.conditions);
    }
}
