// Stand-in for androidx.slice.SliceProvider from androidx.slice:slice-core, which no registry here
// serves. A content provider that answers slice uris through onBindSlice; like the library's, its
// table operations do nothing. Slices are asked for with call("bind_slice", null, extras) where
// extras hold the uri under "slice_uri"; the answer holds the slice's rows' titles under
// "slice_titles" (there is no slice host on this device to hand the parcelled slice to).
package androidx.slice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public abstract class SliceProvider extends ContentProvider {
    public static final String METHOD_SLICE = "bind_slice";
    public static final String EXTRA_BIND_URI = "slice_uri";
    public static final String EXTRA_TITLES = "slice_titles";

    private final String[] mAutoGrantPermissions;

    public SliceProvider(@NonNull String... autoGrantPermissions) {
        mAutoGrantPermissions = autoGrantPermissions;
    }

    public SliceProvider() {
        mAutoGrantPermissions = new String[0];
    }

    /** Permissions whose holders may bind this provider's slices without asking. */
    public String[] getAutoGrantPermissions() {
        return mAutoGrantPermissions;
    }

    public boolean onCreateSliceProvider() {
        return true;
    }

    @Nullable
    public abstract Slice onBindSlice(@NonNull Uri sliceUri);

    @Override
    public final boolean onCreate() {
        return onCreateSliceProvider();
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if (METHOD_SLICE.equals(method) && extras != null) {
            Uri uri = extras.getParcelable(EXTRA_BIND_URI);
            if (uri == null) {
                return null;
            }
            Slice slice = onBindSlice(uri);
            Bundle result = new Bundle();
            ArrayList<String> titles = new ArrayList<>();
            if (slice != null) {
                for (Slice.Row row : slice.getRows()) {
                    titles.add(String.valueOf(row.title));
                }
            }
            result.putStringArrayList(EXTRA_TITLES, slice == null ? null : titles);
            return result;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        return "vnd.android.slice";
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
