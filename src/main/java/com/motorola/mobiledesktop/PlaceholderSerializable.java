/*
 * Empty serializable class with no fields and no behavior.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class PlaceholderSerializable implements Serializable {
}
