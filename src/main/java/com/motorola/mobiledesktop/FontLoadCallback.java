/*
 * Applies an asynchronously loaded font to a weakly held TextView, first rebuilding the typeface
 * with a requested weight when one is given.
 */
package com.motorola.mobiledesktop;

import androidx.core.content.res.ResourcesCompat.FontCallback;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class FontLoadCallback extends FontCallback {
    public final int style;
    public final TextViewState viewModel;
    public final WeakReference viewReference;
    public final int weight;

    public FontLoadCallback(TextViewState textViewState, int i, int i2, WeakReference weakReference) {
        this.viewModel = textViewState;
        this.weight = i;
        this.style = i2;
        this.viewReference = weakReference;
    }

    /**
     * Failures are ignored, and the view keeps its current typeface.
     */
    @Override
    public final void onFontRetrievalFailed(int result) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextView textView;
        int i = this.weight;
        // A weight of -1 keeps the loaded typeface as is. Otherwise it is rebuilt with that weight
        // and with a flag taken from bit value 2 of style.
        if (-1 != i) {
            typeface = TypefaceUtils.createTypeface(typeface, i, (this.style & 2) != 0);
        }
        // Nothing is applied once the view model is inactive. An active model stores the typeface
        // even if the view has already been collected.
        if (this.viewModel.active) {
            this.viewModel.typeface = typeface;
            textView = (TextView) this.viewReference.get();
            if (textView != null) {
                WeakHashMap weakhashmap = ViewTagStore.tags;
                // An attached view gets the change posted to its message queue through
                // DeferredTask instead of inline; a detached view is updated directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new DeferredTask(textView, typeface, this.viewModel.textStyle, 0));
                } else {
                    textView.setTypeface(typeface, this.viewModel.textStyle);
                }
            }
        }
    }
}
