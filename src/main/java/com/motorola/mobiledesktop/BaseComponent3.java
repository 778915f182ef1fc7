/*
 * Abstract subtype of AbstractSegment that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseComponent3 extends AbstractSegment {
}
