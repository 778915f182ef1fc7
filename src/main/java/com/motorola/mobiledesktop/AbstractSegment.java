/*
 * An abstract subclass of SegmentBase that adds no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractSegment extends SegmentBase {

}
