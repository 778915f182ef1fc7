// Stand-in for androidx.slice.SliceConvert from androidx.slice:slice-core, which no registry here
// serves: wraps a framework slice (from SliceManager.bindSlice) as an androidx Slice.
package androidx.slice;

import android.content.Context;

import androidx.annotation.Nullable;

public final class SliceConvert {
    private SliceConvert() {
    }

    @Nullable
    public static Slice wrap(@Nullable android.app.slice.Slice slice, Context context) {
        return slice == null ? null : new Slice(slice);
    }
}
