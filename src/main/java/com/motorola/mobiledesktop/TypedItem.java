package com.motorola.mobiledesktop;

/**
 * Lets callers branch on an item's ItemType without checking its class.
 */
public interface TypedItem {
    KotlinType getType();
}
