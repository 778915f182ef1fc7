package com.motorola.mobiledesktop;

/**
 * Callback that receives the changed value, untyped.
 */
public interface ChangeListener {
    void onChanged(Object obj);
}
