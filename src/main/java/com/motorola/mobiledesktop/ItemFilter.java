/*
 * Base for predicates that decide whether a Name2 matches.
 */
package com.motorola.mobiledesktop;

public abstract class ItemFilter {
    public abstract boolean matches(Name2 name2);
}
