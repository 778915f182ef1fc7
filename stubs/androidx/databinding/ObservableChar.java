// Stand-in for androidx.databinding.ObservableChar from the data-binding runtime, which no registry
// here serves: an observable char value (the app's parcel creator makes these).
package androidx.databinding;

import java.io.Serializable;

public class ObservableChar extends BaseObservable implements Serializable {
    private char mValue;

    public ObservableChar() {
    }

    public char get() {
        return mValue;
    }

    /** Stores the value and tells the callbacks when it differs from the one held. */
    public void set(char value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
