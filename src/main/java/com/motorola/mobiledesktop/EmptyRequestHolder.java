/*
 * A final subclass of DeviceIdProvider that adds no fields or behavior.
 */
package com.motorola.mobiledesktop;

public final class EmptyRequestHolder extends DeviceIdProvider {
}
