/*
 * Abstract base that passes its Context and TaggedHolder straight to ContextComponent, adding
 * nothing itself.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

public abstract class ContextualBaseView extends ContextComponent {
    public ContextualBaseView(Context context, TaggedHolder taggedHolder) {
        super(context, taggedHolder);
    }
}
