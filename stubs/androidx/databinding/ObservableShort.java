// Stand-in for androidx.databinding.ObservableShort from the data-binding runtime, which no registry
// here serves: an observable short value (the app's parcel creator makes these).
package androidx.databinding;

import java.io.Serializable;

public class ObservableShort extends BaseObservable implements Serializable {
    private short mValue;

    public ObservableShort() {
    }

    public short get() {
        return mValue;
    }

    /** Stores the value and tells the callbacks when it differs from the one held. */
    public void set(short value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
