/*
 * Subclass of Asn1Wrapper that adds no fields or methods of its own.
 */
package com.motorola.mobiledesktop;

public final class EmptyAsn1Wrapper extends Asn1Wrapper {
}
