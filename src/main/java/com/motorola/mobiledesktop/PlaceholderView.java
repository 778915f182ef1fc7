/*
 * Subclasses TaggedViewIterator without adding or overriding any member.
 */
package com.motorola.mobiledesktop;

public final class PlaceholderView extends TaggedViewIterator {
}
