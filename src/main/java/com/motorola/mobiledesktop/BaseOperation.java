/*
 * Abstract subtype of BaseActionItem that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseOperation extends BaseActionItem {
}
