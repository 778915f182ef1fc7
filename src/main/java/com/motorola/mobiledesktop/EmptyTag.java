/*
 * Interface with no members, usable only as a type tag.
 */
package com.motorola.mobiledesktop;

public interface EmptyTag {
}
