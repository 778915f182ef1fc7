// Stand-in for androidx.databinding.ObservableByte from the data-binding runtime, which no registry
// here serves: an observable byte value (the app's parcel creator makes these).
package androidx.databinding;

import java.io.Serializable;

public class ObservableByte extends BaseObservable implements Serializable {
    private byte mValue;

    public ObservableByte() {
    }

    public byte get() {
        return mValue;
    }

    /** Stores the value and tells the callbacks when it differs from the one held. */
    public void set(byte value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
