/*
 * Holds one process-wide AtomicBoolean flag that starts false.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
