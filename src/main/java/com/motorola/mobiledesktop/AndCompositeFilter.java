/*
 * Combines several conditions with logical AND: the constructor adds the given list to items and
 * calls refreshCount, then matches hands both inputs to each of the first count entries of filters
 * in turn and stops at the first one that rejects.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.List;

public final class AndCompositeFilter extends CompositeFilterBase {
    public AndCompositeFilter(List list) {
        this.items.addAll(list);
        this.refreshCount();
    }

    @Override
    public final boolean matches(FilterInput object, FilterInput object2) {
        int n;
        for (n = 0; n < this.count; ++n) {
            // Any rejecting condition returns false at once, and a count of 0 skips the loop, so
            // an empty filter matches everything.
            if (((BaseCondition)this.filters.get((int)n)).matches((FilterInput)object, (FilterInput)object2)) continue;
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return StringUtils2.join("", this.items);
    }

    public AndCompositeFilter(BaseCondition ... baseConditionArray) {
        this(Arrays.asList(baseConditionArray));
    }
}
