package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Set;

/**
 * Combines Set with BaseMarker3 and adds no methods of its own.
 */
public interface ReadOnlySet extends Set, Collection, BaseMarker3 {
}
