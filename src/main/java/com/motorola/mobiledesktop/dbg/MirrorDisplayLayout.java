/*
 * A LinearLayout that adds only the two-argument constructor used for XML inflation, with no
 * behavior of its own.
 */
package com.motorola.mobiledesktop.dbg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MirrorDisplayLayout extends LinearLayout {

    public MirrorDisplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
