package com.lenovo.filestation.mvi.ui.bind;

import android.view.View;

/**
 * Bound to a layout as its click variable, so the layout's views can be given their click listener
 * before the page has chosen it; the clicks go to the listener set last.
 */
public class ClickProxy implements View.OnClickListener {
    private View.OnClickListener mListener;

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /** The listener the binding sets on the views: this proxy. */
    public View.OnClickListener getListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
