package com.motorola.mobiledesktop.start;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * A host class: Android's ContentResolver hands a query in the selection form to the provider as a query bundle
 * (ContentResolver.createSqlQueryBundle), which a DocumentsProvider takes (it refuses the selection form).
 * Robolectric calls the provider's selection form; here it goes the bundle way as on a device.
 */
@Implements(ContentResolver.class)
public class ContentResolverHost extends ShadowContentResolver {

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal cancellationSignal) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), cancellationSignal);
    }
}
