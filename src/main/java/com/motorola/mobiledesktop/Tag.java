/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.motorola.mobiledesktop;

public interface Tag {
}
