/*
 * Marker interface that adds no members to those of TypedEntry.
 */
package com.motorola.mobiledesktop;

public interface ConnectionHandler2 extends TypedEntry {}
