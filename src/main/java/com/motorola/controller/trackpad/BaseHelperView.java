/*
 * Help view that becomes visible when help is clicked and holds a HelpCallback for the got-it
 * action, which this class stores but never calls itself.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base class of help views.
 */
public class BaseHelperView extends ConstraintLayout implements ITrackpadView {
    public HelpCallback helpCallback;

    public interface HelpCallback {
        void onGotItClicked();
    }

    public BaseHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHelpCallback(HelpCallback callback) {
        this.helpCallback = callback;
    }

    @Override
    public final void onHelpClick() {
        setVisibility(VISIBLE);
    }
}
