package com.motorola.mobiledesktop;

/**
 * It has no members and serves only to tag implementing types.
 */
public interface DisplayMarker {
}
