/*
 * Final subclass of BaseRecord with no members of its own.
 */
package com.motorola.mobiledesktop;

public final class DefaultStatus extends BaseRecord {
}
