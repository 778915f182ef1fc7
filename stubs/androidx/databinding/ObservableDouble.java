// Stand-in for androidx.databinding.ObservableDouble from the data-binding runtime, which no registry
// here serves: an observable double value (the app's parcel creator makes these).
package androidx.databinding;

import java.io.Serializable;

public class ObservableDouble extends BaseObservable implements Serializable {
    private double mValue;

    public ObservableDouble() {
    }

    public double get() {
        return mValue;
    }

    /** Stores the value and tells the callbacks when it differs from the one held. */
    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
