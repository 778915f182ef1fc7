package com.motorola.mobiledesktop;

public final class ResourcePair2 {


    public final ResourceValue second;
    public final BooleanPredicate first;

    /**
     * Arguments come first, then second, which is the opposite of the field declaration order.
     */
    public ResourcePair2(BooleanPredicate first, ResourceValue second) {
        this.first = first;
        this.second = second;
    }
}
