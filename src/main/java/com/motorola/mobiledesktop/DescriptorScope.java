/*
 * Lookup scope that lists class, function and variable names and returns the functions or
 * variables contributed under a Name2 for a given location marker.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Set;

public interface DescriptorScope extends ViewDescriptorSource {
    NotificationState CONTRACT = NotificationState.A;

    Set getClassNames();

    Collection getContributedFunctions(Name2 name2, LookupLocationMarker lookupLocationMarker);

    Set getFunctionNames();

    Collection getContributedVariables(Name2 name2, MarkerInterface8 markerInterface8);

    Set getVariableNames();
}
