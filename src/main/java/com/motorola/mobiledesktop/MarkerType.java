/*
 * Declares no members of its own beyond those it inherits from MarkerBase.
 */
package com.motorola.mobiledesktop;

public interface MarkerType extends MarkerBase {
}
