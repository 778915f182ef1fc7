package com.motorola.mobiledesktop;

/**
 * Injector of ValuePropSecondFragment: the fragment's generated component implements it, and Hilt_ValuePropSecondFragment casts its
 * generated component to it before filling the fragment's fields.
 */
public interface ValuePropSecondFragment_GeneratedInjector {
}
