/*
 * A Runnable that holds one deferred observer call: the kind code picks which static method of
 * FilesContentObserver it forwards to, and the payload is cast to the type that method takes.
 */
package com.lenovo.nfsserver.smartshare;

import com.lenovo.nfsserver.utils.FileMetadata;

public final class ContentObserverTask implements Runnable {
    public final int kind;
    public final FilesObserverManager.FilesContentObserver observer;
    public final Object payload;

    public ContentObserverTask(FilesObserverManager.FilesContentObserver filesContentObserver, Object payload, int kind) {
        this.kind = kind;
        this.observer = filesContentObserver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 goes to runInsertDirectly and 1 to runDeleteDirectly, both with a FileMetadata
        // payload; any other kind treats the payload as a String path, so a mismatched kind and
        // payload throws ClassCastException when run.
        switch (this.kind) {
            case 0:
                FilesObserverManager.FilesContentObserver.runInsertDirectly(this.observer, (FileMetadata) this.payload);
                return;
            case 1:
                FilesObserverManager.FilesContentObserver.runDeleteDirectly(this.observer, (FileMetadata) this.payload);
                return;
            default:
                FilesObserverManager.FilesContentObserver.runCacheByPath(this.observer, (String) this.payload);
                return;
        }
    }
}
