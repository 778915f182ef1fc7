/*
 * Marker type that adds no members to a kotlinx Flow.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.flow.Flow;

public interface IsogenyKeyMarker extends Flow {}
