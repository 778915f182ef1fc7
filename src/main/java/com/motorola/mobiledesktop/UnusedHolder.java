/*
 * Declares an empty final class with no fields or methods.
 */
package com.motorola.mobiledesktop;

final public class UnusedHolder {
}
