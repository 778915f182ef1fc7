package com.motorola.mobiledesktop;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listener (kind 10, the only kind the app builds: PrivacyAgreementDialog sets it on
 * its panel). The library roles this merged class also carried (Tink, commons-io, POI, Lucene,
 * material carousel, datatransport and cache-entry lambdas) are not part of the app.
 */
public final class MultiFunction implements OnApplyWindowInsetsListener {
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the bottom padding is replaced, with the bottom inset. The other paddings are kept,
        // and the insets are returned unchanged.
        Insets values = insets.getInsets(7);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), values.bottom);
        return insets;
    }
}
