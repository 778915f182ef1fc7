package com.motorola.mobiledesktop;

/**
 * Told when the trackpad tutorial's done button is clicked on its last page (the hosting
 * activity finishes then).
 */
public interface OnDoneClickListener {
    void onDoneClick();
}
