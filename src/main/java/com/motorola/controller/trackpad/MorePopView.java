/*
 * Adds no behaviour of its own to BasePopView; ChooserToolBar inflates it as the menu popup
 * content.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;

public class MorePopView extends BasePopView {
    public MorePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
