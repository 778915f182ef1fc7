/*
 * Wraps one of ten deferred actions behind a single Supplier. The action is chosen by the kind
 * code fixed at construction and runs only when get is called. Each branch casts target and second
 * to the types it expects, so a mismatched pair fails with ClassCastException at get time, not at
 * construction. Kinds 4 to 7 work on NFS files: deleting by document id, renaming, resolving a
 * document id and deleting through a document provider. Any kind outside 0 to 8 falls to the
 * default validation branch.
 */
package com.motorola.mobiledesktop;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileOperator;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.lenovo.hec.lenovoextend.nfsclientlib.SelectFileProvider;
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.NfsDocumentResolver;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;
import com.motorola.taskbar.settings.SettingsActivity;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.compress.archivers.zip.ExtraFieldUtils;
import org.apache.commons.lang3.Validate;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.impl.store.Cursor;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class ActionSupplier implements Supplier {
    /**
     * Selects the branch taken in get; it is final, so the same action runs on every call.
     */
    public final int kind;
    public final Object second;
    public final Object target;

    public ActionSupplier(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.second = obj2;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // Yields null when the cache has no current entry. Otherwise the function maps the
                // entry, and its result must be Serializable or the cast throws.
                CacheEntry entry = ((MapCache) target).currentEntry();
                return entry != null ? (Serializable) ((Function) second).apply(entry) : null;
            }
            case 1: {
                return Cursor.X0((Cursor) target, (XmlCursor.XmlBookmark) second);
            }
            case 2: {
                return DomImpl.j0((Consumer) target, (DomImpl.Dom) second);
            }
            case 3: {
                return ExtraFieldUtils.a((Constructor) target, (Class) second);
            }
            case 4: {
                String documentId = (String)second;
                final NFSHelper.Companion companion = NFSHelper.Companion;
                final NFSHelper instance = companion.getInstance();
                // The document id is resolved to an NFS file before the try block, so a failure in
                // this lookup is not caught below.
                final Nfs3File fileByDocumentIdSafe = instance.getFileByDocumentIdSafe(documentId);
                // 1 when the file existed and was deleted, otherwise 0
                int fileExistWithTimeout = 0;
                try {
                    final NFSFileOperator instance2 = NFSFileOperator.INSTANCE;
                    // The same 10000 timeout argument goes to both the existence check and the
                    // delete. A missing file and any thrown error are logged; a delete that
                    // returns false leaves the result at 0 without a log line.
                    if (instance2.getFileExistWithTimeout(fileByDocumentIdSafe, 10000L)) {
                        if (instance2.deleteFileWithTimeout(fileByDocumentIdSafe, 10000L)) {
                            fileExistWithTimeout = 1;
                        }
                    } else {
                        LogUtils.e("NFSFileProvider", "deleteDocument: documentId=" + documentId + " failed! not exists.");
                    }
                }
                catch (Throwable t) {
                    String absolutePath;
                    // The lookup may have produced null, in which case the log prints null instead
                    // of a path.
                    if (fileByDocumentIdSafe != null) {
                        absolutePath = fileByDocumentIdSafe.getAbsolutePath();
                    }
                    else {
                        absolutePath = null;
                    }
                    LogUtils.e("NFSFileProvider", "deleteDocument error! " + absolutePath + "  " + t);
                }
                // Boxed as an Integer, either 1 or 0.
                return (Object)fileExistWithTimeout;
            }
            case 5: {
                return NFSFileOperator.renameTo((Nfs3File)this.target, (Nfs3File)this.second);
            }
            case 6: {
                return NfsDocumentResolver.resolveFileByDocumentId((NfsDocumentResolver)this.target, (String)this.second);
            }
            case 7: {
                return SelectFileProvider.deleteDocumentBody((SelectFileProvider)this.target, (String)this.second);
            }
            case 8: {
                ((ValueSupplierFunction)((CachedBleDeviceManager)this.second).uwbEntries).getClass();
                MultiStrategyHelper multiStrategyHelper = new MultiStrategyHelper(15);
                SettingsActivity settingsActivity = (SettingsActivity) target;
                return new ContextHolder2(settingsActivity, multiStrategyHelper);
            }
            default: {
                return Validate.a((String) target, (Object[]) second);
            }
        }
    }
}
