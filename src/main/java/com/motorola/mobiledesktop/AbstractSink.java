/*
 * Abstract base that implements ClassCheckable and declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractSink implements ClassCheckable {
}
