/*
 * Hands out per-key disk spaces from a disk cache service looked up in start, keeping each one in
 * an in-memory map so that repeated getSpace calls for a key reuse the same space; evict removes
 * it again. evict throws unless start has run. Without a disk cache service, getSpace returns null
 * and evict does nothing.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public final class DiskCacheStore implements ManagedService {
    public static final Logger LOG = LoggerFactory.getLogger(DiskCacheStore.class);

    public volatile boolean started;
    public volatile DesktopObserver diskCache;

    public final ConcurrentMapImpl memoryCache = new ConcurrentMapImpl();

    public final void evict(String key) {
        if (started) {
            if (diskCache == null) {
                return;
            }

            // The key's map entry is dropped. If none existed, the space is resolved from the key,
            // so evict still deletes on-disk data that getSpace never handed out.
            SessionHolder holder = (SessionHolder) memoryCache.replaceValue(key, null, null);
            DesktopManager manager;
            if (holder == null) {
                manager = ((DiskSpaceManager) diskCache).resolveSpace(key);
            } else {
                manager = holder.parent.handle;
            }

            ((DiskSpaceManager) diskCache).deleteSpace(manager);
        } else {
            throw new IllegalStateException(DiskCacheStore.class.getName() + " should be started to call destroy");
        }
    }

    public final DiskSpace getSpace(String key, CacheContext context) throws DirectoryCreationException {
        if (diskCache == null) {
            return null;
        }

        // The caller's configuration is checked for disk storage before the map is read.
        context.config().check(StorageType.DISK);

        DiskSpace space;
        while (true) {
            SessionHolder holder = (SessionHolder) memoryCache.get(key);
            if (holder != null) {
                space = holder.parent;
                break;
            }

            DesktopManager manager = ((DiskSpaceManager) diskCache).resolveSpace(key);
            space = new DiskSpace(manager);
            holder = new SessionHolder(space);
            // Only when putValue returns null is this new holder's directory wiped and recreated.
            // Otherwise the loop rereads the map and returns the holder found there.
            if ((SessionHolder) memoryCache.putValue(key, holder, true) == null) {
                try {
                    ((DiskSpaceManager) diskCache).deleteSpace(manager);
                    ListenerSet attributes = (ListenerSet) manager.attributes;
                    DirectoryUtils.ensureDirectory(((File) attributes.secondary).getParentFile());
                    DirectoryUtils.ensureDirectory((File) attributes.secondary);
                } catch (Throwable e) {
                    memoryCache.remove(key, holder);
                    throw e;
                }

                space = holder.parent;
                break;
            }
        }

        return space;
    }

    @Override
    public final void start(ServiceFinder finder) {
        this.diskCache = (DesktopObserver) finder.find(DesktopObserver.class);
        this.started = true;
    }

    @Override
    public final void stop() {
        this.started = false;
        this.diskCache = null;
    }

    public static DirectoryCreationException createUnknownSpaceException(DiskSpace space) {
        return new DirectoryCreationException("Unknown space: " + space);
    }
}
