/*
 * Final subclass of TaggedViewIterator that adds nothing and inherits everything unchanged.
 */
package com.motorola.mobiledesktop;

public final class DesktopPlaceholderView extends TaggedViewIterator {
}
