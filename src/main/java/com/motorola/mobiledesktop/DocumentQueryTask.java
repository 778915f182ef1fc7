/*
 * A Supplier whose get() runs one of four bodies chosen by an integer variant, with the four
 * untyped constructor slots cast back to the argument types that body needs. Variants 0, 2 and 3
 * only forward their slots to static methods and return that result. Variant 1 is the category
 * query: it reads device id, category, offset and limit from a Bundle, maps the device id to a
 * root document id through NFSHelper.nfsRootDeviceMap, and for the files category may narrow that
 * root to a document path taken from the uri. It then checks that the remote NFS version supports
 * categories, fetches the entries and appends one row per entry to the supplied MatrixCursor. The
 * cursor is the real output of variant 1, which returns Unit.INSTANCE on every path.
 */
package com.motorola.mobiledesktop;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.emc.ecs.nfsclient.nfs.NfsCategoryDirectoryEntry;
import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileOperator;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.lenovo.hec.lenovoextend.nfsclientlib.SelectFileProvider;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;
import com.syteza.continuity.board.util.Constants;

import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import kotlin.Unit;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.store.Locale;
import org.w3c.dom.DocumentType;

public final class DocumentQueryTask implements Supplier<Object> {
    /**
     * Chooses the branch in get(); the general constructor takes it from its caller, and the
     * four-string-style constructor fixes it at 3, which lands in the default branch.
     */
    public final int variant;
    /**
     * These four slots carry different types per variant; in variant 1, db is the Uri, srcName the
     * Bundle and stylesheetFactory the MatrixCursor, while this slot goes unused.
     */
    public final Object Impl;
    public final Comparable db;
    public final Object srcName;
    public final Object stylesheetFactory;

