// Stand-in for androidx.databinding.ObservableFloat from the data-binding runtime, which no registry
// here serves: an observable float value (the app's parcel creator makes these).
package androidx.databinding;

import java.io.Serializable;

public class ObservableFloat extends BaseObservable implements Serializable {
    private float mValue;

    public ObservableFloat() {
    }

    public float get() {
        return mValue;
    }

    /** Stores the value and tells the callbacks when it differs from the one held. */
    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
