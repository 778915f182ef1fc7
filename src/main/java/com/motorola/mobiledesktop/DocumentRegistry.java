/*
 * Keeps process-wide shared state in static thread-safe collections: a flag map, several sets, a
 * list of pending FileItems and a worker pool. The two methods here use only flags and
 * pendingDocuments: isFlagSet checks a named string flag, and removeDocument takes a pending item
 * out by its id.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

public abstract class DocumentRegistry {
    public static final CopyOnWriteArraySet callbacks;
    public static final ExecutorService executor;
    public static final ConcurrentHashMap flags;
    public static boolean initialized = false;
    public static final CopyOnWriteArraySet observers;
    public static final CopyOnWriteArraySet handlers = new CopyOnWriteArraySet();
    public static final CopyOnWriteArrayList pendingDocuments = new CopyOnWriteArrayList();

    static {
        ConcurrentHashMap flagMap = new ConcurrentHashMap();
        flags = flagMap;
        CopyOnWriteArraySet observerSet = new CopyOnWriteArraySet();
        observers = observerSet;
        CopyOnWriteArraySet callbackSet = new CopyOnWriteArraySet();
        callbacks = callbackSet;
        // The pool has three fixed worker threads, and further tasks queue until one of them is
        // free.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        Intrinsics.checkNotNullExpressionValue(executorService, "newFixedThreadPool(...)");
        executor = executorService;
    }

    public static boolean isFlagSet(String flag) {
        if (flag == null) {
            return false;
        }
        // A flag counts as set only when its value is exactly the string "1", so a missing key, a
        // value such as "true", or a null name all give false.
        return Intrinsics.areEqual(flags.get(flag), "1");
    }

    public static FileItem removeDocument(String documentId) {
        Object obj;
        Intrinsics.checkNotNullParameter(documentId, "documentId");
        // Scans a snapshot of the copy-on-write list and stops at the first item whose id equals
        // documentId.
        Iterator it = pendingDocuments.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (Intrinsics.areEqual(((FileItem) obj).id, documentId)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        FileItem fileItem = (FileItem) obj;
        if (fileItem != null) {
            // remove returns false when another thread took the item after the scan, and the
            // search then restarts. A later item with the same id can then still be returned, and
            // null comes back once none remain.
            if (pendingDocuments.remove(fileItem)) {
                return fileItem;
            }
            return removeDocument(documentId);
        }
        return null;
    }
}
