/*
 * Empty abstract base class with no members; subclasses add everything.
 */
package com.motorola.mobiledesktop;

public abstract class BaseActionItem {
}
