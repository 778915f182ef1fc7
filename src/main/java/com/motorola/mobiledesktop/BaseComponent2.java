/*
 * Abstract subclass of KeySpecBase that adds no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseComponent2 extends KeySpecBase {
}
