package com.motorola.mobiledesktop;

import android.view.View;

/**
 * View transformer whose page hook does nothing, so pages keep their untransformed layout.
 */
public final class NoOpViewTransformer extends ViewTransformer {
    @Override // com.motorola.mobiledesktop.ViewTransformer
    public final void transformPage(View view, float f) {
    }
}
