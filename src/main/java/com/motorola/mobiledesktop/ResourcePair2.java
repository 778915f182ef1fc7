/*
 * Holds a Function1 and a ResourceValue together as a final pair; neither is null-checked.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class ResourcePair2 {


    public final ResourceValue second;
    public final Function1 first;

    public ResourcePair2(Function1 first, ResourceValue second) {
        this.first = first;
        this.second = second;
    }
}
