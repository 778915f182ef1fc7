// Stand-in for androidx.viewbinding.ViewBinding from the Android data-binding/view-binding
// runtime (androidx.databinding:viewbinding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type which binds the views in a layout XML to fields. */
public interface ViewBinding {
    /** Returns the outermost View in the associated layout file. */
    @NonNull
    View getRoot();
}
