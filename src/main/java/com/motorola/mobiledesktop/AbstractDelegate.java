/*
 * Abstract Delegate base type that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractDelegate implements Delegate {
}
