/*
 * Concrete LiveData subclass whose second constructor sets the initial value.
 */
package com.motorola.mobiledesktop;

public class MutableLiveData<T> extends androidx.lifecycle.LiveData<T>
{
    public MutableLiveData() {
    }

    public MutableLiveData(final T value) {
        super(value);
    }
}
