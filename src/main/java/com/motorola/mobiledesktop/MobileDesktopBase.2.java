/*
 * Abstract subclass of AbstractBase that adds no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class MobileDesktopBase extends AbstractBase {
}
