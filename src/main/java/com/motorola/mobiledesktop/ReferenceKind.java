/*
 * Three reference kinds: none, a class, or a string.
 */
package com.motorola.mobiledesktop;

public enum ReferenceKind {
   NONE,
   CLASS,
   STRING;

   ReferenceKind() {
   }
}
