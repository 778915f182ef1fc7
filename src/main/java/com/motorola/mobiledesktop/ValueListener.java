package com.motorola.mobiledesktop;

/** Told which item of a list the user selected. */
public interface ValueListener {
    void onItemSelected(Object item);
}
