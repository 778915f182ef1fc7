/*
 * Keeps a lazily created callback registry and dispatches property change ids to it. The registry
 * is created under the object's lock on the first add. Notify and remove read it under the lock,
 * act on it outside the lock, and do nothing if no callback was ever added. notifyChange
 * dispatches id 0, the same as notifyPropertyChanged(0).
 */
package com.motorola.mobiledesktop;

public abstract class ObservableBase implements PropertyObservable {
    /**
     * Marked transient, so Java serialization leaves it out and it is created again on the next
     * add.
     */
    private transient DefaultEncoder mCallbacks;

    @Override
    public void addOnPropertyChangedCallback(PropertyChangedCallback callback) {
        synchronized (this) {
            if (this.mCallbacks == null) {
                this.mCallbacks = new DefaultEncoder(DefaultEncoder.DEFAULT_ADAPTER);
            }
        }
        this.mCallbacks.addCallback(callback);
    }

    public void notifyChange() {
        DefaultEncoder defaultEncoder;
        synchronized (this) {
            defaultEncoder = this.mCallbacks;
            if (defaultEncoder == null) {
                return;
            }
        }
        defaultEncoder.dispatch(0, this, null);
    }

    public void notifyPropertyChanged(int i) {
        DefaultEncoder defaultEncoder;
        synchronized (this) {
            defaultEncoder = this.mCallbacks;
            if (defaultEncoder == null) {
                return;
            }
        }
        defaultEncoder.dispatch(i, this, null);
    }

    @Override
    public void removeOnPropertyChangedCallback(PropertyChangedCallback callback) {
        DefaultEncoder defaultEncoder;
        synchronized (this) {
            defaultEncoder = this.mCallbacks;
            if (defaultEncoder == null) {
                return;
            }
        }
        defaultEncoder.removeCallback(callback);
    }
}
