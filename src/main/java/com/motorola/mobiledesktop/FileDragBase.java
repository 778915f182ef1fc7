/*
 * Turns a list of items of mixed kinds into one drag-and-drop ClipData, loads rounded preview
 * images for items through Glide, and refreshes the drag shadow of a view while a drag runs.
 * Subclasses decide how an item is read: its display name, content and source Uris, and whether it
 * is text, HTML, previewable or draggable. buildClipData sends text and HTML items straight into
 * clip items, groups file items by MIME type prefix, looks each group up in MediaStore by display
 * name, and falls back to each item's source Uri for names without a single match.
 * updateDragShadow2 acts only once dragShadowBuilder and viewRef have both been assigned.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Base class for handling drag and drop operations on different types of files.
 *
 * This class provides functionality to:
 * - Handle drag and drop of files, HTML content, and plain text
 * - Generate preview thumbnails for different file types
 * - Manage drag shadows and visual feedback during drag operations
 * - Support multiple file types and formats
 *
 */
public abstract class FileDragBase {

    /**
     * Both sizes are read from the application's resources when the class is loaded, so
     * MobileDesktopApplication.instance must already be set before this class is first used, or
     * class initialisation fails.
     */
    public static final int SMALL_PADDING =
        MobileDesktopApplication.instance.getResources().getDimensionPixelSize(R.dimen.dp_4);
    public static final int LARGE_SIZE =
        MobileDesktopApplication.instance.getResources().getDimensionPixelSize(R.dimen.dp_20);
    /**
     * A dimension resource id, not a pixel value; each load converts it to pixels with
     * getDimension before handing it to RoundedCorners.
     */
    public static final int CORNER_DIMEN = R.dimen.dp_8;
    private static final String TAG = "FileDragBase";
    /**
     * The shadow whose view updateDragShadow2 re-measures and passes back to the view held in
     * viewRef.
     */
    public View.DragShadowBuilder dragShadowBuilder;
    public float downX;
    public float downY;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * (drag-end callback, weak item, weak view): what AnimationRunnable kind 0 reads when the drag ends.
     */
    public kotlin.Triple sourceProvider;
    /**
     * Weak reference to the view whose updateDragShadow call replaces the current shadow, so
     * holding it does not keep the view alive; it must be assigned whenever dragShadowBuilder is
     * set, since updateDragShadow2 dereferences it after checking only the builder.
     */
    public WeakReference viewRef;
    public boolean dragStarted = false;
    public boolean dragCancelled = false;
    public final AnimationRunnable dragCallback = new AnimationRunnable(this, 0);

