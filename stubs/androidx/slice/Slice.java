// Stand-in for androidx.slice.Slice from androidx.slice:slice-core, which no registry here serves.
// A slice is the content a SliceProvider returns for a uri; here it keeps the rows ListBuilder
// added (title and primary action) or the framework slice it wraps.
package androidx.slice;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.slice.builders.SliceAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Slice {
    /** One row of a list slice. */
    public static final class Row {
        public final CharSequence title;
        public final SliceAction primaryAction;

        public Row(CharSequence title, SliceAction primaryAction) {
            this.title = title;
            this.primaryAction = primaryAction;
        }
    }

    private final Uri mUri;
    private final List<Row> mRows;
    private final android.app.slice.Slice mFrameworkSlice;

    public Slice(@NonNull Uri uri, @NonNull List<Row> rows) {
        mUri = uri;
        mRows = Collections.unmodifiableList(new ArrayList<>(rows));
        mFrameworkSlice = null;
    }

    Slice(@NonNull android.app.slice.Slice frameworkSlice) {
        mUri = frameworkSlice.getUri();
        mRows = Collections.emptyList();
        mFrameworkSlice = frameworkSlice;
    }

    @NonNull
    public Uri getUri() {
        return mUri;
    }

    @NonNull
    public List<Row> getRows() {
        return mRows;
    }

    /** The framework slice this one wraps (SliceConvert.wrap), or null. */
    @Nullable
    public android.app.slice.Slice getFrameworkSlice() {
        return mFrameworkSlice;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Slice{uri=").append(mUri);
        for (Row row : mRows) {
            sb.append(", row=").append(row.title);
        }
        return sb.append('}').toString();
    }
}
