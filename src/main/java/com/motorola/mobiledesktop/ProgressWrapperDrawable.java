package com.motorola.mobiledesktop;

/**
 * Marker interface with no members. Implementers are identified by type alone.
 */
public interface ProgressWrapperDrawable {
}
