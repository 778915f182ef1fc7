package com.motorola.mobiledesktop;

import java.util.function.Predicate;

/**
 * Predicate over the object an ObjectHolder holds; kind picks the role. Kind 18: the holder is a
 * node filter (ObjectHolder kind 9) whose value is a matcher, and the test is true for the nodes
 * the matcher rejects, so removeIf leaves only the matching nodes.
 */
public final class HolderPredicate implements Predicate {
    public final int kind;
    public final ObjectHolder holder;

    public HolderPredicate(ObjectHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            default:
                return !((JsonMessageHandler) this.holder.value).matches(obj);
        }
    }
}
