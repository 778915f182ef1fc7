/*
 * Abstract Resources subclass that passes null to the superclass constructor.
 */
package com.motorola.mobiledesktop;

import android.content.res.Resources;

public abstract class BaseResources extends Resources {
    protected BaseResources() {
        super(null);
    }
}
