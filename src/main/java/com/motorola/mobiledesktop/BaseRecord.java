/*
 * An abstract subclass of DisplayUtils2 that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseRecord extends DisplayUtils2 {}
