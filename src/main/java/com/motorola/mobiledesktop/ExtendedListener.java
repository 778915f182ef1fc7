package com.motorola.mobiledesktop;

/**
 * A StateListener3 subtype that declares no members of its own.
 */
public interface ExtendedListener extends StateListener3 {
}