    /**
     * Builds a ClipData object from a list of items for drag operations.
     *
     * This method processes different types of items (plain text, HTML, files) and converts
     * them into a ClipData object that can be used in drag and drop operations.
     *
     * @param items List of items to be included in the ClipData
     * @return ClipData object containing the processed items
     */
    public ClipData buildClipData(ArrayList items) {
        try {
            // Stays null until the first usable item; that item's kind fixes the clip description
            // and every later item is appended. If every item is skipped, for example file items
            // with empty display names, the method returns null.
            ClipData clipData = null;

            // An empty list still yields a non-null ClipData, with an empty label, no MIME types
            // and a single item holding a null Uri.
            if (items.isEmpty()) {
                return new ClipData("", new String[] {}, new ClipData.Item((Uri) null));
            }
            // Gathers the MIME type of every item, text ones included, but the set only reaches
            // the description when a file item creates the clip.
            Set<String> mimeSet = new HashSet<>();
            // <type, Map<name, contentObject>>
            Map<String, Map<String, Object>> typeNameContentMap = new HashMap<>();
            for (Object content : items) {
                String mimeType = getMimeType(content);
                mimeSet.add(mimeType);
                // The prefix keeps the slash, e.g. "image/jpeg" gives "image/" and
                // "application/octet-stream" gives "application/", so all images share one group
                // and one query.
                String type = mimeType.substring(0, mimeType.indexOf("/") + 1);
                // Plain text is tested before HTML, so an item that reports both becomes a
                // plain-text clip item.
                if (isPlainText(content)) {
                    if (clipData == null) {
                        clipData =
                                ClipData.newPlainText(
                                        "smart_connect_drag_clip_data_description", getClipText(content));
                    } else {
                        clipData.addItem(new ClipData.Item(getClipText(content)));
                    }
                    continue;
                }

                if (isHtml(content)) {
                    // Each HTML item contributes both a text form and an HTML form derived from
                    // the same clip text.
                    String clipContent = getClipText(content);
                    if (clipData == null) {
                        clipData =
                                ClipData.newHtmlText(
                                        "smart_connect_drag_clip_data_description",
                                        SharehubFilesUtils.getTextFromFileContent(clipContent),
                                        SharehubFilesUtils.getHtmlFromContent(clipContent));
                    } else {
                        clipData.addItem(
                                new ClipData.Item(
                                        SharehubFilesUtils.getTextFromFileContent(clipContent),
                                        SharehubFilesUtils.getHtmlFromContent(clipContent)));
                    }
                    continue;
                }

                // File process
                String fullName = getDisplayName(content);
                // A file item without a display name is dropped without notice.
                if (TextUtils.isEmpty(fullName)) continue;

                // Keyed by the part after the last slash, e.g. "DCIM/Camera/a.jpg" becomes
                // "a.jpg". An item whose name is already taken by another item of the same type
                // is keyed by its source Uri instead, which no MediaStore name matches.
                String name = fullName.substring(fullName.lastIndexOf("/") + 1);
                Map<String, Object> sameType = typeNameContentMap.get(type);
                // isSameItem defaults to Objects.equals, so the same item listed twice keeps one
                // entry under its file name instead of being moved to its Uri key.
                if (sameType != null && sameType.containsKey(name)
                        && !isSameItem(sameType.get(name), content)) {
                    name = String.valueOf(getSourceUri(content));
                }
                // A later item under an existing key in the same group replaces the earlier one.
                if (typeNameContentMap.containsKey(type)) {
                    typeNameContentMap.get(type).put(name, content);
                } else {
                    Map<String, Object> nameContentMap = new HashMap<>();
                    nameContentMap.put(name, content);
                    typeNameContentMap.put(type, nameContentMap);
                }
            }

            // One MediaStore query is made per MIME prefix group; groups and the Uris within them
            // are visited in HashMap order, so clip items need not follow the input order.
            for (String type : typeNameContentMap.keySet()) {
                Map<String, Object> nameMap = typeNameContentMap.get(type);
                MotoDesktopLog.debug(TAG, "getUriMapByNameKeyForSingleType, type: " + type + " nameMap size : " + nameMap.size());
                HashMap<String, Uri> nameUriMap = nameMap.isEmpty() ? new HashMap<>() : null;
                if (nameUriMap == null) {
                    // collect query condition
                    Uri uri;
                    // Image, video and audio groups are looked up in their own MediaStore
                    // collections; every other prefix, such as "text/" or "application/", searches
                    // the generic external Files collection.
                    if (type.startsWith("image/")) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.startsWith("video/")) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.startsWith("audio/")) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        uri = MediaStore.Files.getContentUri("external");
                    }
                    String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME};

                    // build sql query
                    StringBuilder selection = new StringBuilder();
                    selection.append(MediaStore.MediaColumns.DISPLAY_NAME);
                    int size = nameMap.size();
                    // Builds one placeholder per name, e.g. three names give "DISPLAY_NAME IN (?,
                    // ?, ?)"; the names themselves are bound through selectionArgs, taken from the
                    // same key set so the counts always match.
                    StringBuilder orClause = new StringBuilder(" IN (");
                    for (int i = 0; i < size; i++) {
                        if (i > 0) {
                            orClause.append(", ");
                        }
                        orClause.append("?");
                    }
                    orClause.append(")");
                    selection.append(orClause);

