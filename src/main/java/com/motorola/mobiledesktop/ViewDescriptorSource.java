/*
 * Declares two lookups: a filtered collection of views and one element description.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import kotlin.jvm.functions.Function1;

public interface ViewDescriptorSource {
    Collection collectViews(ij2 kindFilter, Function1 nameFilter);

    jo1 describeElement(pb6 name, mn5 location);
}
