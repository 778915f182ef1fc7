package com.motorola.mobiledesktop;

import androidx.databinding.ObservableField;

/**
 * Observable field of the share hub panels' states. Kotlin reads and writes it through the
 * {@code value} property (getValue/setValue), which is the field's get/set.
 */
public final class ObservableValue<T> extends ObservableField<T> {
    /**
     * Notifies exactly once per call, changed or not. A new value is stored before the notice.
     */
    public final void updateValue(T newValue) {
        T observed = get();
        boolean isSame = observed == newValue;
        if (newValue != observed) {
            set(newValue);
        }
        if (isSame) {
            notifyChange();
        }
    }

    public ObservableValue(T object) {
        super(object);
    }

    public final T getValue() {
        return get();
    }

    public final void setValue(T newValue) {
        set(newValue);
    }
}