                    // from mediaStore
                    String[] selectionArgs =
                        nameMap.keySet().toArray(new String[0]);
                    ContentResolver contentResolver =
                        MobileDesktopApplication.instance.getContentResolver();
                    nameUriMap = new HashMap<>();
                    Cursor cursor = null;
                    try {
                        cursor =
                            contentResolver.query(
                                uri,
                                projection,
                                selection.toString(),
                                selectionArgs,
                                null);
                        if (cursor != null) {
                            int nameIndex =
                                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                            // MediaStore.Images.Media._ID names the same column as
                            // MediaColumns._ID, so this lookup works for every collection chosen
                            // above.
                            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                            Set<String> seenNames = new HashSet<>();
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(idIndex);
                                // The row Uri is the collection Uri with the row id appended as
                                // its last path segment.
                                Uri contentUri = ContentUris.withAppendedId(uri, id);
                                // A display name shared by several rows is ambiguous, so it falls
                                // back to its source Uri.
                                String rowName = cursor.getString(nameIndex);
                                // Example: three rows named "a.jpg" — the first maps the name, the
                                // second finds it already seen and removes it, the third removes
                                // it again, so "a.jpg" ends with no MediaStore Uri.
                                if (seenNames.add(rowName)) {
                                    nameUriMap.put(rowName, contentUri);
                                } else {
                                    nameUriMap.remove(rowName);
                                }
                            }
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.warn(TAG, "Error finding MediaStore URI:" + e.getMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    MotoDesktopLog.debug(TAG, "getUriMapByNameKey, uri from mediaStore length: " + nameUriMap.size());

                    // fall back to the source uri for names not found in MediaStore
                    resolveMediaUris(nameMap, nameUriMap);
                }

                // Each resolved Uri becomes one clip item; if no text item came first, the first
                // Uri creates the clip with a description listing every MIME type gathered above.
                for (Uri uri : nameUriMap.values()) {
                    if (clipData == null) {
                        clipData =
                                new ClipData(
                                        new ClipDescription(
                                                "smart_connect_drag_clip_data_description",
                                                mimeSet.toArray(new String[0])),
                                        new ClipData.Item(uri));
                    } else {
                        clipData.addItem(new ClipData.Item(uri));
                    }
                }
            }
            // Null when no item produced a clip item.
            return clipData;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Default for items that carry no text; subclasses that report plain-text or HTML items supply
     * the text here.
     */
    public String getClipText(Object object) {
        return "";
    }

    public abstract String getDisplayName(Object object);

    /**
     * Plain-text items are always "text/plain". Otherwise the part after the last dot of the
     * display name is looked up in MimeTypeMap, e.g. "report.pdf" looks up "pdf" and "a.tar.gz"
     * looks up "gz"; no name, no dot or an unknown extension leaves "application/octet-stream".
     */
    public final String getMimeType(Object item) {
        String mimeType = "application/octet-stream";
        if (isPlainText(item)) {
            mimeType = "text/plain";
        } else {
            String fullName = getDisplayName(item);
            if (!TextUtils.isEmpty(fullName)) {
                int indexExt = fullName.lastIndexOf(".");
                if (indexExt > -1) {
                    String fileExt = fullName.substring(indexExt + 1);
                    String mimeTypeFromExt =
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                    if (mimeTypeFromExt != null) {
                        mimeType = mimeTypeFromExt;
                    }
                }
            }
        }
        return mimeType;
    }

    public abstract int getSize(Object object);

    public abstract Uri getContentUri(Object object);

    public abstract Uri getSourceUri(Object object);

