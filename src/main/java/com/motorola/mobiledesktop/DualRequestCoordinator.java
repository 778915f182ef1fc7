/*
 * Runs a primary and an alternate LoadRequest as one request, guarding their status codes with a
 * lock supplied by the caller and reporting only through the optional parent coordinator. begin
 * starts the alternate before the primary. The primary's status alone answers isRunning, isCleared
 * and isFailed, and only its success reaches the parent. A primary failure is passed up and clears
 * an unfinished alternate, while the alternate's outcome is only recorded. primaryRequest and
 * alternateRequest are assigned after construction and must be set before begin, clear, pause or
 * isResourceSet, which use them without null checks.
 */
package com.motorola.mobiledesktop;

public final class DualRequestCoordinator implements LoadCoordinator, LoadRequest {
    public volatile LoadRequest alternateRequest;
    public final LoadCoordinator parentCoordinator;
    public volatile SingleLoadRequest primaryRequest;
    public final Object lock;
    /**
     * Set only for the span of begin; a reentrant clear() from alternateRequest.begin() on the
     * same thread resets it, which stops the primary from starting in that call.
     */
    public boolean inProgress;
    // Status codes: 1 running, 2 paused, 3 cleared, 4 failed, 5 succeeded
    public int primaryStatus = 3;
    public int alternateStatus = 3;

    public DualRequestCoordinator(Object lock, LoadCoordinator parent) {
        this.lock = lock;
        this.parentCoordinator = parent;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.inProgress = true;
            try {
                // The alternate starts unless the primary has already failed or the alternate is
                // already running; status 1 is set before begin() so a reentrant begin sees it
                // running.
                if (this.primaryStatus != 4 && this.alternateStatus != 1) {
                    this.alternateStatus = 1;
                    this.alternateRequest.begin();
                }
                if (this.inProgress && this.primaryStatus != 1) {
                    this.primaryStatus = 1;
                    this.primaryRequest.begin();
                }
            } finally {
                this.inProgress = false;
            }
        }
    }

    /**
     * True as soon as either request has its resource set; the alternate is asked first.
     */
    @Override
    public final boolean isResourceSet() {
        boolean z;
        synchronized (this.lock) {
            if (!this.alternateRequest.isResourceSet()) {
                if (!this.primaryRequest.isResourceSet()) {
                    z = false;
                    return z;
                }
            }
            z = true;
            return z;
        }
    }

    @Override
    public final boolean canNotifyCompletion(LoadRequest request) {
        boolean z;
        synchronized (this.lock) {
            LoadCoordinator parent = this.parentCoordinator;
            // Completion is allowed when the parent, if any, allows it and the request is either
            // the primary or any request while the primary has not failed; e.g. the alternate
            // after a primary failure (status 4) gets false.
            z = ((parent == null || parent.canNotifyCompletion(this)) && (request.equals(this.primaryRequest) || this.primaryStatus != 4)) ? true : false;
        }
        return z;
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.inProgress = false;
            this.primaryStatus = 3;
            this.alternateStatus = 3;
            this.alternateRequest.clear();
            this.primaryRequest.clear();
        }
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            // Both status fields start at 3, so a new coordinator reports cleared until begin
            // runs.
            z = this.primaryStatus == 3;
        }
        return z;
    }

    @Override
    public final void onRequestFailed(LoadRequest request) {
        synchronized (this.lock) {
            // Any request other than the alternate counts as the primary here; its failure sets
            // status 4, is passed to the parent, and clears the alternate unless
            // DebugLog.isComplete accepts the alternate's status.
            if (!request.equals(this.alternateRequest)) {
                this.primaryStatus = 4;
                LoadCoordinator parent = this.parentCoordinator;
                if (parent != null) {
                    parent.onRequestFailed(this);
                }
                if (!DebugLog.isComplete(this.alternateStatus)) {
                    this.alternateRequest.clear();
                }
                return;
            }
            this.alternateStatus = 4;
        }
    }

    @Override
    public final void onRequestSucceeded(LoadRequest request) {
        synchronized (this.lock) {
            // The same split with the test reversed: any request other than the primary is
            // recorded as alternate success and goes no further.
            if (request.equals(this.primaryRequest)) {
                this.primaryStatus = 5;
                LoadCoordinator parent = this.parentCoordinator;
                if (parent != null) {
                    parent.onRequestSucceeded(this);
                }
                return;
            }
            this.alternateStatus = 5;
        }
    }

    @Override
    public final boolean isFailed() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryStatus == 4;
        }
        return z;
    }

    @Override
    public final boolean canSetImage(LoadRequest request) {
        boolean z;
        synchronized (this.lock) {
            LoadCoordinator parent = this.parentCoordinator;
            // Only the primary may set its image, and not while it is paused (status 2).
            z = (parent == null || parent.canSetImage(this)) && request.equals(this.primaryRequest) && this.primaryStatus != 2;
        }
        return z;
    }

    /**
     * Compares the two slots pairwise with each request's own isEquivalentTo, treating two nulls
     * as equal; it takes no lock, and any object that is not a DualRequestCoordinator gives false.
     */
    @Override
    public final boolean isEquivalentTo(LoadRequest request) {
        boolean z = false;
        if (request instanceof DualRequestCoordinator) {
            DualRequestCoordinator other = (DualRequestCoordinator) request;
            LoadRequest primary = this.primaryRequest;
            if (primary == null) {
                if (other.primaryRequest != null) {
                    return false;
                }
            } else {
                if (!primary.isEquivalentTo(other.primaryRequest)) {
                    return false;
                }
            }
            LoadRequest alternate = this.alternateRequest;
            if (alternate == null) {
                if (other.alternateRequest != null) {
                    return false;
                }
            } else {
                if (!alternate.isEquivalentTo(other.alternateRequest)) {
                    return false;
                }
            }
            z = true;
        }
        return z;
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryStatus == 1;
        }
        return z;
    }

    @Override
    public final boolean canNotifyStatusChanged(LoadRequest request) {
        boolean z;
        synchronized (this.lock) {
            LoadCoordinator parent = this.parentCoordinator;
            // Passes only for the primary and only while neither request has its resource set;
            // isResourceSet takes the same lock again, which Java monitors allow.
            z = (parent == null || parent.canNotifyStatusChanged(this)) && request.equals(this.primaryRequest) && !isResourceSet();
        }
        return z;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Requests whose status DebugLog.isComplete accepts are left as they are; the rest are
            // marked 2 and paused, the alternate first.
            if (!DebugLog.isComplete(this.alternateStatus)) {
                this.alternateStatus = 2;
                this.alternateRequest.pause();
            }
            if (!DebugLog.isComplete(this.primaryStatus)) {
                this.primaryStatus = 2;
                this.primaryRequest.pause();
            }
        }
    }

    @Override
    public final LoadCoordinator getRoot() {
        LoadCoordinator root;
        synchronized (this.lock) {
            LoadCoordinator parent = this.parentCoordinator;
            // Recurses up through the parents, so the topmost coordinator, or this one when it has
            // no parent, is the root.
            root = parent != null ? parent.getRoot() : this;
        }
        return root;
    }
}
