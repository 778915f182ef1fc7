/*
 * Provides named, non-reentrant locks backed by a concurrent map from name to holder. tryLock
 * keeps retrying an atomic putIfAbsent until it wins or its timeout passes. The returned Locked
 * must be closed, which removes the name from the map so the next waiter can claim it.
 */
package javax.jmdns.impl.util;

import java.io.Closeable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SimpleLockManager {
    private final ConcurrentHashMap<String, Locked> _locks = new ConcurrentHashMap<>();

    public static class LockFailedException extends Exception {

    }

    public abstract static class Locked implements Closeable{
        @Override
        public abstract void close();
    }

    /**
     * Inner class, so close can reach the enclosing manager's map.
     */
    public class LockedImpl extends Locked {
        private final String id;

        private LockedImpl(String id) {
            this.id = id;
        }

        @Override
        public void close() {
            SimpleLockManager.this._locks.remove(this.id);
        }
    }

    public Locked lock(String lockName) {
        try {
            // Long.MAX_VALUE milliseconds saturates to Long.MAX_VALUE nanoseconds, so this
            // effectively waits forever; checked failures are rethrown unchecked.
            return tryLock(lockName, Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (LockFailedException exception) {
            throw new RuntimeException(exception);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared before wrapping the exception.
            Thread.currentThread().interrupt();
            throw new RuntimeException( e);
        }
    }

    public Locked tryLock(String lockName, long time, TimeUnit unit) throws InterruptedException, LockFailedException {
        LockedImpl lock = new LockedImpl(lockName);
        long nano = unit.toNanos(time);
        long lockStart = System.nanoTime();
        // Polls every 10 ms rather than blocking. With time 0, one failed attempt throws at once
        // because the elapsed time is already at least 0. A thread that already holds the name
        // waits on itself.
        while (this._locks.putIfAbsent(lockName, lock) != null) {
            if (System.nanoTime() - lockStart >= nano) {
                throw new LockFailedException();
            }
            Thread.sleep(10);
        }
        return lock;
    }
}
