package com.motorola.mobiledesktop;

/**
 * Root of the AbstractSegment / BaseComponent3 / AbstractPlaceholder3 chain; nothing is called through it.
 */
public abstract class SegmentBase {
}
