package com.motorola.mobiledesktop;

public final class ObservableValue extends ObservableHolder {
    /**
     * Notifies exactly once per call, changed or not. A new value is stored before the notice.
     */
    public final void updateValue(Object newValue) {
        Object observed = this.value;
        boolean isSame = observed == newValue;
        if (newValue != observed) {
            this.value = newValue;
            notifyChange();
        }
        if (isSame) {
            notifyChange();
        }
    }

    public ObservableValue(Object object) {
        super(object);
    }
}
