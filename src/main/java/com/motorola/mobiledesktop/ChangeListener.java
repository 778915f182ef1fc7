package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

/**
 * Callback that receives the changed value, untyped: a LiveData observer of Object values.
 */
public interface ChangeListener extends Observer<Object> {
    void onChanged(Object obj);
}
