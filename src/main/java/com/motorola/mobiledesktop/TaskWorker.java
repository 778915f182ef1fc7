package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Records the share hub manager's task events (auto sync or download) as CacheEntry3 statuses in
 * the view model's per-id map, on the main thread, and then runs the event's callback (the view
 * model's refresh). Statuses: 0 queued/started, 1 running, 2 done, 3 failed, 4 paused.
 * expireDone: a done status is swept 5 s later (BulkUpdateTask kind 11), which then refreshes again.
 * ignoresCachePause: without it, started/queued/progress events while the cache pause is on are
 * recorded as paused (4), the same rule onCachePauseChanged applies to the auto-sync map.
 */
public final class TaskWorker {
    public final ConcurrentHashMap statusMap;
    public final String label;
    public final boolean expireDone;
    public final boolean ignoresCachePause;
    public final Function nameLookup;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TaskWorker(ConcurrentHashMap statusMap, String label, boolean expireDone, boolean ignoresCachePause, Function nameLookup) {
        this.statusMap = statusMap;
        this.label = label;
        this.expireDone = expireDone;
        this.ignoresCachePause = ignoresCachePause;
        this.nameLookup = nameLookup;
    }

    private void update(String id, CacheEntry3 entry, Runnable callback, String event) {
        if (id == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CacheEntry3 value = entry;
                if (!TaskWorker.this.ignoresCachePause && value.status != 2 && value.status != 3 && CachePauseManager2.isCachePaused()) {
                    value = new CacheEntry3(4, entry.progress);
                }
                TaskWorker.this.statusMap.put(id, value);
                MotoDesktopLog.debug("SharehubDetailViewModel", TaskWorker.this.label + " " + event + " " + id + " (" + TaskWorker.this.nameLookup.apply(id) + ") -> " + value);
                if (value.status == 2 && TaskWorker.this.expireDone) {
                    TaskWorker.this.handler.postDelayed(new BulkUpdateTask(TaskWorker.this, callback, 11), 5000L);
                }
                callback.run();
            }
        });
    }

    public final void notifyQueued(Runnable callback, String id) {
        update(id, new CacheEntry3(0), callback, "queued");
    }

    public final void notifyStarted(Runnable callback, String id) {
        update(id, new CacheEntry3(0, 0.0f), callback, "started");
    }

    public final void notifyProgress(String id, float progress, Runnable callback) {
        update(id, new CacheEntry3(1, progress), callback, "progress");
    }

    public final void notifyComplete(Runnable callback, String id) {
        update(id, new CacheEntry3(2, 1.0f), callback, "complete");
    }

    public final void notifyFailure(String id, int errorCode, String errorMessage, Runnable callback) {
        update(id, new CacheEntry3(3), callback, "failure " + errorCode + " " + errorMessage);
    }
}
