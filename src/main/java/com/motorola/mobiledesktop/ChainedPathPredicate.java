/*
 * A composite condition that matches a chain of conditions against a node and its successive
 * parent nodes. The constructor seeds the chain with one condition. Its weight is 2 plus that
 * condition's weight.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ChainedPathPredicate extends BaseCondition {
    public final ArrayList predicates = new ArrayList();
    public int length = 2;

    public ChainedPathPredicate(BaseCondition baseCondition) {
        this.predicates.add(baseCondition);
        // The weight starts at 2, so a first condition of weight 3 gives a weight of 5.
        this.length = this.length + baseCondition.weight();
    }

    @Override
    public final int weight() {
        return this.length;
    }

    @Override
    public final boolean matches(FilterInput filterInput, FilterInput filterInput2) {
        // A node is never matched against the reference node itself.
        if (filterInput2 == filterInput) {
            return false;
        }
        // Walks the conditions from last to first. The last is tested against filterInput2 and
        // each earlier one against the next parent up; running out of parents before conditions
        // fails the match.
        for (int size = this.predicates.size() - 1; size >= 0; size--) {
            if (filterInput2 == null) {
                return false;
            }
            if (!((BaseCondition) this.predicates.get(size)).matches(filterInput, filterInput2)) {
                return false;
            }
            filterInput2 = (FilterInput) filterInput2.parent;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Joins the conditions in insertion order, separated by " > ".
        return StringUtils2.join(" > ", this.predicates);
    }
}
