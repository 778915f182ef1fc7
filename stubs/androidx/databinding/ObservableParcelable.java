// Stand-in for androidx.databinding.ObservableParcelable from the data-binding runtime, which no
// registry here serves: an ObservableField holding a Parcelable (the app's parcel creator makes these).
package androidx.databinding;

import android.os.Parcelable;

public class ObservableParcelable<T extends Parcelable> extends ObservableField<T> {
    public ObservableParcelable(T value) {
        super(value);
    }
}
