/*
 * Lets one thread block until another calls signal. It uses a private lock or, with the second
 * constructor, a lock and starting state supplied by the caller.
 */
package com.motorola.mobiledesktop;

public final class WaitLatch
{
    public final int kind;
    public boolean signaled;
    public final Object lock;
    
    public WaitLatch() {
        this.kind = 0;
        this.signaled = false;
        this.lock = new Object();
    }
    
    public WaitLatch(final Object lock, final boolean signaled) {
        this.kind = 1;
        this.lock = lock;
        this.signaled = signaled;
    }
    
    public void signal() {
        synchronized (this.lock) {
            this.signaled = true;
            this.lock.notifyAll();
        }
    }
    
    /** Waits once for {@link #signal()} and reports whether the latch has been signalled. */
    public boolean awaitSignal() {
        synchronized (this.lock) {
            if (this.signaled) {
                return true;
            }
            try {
                // This is a single wait, not a loop. Any wakeup, including a spurious one or an
                // interrupt, returns the flag as it stands, which can still be false.
                this.lock.wait();
            }
            catch (Throwable t) {
                return this.signaled;
            }
            return this.signaled;
        }
    }
    
    @Override
    public String toString() {
        // Kind 0 uses the default Object text. Kind 1 reports FALL_THROUGH once signalled and the
        // lock's text before that.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 1: {
                if (this.signaled) {
                    return "FALL_THROUGH";
                }
                return String.valueOf(this.lock);
            }
        }
    }
}
