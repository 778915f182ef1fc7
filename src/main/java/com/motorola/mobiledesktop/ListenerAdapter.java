/*
 * Base listener whose ten callbacks all do nothing, so subclasses override only the events they
 * need.
 */
package com.motorola.mobiledesktop;

public abstract class ListenerAdapter {
    public void onConnected(boolean z) {
    }

    public void onEnabled(boolean z) {
    }

    public void onError(int i) {
    }

    public void onProgress(int i) {
    }

    public void onResult(String str, boolean z) {
    }

    public void onScanning(boolean z) {
    }

    public void onSelectionChanged(boolean z) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onVisibilityChanged(boolean z) {
    }
}
