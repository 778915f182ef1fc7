package com.motorola.mobiledesktop;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Observable value of the view models and managers. update may be called from any thread: on the
 * main thread the value is set at once, elsewhere it is posted to the main thread.
 */
public class AppViewModel2 extends MutableLiveData<Object> {
    public AppViewModel2() {
    }

    public AppViewModel2(Object startValue) {
        super(startValue);
    }

    public void update(Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
