/*
 * Keeps a map of features by key and a list of listeners, each held in a volatile field that is
 * replaced whole through compare-and-set, so readers take no lock. getFeature looks up a key and
 * logs a hit or a miss. When a feature changes, onFeatureChanged turns the change into one update
 * per listener. It queues each update as a lazily started coroutine job on that listener's
 * dispatcher, linking the job into the dispatcher's job set before starting it.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

public final class FeatureRegistry2
{
    public static final AtomicReferenceFieldUpdater FEATURES_UPDATER = AtomicReferenceFieldUpdater.newUpdater(FeatureRegistry2.class, Object.class, "c");
    public static final AtomicReferenceFieldUpdater LISTENERS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(FeatureRegistry2.class, Object.class, "d");
    public final String name;
    public final TaskListener logger;
    // Looked up by name through the field updaters above.
    public volatile Object c;
    /**
     * d holds the SnapshotList of listeners and c holds the key-to-Feature map; the constructor
     * starts both empty.
     */
    public volatile Object d;

    public FeatureRegistry2(String name) {
        this.name = name;
        String loggerName = "FeatureRegistry[" + name + ']';
        Intrinsics.checkNotNullParameter(loggerName, "name");
        TaskListener loggerImpl;
        // When the kotlin-logging-to-android-native system property is set, logging goes through
        // the Android native logger; otherwise it goes through an SLF4J logger named
        // FeatureRegistry[name].
        if (System.getProperty("kotlin-logging-to-android-native") != null) {
            loggerImpl = new AndroidNativeLogger(loggerName);
        }
        else {
            final Logger delegate = LoggerFactory.getLogger(loggerName);
            loggerImpl = new ChannelHandler(delegate, 12);
        }
        this.logger = loggerImpl;
        this.c = DataSourceFactory.emptyOrderedMap();
        this.d = ImmutableObjectList.EMPTY;
    }

    public final void addListener(final ResourcePair2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        while (true) {
            Object current = this.d;
            // Builds the new list from the snapshot read just above. The set succeeds only if d
            // still holds that snapshot, so a concurrent addition is never overwritten.
            SnapshotList updated = ((SnapshotList) current).add(listener);
            AtomicReferenceFieldUpdater updater;
            do {
                updater = FeatureRegistry2.LISTENERS_UPDATER;
                if (updater.compareAndSet(this, current, updated)) {
                    return;
                }
            }
            while (updater.get(this) == current);
        }
    }

    public final Feature getFeature(final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.logger.debug(new RegistryLogMessage(this, key, 0));
        // Returns null for an unknown key.
        final Feature feature = (Feature) ((java.util.Map) this.c).get(key);
        if (feature != null) {
            this.logger.debug(new RegistryLogMessage(this, key, 1));
        }
        else {
            this.logger.debug(new RegistryLogMessage(this, key, 2));
        }
        return feature;
    }

    public final void onFeatureChanged(final Feature previous, final Feature current) {
        String key = null;
        if (previous != null) {
            key = previous.getKey();
        }
        // The key comes from previous when it has one, otherwise from current, so current must be
        // non-null whenever previous is null or has no key.
        if (key == null) {
            key = current.getKey();
        }
        this.logger.debug(new SwitchSupplier(21));
        // Iterates the listener list as read from d at this point.
        final Iterator<ResourcePair2> iterator = ((Iterable<ResourcePair2>) this.d).iterator();
        while (iterator.hasNext()) {
            final ResourcePair2 resourcePair2 = iterator.next();
            Intrinsics.checkNotNullParameter(key, "featureKey");
            final PolymorphicBase update = (PolymorphicBase) resourcePair2.featureMapper.invoke(key);
            resourcePair2.dispatcher.logger.trace(new NotificationMessageSupplier(update, 0));
            final UpdateDispatcher dispatcher = resourcePair2.dispatcher;
            final long requestId = dispatcher.nextRequestId();
            dispatcher.logger.debug(new DispatchLogMessage(requestId, update, 0));
            // Created with CoroutineStart.LAZY, so the job does not run until it has been linked
            // into the dispatcher's set and its completion callback is attached below.
            final TaskFuture deferred = DeviceFeatures.createDeferredJobDefaults(dispatcher.scope, null, CoroutineStart.LAZY, new FlowEmitCoroutine(dispatcher, requestId, update, null), 1);
            while (true) {
                final Object state = dispatcher.d;
                LinkedJobSet jobs = (LinkedJobSet) state;
                final HashTrieMap links = jobs.links;
                if (!links.containsKey(deferred)) {
                    if (jobs.isEmpty()) {
                        final JobLinks jobLinks = new JobLinks(FailureOrigin.NONE, FailureOrigin.NONE);
                        // A first job becomes both first and last, with FailureOrigin.NONE marking
                        // that it has no neighbour on either side.
                        jobs = new LinkedJobSet(deferred, deferred, links.put(deferred, jobLinks));
                    }
                    else {
                        final Object last = jobs.last;
                        final Object value = links.get(last);
                        Intrinsics.checkNotNull(value);
                        // Appending: with first and last both A, adding D rewrites A's links to
                        // (A's previous, D) and gives D the links (A, NONE). first stays A and
                        // last becomes D.
                        final HashTrieMap updatedLinks = links.put(last, new JobLinks(((JobLinks) value).previous, deferred)).put(deferred, new JobLinks(last, FailureOrigin.NONE));
                        jobs = new LinkedJobSet(jobs.first, deferred, updatedLinks);
                    }
                }
                // On failure the loop rereads dispatcher.d and relinks from that state; the
                // callback is attached and the job started only once, after a successful set.
                if (UpdateDispatcher.JOBS_UPDATER.compareAndSet(dispatcher, state, jobs)) {
                    deferred.onCompletion(new CompletionCallback(dispatcher, deferred, 8));
                    deferred.start();
                    break;
                }
            }
        }
    }
}
