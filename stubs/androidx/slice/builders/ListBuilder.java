// Stand-in for androidx.slice.builders.ListBuilder from androidx.slice:slice-builders, which no
// registry here serves: builds a list slice for a uri from rows.
package androidx.slice.builders;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.slice.Slice;

import java.util.ArrayList;
import java.util.List;

public class ListBuilder {
    /** Time to live meaning the content never goes stale. */
    public static final long INFINITY = -1;

    private final Uri mUri;
    private final long mTtl;
    private final List<Slice.Row> mRows = new ArrayList<>();

    public ListBuilder(@NonNull Context context, @NonNull Uri uri, long ttl) {
        mUri = uri;
        mTtl = ttl;
    }

    @NonNull
    public ListBuilder addRow(@NonNull RowBuilder builder) {
        mRows.add(new Slice.Row(builder.mTitle, builder.mPrimaryAction));
        return this;
    }

    @NonNull
    public Slice build() {
        return new Slice(mUri, mRows);
    }

    public static class RowBuilder {
        private CharSequence mTitle;
        private SliceAction mPrimaryAction;

        public RowBuilder() {
        }

        @NonNull
        public RowBuilder setTitle(@NonNull CharSequence title) {
            mTitle = title;
            return this;
        }

        @NonNull
        public RowBuilder setPrimaryAction(@NonNull SliceAction action) {
            mPrimaryAction = action;
            return this;
        }
    }
}
