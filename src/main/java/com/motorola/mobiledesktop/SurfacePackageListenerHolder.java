package com.motorola.mobiledesktop;

/**
 * Runnable that switches on kind, in the style of the tree's merged task classes. The kinds its
 * callers use (6, 9, 21) are not written here; a PhotosContentJob run is DispatchRunnable7's
 * kind 16.
 */
public final class SurfacePackageListenerHolder implements Runnable {
    public final Object target;
    public final Object payload;
    public final int arg;
    public final boolean flag;
    public final int kind;

    public SurfacePackageListenerHolder(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.arg = 0;
        this.flag = false;
        this.kind = kind;
    }

    public SurfacePackageListenerHolder(Object target, int kind, Object payload, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.arg = 0;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                MotoDesktopLog.warn("SurfacePackageListenerHolder", "kind not written: " + this.kind);
        }
    }
}
