/*
 * Holds one mutable ContentState reference in a public field.
 */
package com.motorola.mobiledesktop;

public final class ContentHolder {
    public ContentState content;
}
