/*
 * Parcelable creator that rebuilds one of two saved-state types chosen by kind: kind 0 yields the
 * shared empty AbsSavedState, and any other kind a Fragment.SavedState read from the parcel. Both
 * createFromParcel overloads behave the same; the one without a class loader passes null.
 */
package com.motorola.mobiledesktop;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.Fragment;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                // An empty state carries no parent state, so a non-null parcelable at this
                // position means the parcel does not hold an empty state, and it is rejected with
                // IllegalStateException.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            default:
                return new Fragment.SavedState(parcel, null);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0:
                // The array type follows kind so that arrays match the objects createFromParcel
                // returns.
                return new AbsSavedState[i];
            default:
                return new Fragment.SavedState[i];
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 0:
                if (parcel.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            default:
                return new Fragment.SavedState(parcel, classLoader);
        }
    }
}
