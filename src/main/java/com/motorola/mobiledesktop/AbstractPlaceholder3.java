/*
 * Abstract subclass of BaseComponent3 that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractPlaceholder3 extends BaseComponent3 {}
