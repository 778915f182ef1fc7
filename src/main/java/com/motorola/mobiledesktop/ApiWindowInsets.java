/*
 * Wraps a platform WindowInsets object: getInsets turns the type mask into platform type
 * constants, reads those insets from the wrapped object and converts the result back to
 * InsetValues, while applyToView does nothing.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowInsets;

public final class ApiWindowInsets extends AbstractWindowInsets {

    public static final WindowInsetsWrapper CONSUMED_INSETS =
            WindowInsetsWrapper.wrap(WindowInsets.CONSUMED, null);

    public ApiWindowInsets(WindowInsetsWrapper compat, WindowInsets insets) {
        super(compat, insets);
    }

    @Override
    public InsetValues getInsets(int typeMask) {
        return InsetValues.toCompatInsets(platformInsets.getInsets(WindowInsetsTypeHelper.toPlatformType(typeMask)));
    }

    @Override
    public final void applyToView(View view) {
        // Intentionally empty.
    }
}
