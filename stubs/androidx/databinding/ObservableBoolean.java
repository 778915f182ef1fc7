// Stand-in for androidx.databinding.ObservableBoolean from the data-binding runtime, which no registry
// here serves: an observable boolean value (the app's parcel creator makes these).
package androidx.databinding;

import java.io.Serializable;

public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    /** Stores the value and tells the callbacks when it differs from the one held. */
    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