    /**
     * Stops at the first item that is not draggable; an empty list counts as all draggable.
     */
    public boolean isAllDraggable(ArrayList items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!isDraggable(obj)) {
                return false;
            }
        }
        return true;
    }

    public abstract boolean isPreviewable(Object object);

    public abstract boolean isDraggable(Object object);

    /**
     * Default reports no item as HTML, so items take the file path unless a subclass overrides
     * this.
     */
    public boolean isHtml(Object item) {
        return false;
    }

    public abstract boolean isLocal(Object object);

    /**
     * Default reports no item as plain text, so items take the file path unless a subclass
     * overrides this.
     */
    public boolean isPlainText(Object item) {
        return false;
    }

    public abstract boolean isSelectable(Object object);

    /**
     * Used by buildClipData to tell a repeated item apart from a different item that has the same
     * file name.
     */
    public boolean isSameItem(Object obj1, Object obj2) {
        return Objects.equals(obj1, obj2);
    }

    /**
     * The drawable is center-cropped, rounded by CORNER_DIMEN and shown in imageView, with
     * ImageLoadListener observing the outcome.
     */
    public final void loadThumbnail(ImageView imageView, Drawable drawable) {
        RequestBuilder glideRequestBuilderT =
            (RequestBuilder)
                Glide.with(imageView.getContext())
                    .load(drawable)
                    .transform(new CenterCropTransform(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                            (int) imageView.getResources().getDimension(CORNER_DIMEN)));
        glideRequestBuilderT.listener(new ImageLoadListener(this, imageView))
            .into(imageView);
    }

    /**
     * Previewable items are loaded from their content Uri, others with their display name string
     * as the Glide model; both paths use automatic disk caching, show the unknown-file drawable on
     * error and apply the same crop and rounded corners.
     */
    public final void loadPreview(ImageView imageView, Object object) {
        int i;
        if (isPreviewable(object)) {
            Uri contentUri = getContentUri(object);
            RequestBuilder glideRequestBuilderD =
                (RequestBuilder)
                Glide.with(imageView.getContext())
                    .load(contentUri)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
            RequestBuilder glideRequestBuilderE_1 =
                (RequestBuilder)
                glideRequestBuilderD
                    .error(R.drawable.ic_rf8_ai_search_file_unknown);
            i = CORNER_DIMEN;
            RequestBuilder glideRequestBuilderT =
                (RequestBuilder)
                glideRequestBuilderE_1.transform(
                    new CenterCropTransform(),
                    new com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                        (int) imageView.getResources().getDimension(i)));
            glideRequestBuilderT.listener(new ImageLoadListener(this, imageView))
                .into(imageView);
        } else {
            String name = getDisplayName(object);
            RequestBuilder glideRequestBuilderD =
                (RequestBuilder)
                Glide.with(imageView.getContext())
                    .load(name)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
            RequestBuilder glideRequestBuilderE =
                (RequestBuilder)
                glideRequestBuilderD
                    .error(R.drawable.ic_rf8_ai_search_file_unknown);
            i = CORNER_DIMEN;
            RequestBuilder glideRequestBuilderT =
                (RequestBuilder)
                glideRequestBuilderE.transform(
                    new CenterCropTransform(),
                    new com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                        (int) imageView.getResources().getDimension(i)));
            glideRequestBuilderT.listener(new ImageLoadListener(this, imageView))
                .into(imageView);
        }
    }

    /**
     * Fills uriMap in place: a name that already has a MediaStore Uri keeps it, and every other
     * name gets the source Uri of its item.
     */
    public void resolveMediaUris(
        Map<String, Object> nameMap, HashMap<String, Uri> uriMap) {
        for (String name : nameMap.keySet()) {
            if (!uriMap.containsKey(name)) {
                uriMap.put(name, getSourceUri(nameMap.get(name)));
            }
        }
    }

    /**
     * Only exceptions thrown while the request is being set up are caught and logged here;
     * failures during the load itself are delivered to ImageLoadListener.
     */
    public final void loadPreviewSafe(ImageView imageView, Object object) {
        try {
            loadPreview(imageView, object);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "setDragShadowBottom() Exception", e);
        }
    }

    /**
     * Both specs are UNSPECIFIED with size 0, so the view measures to its natural size; it is then
     * laid out at the origin because the shadow builder sizes and draws the shadow from the view's
     * laid-out bounds, and only then does View.updateDragShadow replace the shadow of the drag in
     * progress.
     */
    public final void updateDragShadow2() {
        if (dragShadowBuilder != null && viewRef.get() != null) {
            View view = dragShadowBuilder.getView();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
            view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

            ((View) viewRef.get()).updateDragShadow(dragShadowBuilder);
        }
    }
}
