package com.motorola.mobiledesktop;

import androidx.databinding.ObservableField;

public final class ObservableValue extends ObservableField {
    /**
     * Notifies exactly once per call, changed or not. A new value is stored before the notice.
     */
    public final void updateValue(Object newValue) {
        Object observed = get();
        boolean isSame = observed == newValue;
        if (newValue != observed) {
            set(newValue);
        }
        if (isSame) {
            notifyChange();
        }
    }

    public ObservableValue(Object object) {
        super(object);
    }
}
