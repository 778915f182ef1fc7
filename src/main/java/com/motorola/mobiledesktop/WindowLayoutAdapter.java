/*
 * Maintains one MulticastConsumer per Context and fans window layout updates out to the
 * ScanCallback listeners added for that context, with a single ReentrantLock guarding all three
 * maps. addListener creates the consumer for a new context. For an Activity it registers the
 * consumer with WindowLayoutComponent through adapterCallback and keeps the returned MethodCall2
 * in consumerJobs; for any other context it delivers one empty WindowLayoutInfo. removeListener
 * drops a callback, and once its consumer has no callbacks left, it removes the consumer and
 * invokes the stored MethodCall2.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.MulticastConsumer;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class WindowLayoutAdapter extends PlaceholderLoader {
    public final WindowLayoutComponent windowLayoutComponent;
    public final ReentrantLock lock;
    public final LinkedHashMap consumers;
    /**
     * Maps each callback to its context, so removeListener can find the consumer without scanning.
     */
    public final LinkedHashMap contextByListener;
    /**
     * Holds entries only for consumers created for an Activity context.
     */
    public final LinkedHashMap consumerJobs;
    public final AppHelper adapterCallback;

    public WindowLayoutAdapter(final WindowLayoutComponent windowLayoutComponent,
                               AppHelper adapterCallback) {
        this.lock = new ReentrantLock();
        this.consumers = new LinkedHashMap();
        this.contextByListener = new LinkedHashMap();
        this.consumerJobs = new LinkedHashMap();
        this.windowLayoutComponent = windowLayoutComponent;
        this.adapterCallback = adapterCallback;
    }

    @Override
    public void removeListener(final ScanCallback scanCallback) {
        this.lock.lock();
        try {
            final Context context = (Context)this.contextByListener.get(scanCallback);
            if (context == null) {
                return;
            }
            final MulticastConsumer consumer = (MulticastConsumer)this.consumers.get(context);
            if (consumer == null) {
                return;
            }
            // The consumer's callback set is guarded by its own lock, which is separate from
            // this.lock, so both are held while removing.
            final ReentrantLock consumerLock = consumer.b;
            consumerLock.lock();
            final Set registered = consumer.d;
            try {
                registered.remove(scanCallback);
            }
            finally {
                consumerLock.unlock();
            }
            this.contextByListener.remove(scanCallback);
            if (registered.isEmpty()) {
                this.consumers.remove(context);
                final MethodCall2 methodCall2 = (MethodCall2)this.consumerJobs.remove(consumer);
                if (methodCall2 != null) {
                    try {
                        // Invokes the stored method on its receiver with the single stored
                        // argument. Any throwable propagates unchanged through rethrow, and the
                        // finally block still releases this.lock.
                        methodCall2.method.invoke(methodCall2.receiver, new Object[]{methodCall2.argument});
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            }
        }
        finally {
            this.lock.unlock();
        }
    }

    @Override
    public void addListener(final Context context, final DispatchExecutor dispatchExecutor, final ScanCallback scanCallback
    ) {
        this.lock.lock();
        try {
            final MulticastConsumer consumer = (MulticastConsumer)this.consumers.get(context);
            // An existing consumer is reused, so no new registration happens. Adding one callback
            // again under another context overwrites its context mapping.
            if (consumer != null) {
                consumer.a(scanCallback);
                this.contextByListener.put(scanCallback, context);
            }
            else {
                final MulticastConsumer value = new MulticastConsumer(context);
                this.consumers.put(context, value);
                this.contextByListener.put(scanCallback, context);
                value.a(scanCallback);
                if (context instanceof Activity) {
                    final MethodCall2 registerWindowLayoutListener = adapterCallback.registerWindowLayoutListener(this.windowLayoutComponent, ClassNameResolver.resolve(WindowLayoutInfo.class), (Activity)context, new WindowLayoutInfoConsumer(value));
                    this.consumerJobs.put(value, registerWindowLayoutListener);
                }
                else {
                    // Non-Activity contexts get one empty feature list immediately. Nothing is
                    // registered, so removal has no MethodCall2 to invoke.
                    value.accept(new WindowLayoutInfo(kotlin.collections.EmptyList.INSTANCE));
                }
            }
        }
        finally {
            this.lock.unlock();
        }

    }

    public final WindowLayoutComponent getWindowLayoutComponent() {
        return windowLayoutComponent;
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unwrapped
        // without being declared. The return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
