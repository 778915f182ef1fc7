/*
 * Serves keyed entries from a backing MapCache through a swappable ComputeCache delegate that
 * memoizes lookups. Reads go through the current delegate's computeAndCache and fall back to the
 * backend on a miss; writes go straight to the backend and then evict the key from the delegate in
 * a finally block. The delegate reference starts at the fallback cache, and restoreDelegate swaps
 * it back from the memoizing cache, waking a thread that waits on that object.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.function.Supplier;

public final class ReloadingCacheMap implements MutableMultiMap {
    /**
     * MemoizingCache over the backend; it is both the value cacheRef holds while swapped and the
     * monitor that restoreDelegate notifies.
     */
    public final MemoizingCache lock;

    /**
     * Holds the delegate in use; every read and each eviction goes through currentDelegate() so
     * that it sees the latest value.
     */
    public final AtomicReference cacheRef;
    public final ComputeCache fallbackCache;
    public final MapCache cacheBackend;

    public ReloadingCacheMap(ComputeCache fallback, MapCache backend) {
        this.cacheRef = new AtomicReference<>(fallback);
        this.fallbackCache = fallback;
        this.cacheBackend = backend;
        this.lock = new MemoizingCache(cacheBackend);
        ComputeCache cache = this.fallbackCache;
        // Hooks the backend into the fallback cache and installs this map's listener on the
        // backend before any call can reach them.
        cache.register(new ActionAdapter(backend, 7));
        MapCache entry = backend;
        ObjectHolder callback = new ObjectHolder(this, 20);
        entry.listener = callback;
    }

    @Override
    public final Identifiable replaceWith(Integer num, FunctionDispatcher2 dispatcher) {
        try {
            // keeps the checked exception catchable
            if (false) {
                throw (WrappedException2) null;
            }
            ComputeCache cache = this.currentDelegate();
            // On a miss in the delegate, the loader computes the value into the backend, so the
            // delegate and backend hold the same entry afterwards.
            return cache.computeAndCache(num, key -> this.cacheBackend.computeIfAbsentAndFault(key, dispatcher));
        } catch (WrappedException2 e) {
            // rethrowStoreException always throws, so "throw null" below is never reached and only
            // ends the block.
            rethrowStoreException(e);
            throw null;
        }
    }

    @Override
    public final Identifiable computeIfAbsentWith(Object key, BiFunction function, ValueSupplierFunction valueFunction, Supplier supplier) {
        try {
            return this.cacheBackend.computeIfAbsentWith(key, function, valueFunction, new ValueSupplierFunction(25));
        } finally {
            ComputeCache cache = this.currentDelegate();
            // Eviction runs in finally, so even when the backend throws, the delegate cannot keep
            // serving a value older than the backend's.
            cache.remove(key);
        }
    }

    @Override
    public final Identifiable get(Object key) {
        try {
            // keeps the checked exception catchable
            if (false) {
                throw (WrappedException2) null;
            }
            ComputeCache cache = this.currentDelegate();
            // A plain read: the backend is consulted only when the delegate has no entry for the
            // key, which must be an Integer.
            return cache.computeAndCache((Integer) key, k -> this.cacheBackend.getAndFault(k));
        } catch (WrappedException2 e) {
            rethrowStoreException(e);
            throw null;
        }
    }

    @Override
    public final Identifiable computeIfPresent(Integer num, BiFunction function) {
        try {
            return this.cacheBackend.computeIfPresent(num, function);
        } finally {
            ComputeCache cache = this.currentDelegate();
            // Same write-then-evict order as the other mutators: backend first, then drop the key
            // from the delegate.
            cache.remove(num);
        }
    }

    @Override
    public final RemovalStatus remove(Object key, Object value) {
        try {
            return this.cacheBackend.remove(key, value);
        } finally {
            ComputeCache cache = this.currentDelegate();
            cache.remove(key);
        }
    }

    @Override
    public final int countMatches(Integer num, ArrayList list) {
        try {
            return this.cacheBackend.countMatches(num, list);
        } finally {
            ComputeCache cache = this.currentDelegate();
            cache.remove(num);
        }
    }

    @Override
    public final TransferCallback snapshot() {
        // Hands back the backend's transferCallback field directly rather than building anything.
        return this.cacheBackend.transferCallback;
    }

    @Override
    public final SimpleIterator iterator() {
        MapCache entry = this.cacheBackend;
        // Iteration walks the backend's entries only, not the delegate's.
        ChannelHandler ViewModelMapping = new ChannelHandler(entry.entryIterator(), 1);
        ChainedSignatureHelper pm = new ChainedSignatureHelper();
        pm.quaternary = this;
        pm.tertiary = ViewModelMapping;
        try {
            // keeps the checked exception catchable
            if (false) {
                throw (WrappedException2) null;
            }
            // The first entry is fetched eagerly; if that fails, the WrappedException2 is stored
            // in the iterator instead of being thrown, so creating the iterator itself does not
            // throw it.
            pm.secondary = pm.findNextEntry();
            return pm;
        } catch (WrappedException2 e) {
            pm.primary = e;
            return pm;
        }
    }

    @Override
    public final List getItems() {
        ArrayList arrayList = new ArrayList();
        // Fallback items come first, then backend items; a key held in both appears twice.
        arrayList.addAll(this.fallbackCache.snapshot());
        arrayList.addAll(this.cacheBackend.getItems());
        return arrayList;
    }

    public final ComputeCache currentDelegate() {
        return (ComputeCache) this.cacheRef.get();
    }

    public final void restoreDelegate() {
        AtomicReference curValue = this.cacheRef;
        MemoizingCache replaceValue = this.lock;
        ComputeCache fallback = this.fallbackCache;
        // Swaps only from the memoizing cache back to the fallback: a failed compareAndSet retries
        // while the memoizing cache is still current and throws AssertionError if any other value
        // is found.
        while (!curValue.compareAndSet(replaceValue, fallback)) {
            if (curValue.get() == replaceValue) {
                continue;
            }
            throw new AssertionError("Something bad happened");
        }
        // notify() must hold the monitor of the object it is called on, hence the synchronized
        // block on lock.
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    /**
     * Unwraps the cause: an ExceptionWrapper's own cause is thrown as a WrappedException2, an
     * Error or RuntimeException is thrown as is, and any other cause, including null, is wrapped
     * in a new RuntimeException.
     */
    public static void rethrowStoreException(WrappedException2 ex) {
        try {
            Throwable throwable = ex.getCause();
            if (throwable instanceof ExceptionWrapper) {
                throw (WrappedException2) throwable.getCause();
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            throw new RuntimeException("Unexpected checked exception wrapped in StoreAccessException", throwable);
        } catch (Throwable thrown) {
            // Whatever the try threw, including a ClassCastException from the first cast, leaves
            // through sneakyThrow unchanged, so this method never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T throws the original object, so a checked exception leaves
        // without a throws clause.
        throw (T) thrown;
    }
}