    /**
     * Callers must pass objects whose runtime types match the casts in the branch for i, or get()
     * throws ClassCastException.
     */
    public DocumentQueryTask(Object obj, Comparable comparable, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.Impl = obj;
        this.db = comparable;
        this.srcName = obj2;
        this.stylesheetFactory = obj3;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                Locale locale = (Locale) this.Impl;
                return DomImpl.domImplementation_createDocument(locale, (String) this.db, (String) this.srcName, (DocumentType) this.stylesheetFactory);
            case 1:
                Uri uri2 = (Uri) this.db;
                Bundle bundle = (Bundle) this.srcName;
                MatrixCursor matrixCursor = (MatrixCursor) this.stylesheetFactory;
                String str = Constants.CATEGORY_PARAMS_DEVICE_ID;
                // Missing keys fall back to null or -1, so an absent parameter fails the check
                // below instead of reading as a real value.
                String string = bundle.getString(str, null);
                String str2 = Constants.CATEGORY_PARAMS_CATEGORY;
                int i = bundle.getInt(str2, -1);
                String str3 = Constants.CATEGORY_PARAMS_OFFSET;
                int i2 = bundle.getInt(str3, -1);
                String str4 = Constants.CATEGORY_PARAMS_LIMIT;
                int i3 = bundle.getInt(str4, -1);
                // Offset and limit of zero pass; only negatives fail. A bundle with no limit gives
                // -1, so the error is logged and the cursor is left untouched.
                if (string == null || i < 0 || i2 < 0 || i3 < 0) {
                    StringBuilder m = new StringBuilder("Failed to query category documents, params is wrong: deviceId: ");
                    m.append(string);
                    m.append(", category: ");
                    m.append(i);
                    m.append(", offset: ");
                    m.append(i2);
                    m.append(", limit: ");
                    m.append(i3);
                    LogUtils.e("NFSFileProvider", m.toString());
                    return Unit.INSTANCE;
                }
                StringBuilder m2 = new StringBuilder("queryCategoryDocuments, uri path: ");
                m2.append(uri2.getPath());
                m2.append(", params: [");
                m2.append(string);
                m2.append(", ");
                m2.append(i);
                m2.append(", ");
                m2.append(i2);
                m2.append(", ");
                m2.append(i3);
                m2.append("]");
                LogUtils.i("NFSFileProvider", m2.toString());
                // An unknown device id yields null, and the method returns with no rows and no
                // log.
                String documentId = NFSHelper.nfsRootDeviceMap.get(string);
                if (documentId != null) {
                    if (i == Constants.CATEGORY_TYPE_FILES) {
                        String path = uri2.getPath();
                        // A uri path that already holds a document location inside the device root replaces the device root
                        if (path != null && StringSearch.contains(path, ":/", false)) {
                            String path2 = uri2.getPath();
                            // The uri path with "/document/" replaced by an empty string becomes
                            // the candidate document id.
                            String requestedDocumentId = StringReplacer.replace(path2, "/document/", "");
                            // A candidate that is neither the root nor a path under it, or that
                            // climbs with "..", is refused and no rows are added.
                            if (!isWithinRoot(documentId, requestedDocumentId)) {
                                LogUtils.e("NFSFileProvider", "Failed to query category documents, documentId is outside device root, deviceId: " + string + ", documentId: " + requestedDocumentId);
                                return Unit.INSTANCE;
                            }
                            documentId = requestedDocumentId;
                        }
                    }
                    // A null file means the id did not resolve; the error is logged and Unit is
                    // returned with an empty result.
                    Nfs3File fileByDocumentIdSafe = NFSHelper.Companion.getInstance().getFileByDocumentIdSafe(documentId);
                    if (fileByDocumentIdSafe == null) {
                        LogUtils.e("NFSFileProvider", "Failed to query category documents, nfs3 is null, deviceId: " + string + ", documentId: " + documentId);
                    } else if (fileByDocumentIdSafe.getNfsVersion() < Nfs3File.categoryVersion) {
                        int nfsVersion = fileByDocumentIdSafe.getNfsVersion();
                        LogUtils.e("NFSFileProvider", "Failed to query category documents, remote does not support Category, deviceId: " + string + ", documentId: " + documentId + ", remote version:" + nfsVersion);
                    } else {
                        try {
                            // Arguments go as file, offset, limit, category, then a timeout of
                            // 10000; a null list returns early and skips the summary log below.
                            List<NfsCategoryDirectoryEntry> fileCategoryListWithTimeout = NFSFileOperator.INSTANCE.getFileCategoryListWithTimeout(fileByDocumentIdSafe, i2, i3, i, 10000L);
                            if (fileCategoryListWithTimeout == null) {
                                return Unit.INSTANCE;
                            }
                            Iterator<NfsCategoryDirectoryEntry> it = fileCategoryListWithTimeout.iterator();
                            while (it.hasNext()) {
                                NfsCategoryDirectoryEntry nfsCategoryDirectoryEntry = it.next();
                                // filePath keeps the raw remote path unless the drive-letter test
                                // below replaces it with the normalized form.
                                String filePath = nfsCategoryDirectoryEntry.getFilePath();
                                String filePath2 = nfsCategoryDirectoryEntry.getFilePath();
                                // Paths starting with a drive letter come from a Windows remote
                                Pattern compile = Pattern.compile("^[A-Za-z]:[\\\\/].*");
                                if (compile.matcher(filePath2).matches()) {
                                    filePath = NFSFileProvider.normalizePath(nfsCategoryDirectoryEntry.getFilePath());
                                }
                                String rowDocumentId;
                                // Files-category rows are addressed under the resolved document
                                // id, so documentId "dev:/docs" and name "a.txt" give
                                // "dev:/docs/a.txt".
                                if (i == Constants.CATEGORY_TYPE_FILES) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(documentId);
                                    sb.append("/");
                                    sb.append(nfsCategoryDirectoryEntry.getFileName());
                                    rowDocumentId = sb.toString();
                                } else {
                                    // Other categories append filePath from the index that
                                    // StringSearch.indexOf returns for "/" onto documentId.
                                    int slashIndex = StringSearch.indexOf(filePath, "/", 0, false, 6);
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(documentId);
                                    String substring = filePath.substring(slashIndex);
                                    sb2.append(substring);
                                    rowDocumentId = sb2.toString();
                                }
                                // The thumbnail column stays empty except for image and video
                                // entries, which get their document id plus
                                // Constants.THUMBNAIL_SUFFIX.
                                String str5 = "";
                                if (nfsCategoryDirectoryEntry.getFileType() == Constants.SMART_SHARE_IMAGE_TYPE || nfsCategoryDirectoryEntry.getFileType() == Constants.SMART_SHARE_VIDEO_TYPE) {
                                    str5 = rowDocumentId + Constants.THUMBNAIL_SUFFIX;
                                }
                                // RowBuilder.add by name sets only columns that exist in the
                                // cursor's projection; note the mime_type column receives the
                                // integer file type.
                                matrixCursor.newRow().add(Constants.COLUMN_MEDIA_FILE_ID, nfsCategoryDirectoryEntry.getFileId()).add("_data", filePath).add("last_modified", Long.valueOf(nfsCategoryDirectoryEntry.getFileModifyDate())).add("date_added", Long.valueOf(nfsCategoryDirectoryEntry.getFileCreatedDate())).add("_display_name", nfsCategoryDirectoryEntry.getFileName()).add("_size", Long.valueOf(nfsCategoryDirectoryEntry.getFileSize())).add("mime_type", Integer.valueOf(nfsCategoryDirectoryEntry.getFileType())).add("document_id", rowDocumentId).add(Constants.COLUMN_MEDIA_THUMBNAIL, str5).add(Constants.COLUMN_MEDIA_LIVE_PHOTO, Integer.valueOf(nfsCategoryDirectoryEntry.getIsAlive())).add(Constants.COLUMN_MEDIA_CLOUD_PHOTO, Integer.valueOf(nfsCategoryDirectoryEntry.getIsCloud())).add(Constants.COLUMN_MEDIA_SNAPSHOT_PHOTO, Integer.valueOf(nfsCategoryDirectoryEntry.getIsSnapshot()));
                            }
                        } catch (Exception e) {
                            // Rows added before the exception stay in the cursor, so a partial
                            // list can still reach the caller.
                            LogUtils.e("NFSFileProvider", "Failed to query category documents, deviceId: " + string + ", documentId: " + documentId + ", exception occur", e);
                            return Unit.INSTANCE;
                        }
                        // getCount covers the whole cursor, including any rows it held before this
                        // query.
                        int count = matrixCursor.getCount();
                        StringBuilder m3 = new StringBuilder("queryCategoryDocuments, documentId: ");
                        m3.append(documentId);
                        m3.append(", params: [");
                        m3.append(string);
                        m3.append(", ");
                        m3.append(i);
                        m3.append(", ");
                        m3.append(i2);
                        m3.append(", ");
                        m3.append(i3);
                        m3.append("], data size: ");
                        m3.append(count);
                        LogUtils.i("NFSFileProvider", m3.toString());
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Slot order for this call is provider, document id string, cursor, projection
                // array.
                return SelectFileProvider.queryChildDocumentsBody((SelectFileProvider) this.Impl, (String) this.db, (MatrixCursor) this.srcName, (String[]) this.stylesheetFactory);
            default:
                // Reached by variant 3 and by any other value; with the second constructor the
                // arguments arrive in that constructor's own parameter order.
                return SelectFileProvider.createDocumentBody((String) this.db, (String) this.srcName, (String) this.Impl, (SelectFileProvider) this.stylesheetFactory);
        }
    }

    /**
     * Accepts the root itself, or a path beginning with root plus "/" whose remaining segments,
     * split on "/" or "\", contain no "..". With root "dev:/docs", "dev:/docs/a/b" passes,
     * "dev:/docs/a/../b" fails, and "dev:/docsX/a" fails because the prefix is "dev:/docs/".
     */
    private static boolean isWithinRoot(String root, String candidate) {
        if (candidate.equals(root)) {
            return true;
        }
        String prefix = root.endsWith("/") ? root : root + "/";
        if (!candidate.startsWith(prefix)) {
            return false;
        }
        for (String segment : candidate.substring(prefix.length()).split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores str, str2 and str3 so the default branch hands them back to createDocumentBody in
     * this same order, followed by the provider.
     */
    public DocumentQueryTask(String str, String str2, String str3, SelectFileProvider selectFileProvider) {
        this.variant = 3;
        this.db = str;
        this.srcName = str2;
        this.Impl = str3;
        this.stylesheetFactory = selectFileProvider;
    }
}
