/*
 * Abstract ContextWrapper created with a null base context; its static helper only reads a
 * context's resources and checks whether they are TintAwareResources.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemeContextWrapper extends ContextWrapper {
    public static final Object placeholder = null;

    public static void checkResources(Context baseContext) {
        if (!(baseContext.getResources() instanceof TintAwareResources)) {
            baseContext.getResources();
            int i = DriveConstants.NONE;
        }
    }

    protected ThemeContextWrapper() {
        super(null);
    }
}
