/*
 * Exposes a read-only file tree built from a ChainedSignatureHelper store. The top-level entries
 * are FileNodeEntry objects, one per type from StringUtils4.valuesOf(6), kept both in a list and
 * in a map by name. onStart creates the store's EntryHandler on the base class's handler-thread
 * looper, registers a content observer per entry and posts message 1 with each entry to that
 * handler. onStop unregisters the observers and clears both collections. listChildren and
 * getFileId read the entries while holding each entry's children lock, and the write operations
 * return a not-implemented packet type.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocalFileSystem extends BaseStorageFileSystem {
    public final ChainedSignatureHelper store;

    public LocalFileSystem(Context context) {
        super(context);
        store = new ChainedSignatureHelper(context, 9);
    }

    @Override
    public final List listChildren(String str) {
        String separator = File.separator;
        // The root path lists the node of every top-level entry, in the order onStart added them.
        if (separator.equals(str)) {
            ArrayList arrayList = new ArrayList();
            for (FileNodeEntry fileNodeEntry : (ArrayList<FileNodeEntry>) this.store.secondary) {
                arrayList.add(fileNodeEntry.node);
            }
            return arrayList;
        }
        ChainedSignatureHelper chainedSignatureHelper = this.store;
        ArrayList arrayList = new ArrayList();
        // Any other path must begin with the separator, and the rest is looked up as an entry
        // name. For example, "/a" returns entry a's children, while an unknown name, an empty path
        // or a path without the leading separator gives an empty list.
        if (!TextUtils.isEmpty(str) && str.startsWith(separator)) {
            FileNodeEntry fileNodeEntry = (FileNodeEntry) ((HashMap) chainedSignatureHelper.quaternary).get(str.substring(1));
            if (fileNodeEntry != null) {
                // Copies while holding the children list's lock and returns the copy, not the live
                // list.
                synchronized (fileNodeEntry.children) {
                    arrayList.addAll(fileNodeEntry.children);
                }
            }
        }
        return arrayList;
    }

    /**
     * Writes are not supported: this and the next three operations return
     * CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED.
     */
    @Override
    public final SocketPacket.Type writeFile(String str, FileNode fileNode, long j, byte[] bArr) {
        return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED;
    }

    @Override
    public final SocketPacket.Type createFolder(String str, FileNode fileNode) {
        return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED;
    }

    @Override
    public final SocketPacket.Type truncateFile(String str, FileNode fileNode, long j) {
        return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED;
    }

    @Override
    public final SocketPacket.Type deleteFile(String str) {
        return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED;
    }

    @Override
    public final String getFileId(String str) {
        ChainedSignatureHelper chainedSignatureHelper = this.store;
        // The path has the form /<entry name>[/<relative path>]
        String relativePath = "";
        // The path must be non-empty, since substring(1) runs when no split is found. The search
        // for the second separator starts at index 1. "/a/b/c" splits at 2 into entry "a" and
        // relative path "b/c". "/a/" leaves the relative path empty. "/a" has no split, so the
        // whole remainder is the entry name.
        int indexOf = str.indexOf(File.separatorChar, 1);
        String entryName;
        if (indexOf > 1) {
            entryName = str.substring(1, indexOf);
            int start = indexOf + 1;
            if (start < str.length()) {
                relativePath = str.substring(start);
            }
        } else {
            entryName = str.substring(1);
        }
        FileNodeEntry fileNodeEntry = (FileNodeEntry) ((HashMap) chainedSignatureHelper.quaternary).get(entryName);
        String fileId;
        if (fileNodeEntry != null) {
            synchronized (fileNodeEntry.children) {
                // The relative path, empty for the entry itself, is looked up in childrenByName
                // under the same lock that guards children; an unknown entry name gives null.
                fileId = (String) fileNodeEntry.childrenByName.get(relativePath);
            }
        } else {
            fileId = null;
        }
        return fileId;
    }

    @Override
    public final void onStart() {
        super.onStart();
        HandlerThread handlerThread = this.handlerThread;
        // The looper is null when the base class has no handler thread, and EntryHandler receives
        // it as given.
        Looper looper = handlerThread != null ? handlerThread.getLooper() : null;
        ChainedSignatureHelper chainedSignatureHelper = this.store;
        // A non-null primary marks the store as started, so repeated onStart calls do nothing
        // until onStop resets it.
        if (chainedSignatureHelper.primary == null) {
            chainedSignatureHelper.primary = new EntryHandler(chainedSignatureHelper, looper, 0);
            ArrayList entries = (ArrayList) chainedSignatureHelper.secondary;
            // Clears leftover entries before building one entry per type.
            entries.clear();
            for (int type : StringUtils4.valuesOf(6)) {
                FileNodeEntry fileNodeEntry = new FileNodeEntry(chainedSignatureHelper, type);
                // Each entry gets one SettingsChangeObserver bound to the handler. It is
                // registered for the entry's content URI with notifyForDescendants set to true.
                if (fileNodeEntry.parentEntry == null) {
                    fileNodeEntry.parentEntry = new SettingsChangeObserver(fileNodeEntry, (EntryHandler) chainedSignatureHelper.primary, 10);
                    Uri uri = ChainedSignatureHelper.getContentUri(fileNodeEntry.index);
                    ((Context) chainedSignatureHelper.tertiary).getContentResolver().registerContentObserver(uri, true, fileNodeEntry.parentEntry);
                }
                // The entry is added to the list and the name map before message 1, carrying the
                // entry, is sent to the handler.
                entries.add(fileNodeEntry);
                ((HashMap) chainedSignatureHelper.quaternary).put(fileNodeEntry.name, fileNodeEntry);
                ((EntryHandler) chainedSignatureHelper.primary).obtainMessage(1, fileNodeEntry).sendToTarget();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ChainedSignatureHelper chainedSignatureHelper = this.store;
        // Acts only when started. Each entry's observer is unregistered and its field nulled, then
        // primary is reset so a later onStart rebuilds everything.
        if (chainedSignatureHelper.primary != null) {
            ArrayList entries = (ArrayList) chainedSignatureHelper.secondary;
            for (FileNodeEntry fileNodeEntry : (ArrayList<FileNodeEntry>) entries) {
                if (fileNodeEntry.parentEntry != null) {
                    ((Context) fileNodeEntry.owner.tertiary).getContentResolver().unregisterContentObserver(fileNodeEntry.parentEntry);
                    fileNodeEntry.parentEntry = null;
                }
            }
            chainedSignatureHelper.primary = null;
            entries.clear();
            ((HashMap) chainedSignatureHelper.quaternary).clear();
        }
    }

}
