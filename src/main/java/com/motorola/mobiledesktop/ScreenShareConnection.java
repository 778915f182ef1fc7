package com.motorola.mobiledesktop;

/**
 * Declares no members of its own; it joins v22 and ResultTransformer into one type.
 */
public interface ScreenShareConnection extends v22, ResultTransformer {
}
