/*
 * Dispatches a Consumer argument to one of three static FileAlterationObserver entry points,
 * together with the observer given at construction, with the kind choosing the entry point.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.io.monitor.FileEntry;

public final class FileAlterationConsumer implements Consumer {
    public final int kind;
    public final FileAlterationObserver observer;

    public FileAlterationConsumer(FileAlterationObserver fileAlterationObserver, int kind) {
        this.kind = kind;
        this.observer = fileAlterationObserver;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int which = this.kind;
        FileAlterationObserver fileAlterationObserver = this.observer;
        // Kind 0 expects a FileEntry and calls a. Kind 1 and any other kind expect a
        // FileAlterationListener and call b or c. A wrong argument type throws ClassCastException.
        switch (which) {
            case 0:
                FileAlterationObserver.a(fileAlterationObserver, (FileEntry) obj);
                return;
            case 1:
                FileAlterationObserver.b(fileAlterationObserver, (FileAlterationListener) obj);
                return;
            default:
                FileAlterationObserver.c(fileAlterationObserver, (FileAlterationListener) obj);
                return;
        }
    }
}
