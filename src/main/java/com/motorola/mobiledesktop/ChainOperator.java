package com.motorola.mobiledesktop;

/**
 * Structural condition that holds when an element before the second argument, among its parent's
 * element children, satisfies the wrapped condition together with the first argument. toString
 * writes this relation with '~'. matches walks from the parent's first element child up to, but
 * not including, the second argument. cost() weighs that scan at three times the inner condition's
 * cost.
 */
public final class ChainOperator extends StructuralCondition {

    @Override
    public final int cost() {
        return ((BaseCondition) inner).cost() * 3;
    }

    @Override
    public final boolean matches(FilterInput analyzerTokenStream, FilterInput analyzerTokenStream2) {
        FilterInput analyzerTokenStream3;
        // When both arguments are the same node, there is no match.
        if (analyzerTokenStream == analyzerTokenStream2) {
            return false;
        }
        FilterInput parent = (FilterInput) analyzerTokenStream2.parent;
        if (parent != null) {
            analyzerTokenStream3 = parent.firstElementChild();
        } else {
            // With no parent, the loop starts on the element itself and stops at once, so an
            // element without a parent never matches.
            analyzerTokenStream3 = analyzerTokenStream2;
        }
        while (analyzerTokenStream3 != null && analyzerTokenStream3 != analyzerTokenStream2) {
            if (innerMatches(analyzerTokenStream, analyzerTokenStream3)) {
                return true;
            }
            analyzerTokenStream3 = analyzerTokenStream3.nextElementSibling();
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format("%s ~ ", (BaseCondition) inner);
    }

    public ChainOperator(BaseCondition baseCondition) {
        super(baseCondition);
    }
}
