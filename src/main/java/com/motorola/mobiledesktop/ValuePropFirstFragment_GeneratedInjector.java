package com.motorola.mobiledesktop;

/**
 * Injector of ValuePropFirstFragment: the fragment's generated component implements it, and Hilt_ValuePropFirstFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface ValuePropFirstFragment_GeneratedInjector {
}
