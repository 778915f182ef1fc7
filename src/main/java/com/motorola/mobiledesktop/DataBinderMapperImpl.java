/*
 * Data-binding mapper for this module's single bound layout. A layout resource id is first
 * translated through layoutIds into a local constant and the root view's tag is checked. For the
 * screen-share layout, the view tree is then scanned into nine slots that feed a new binding.
 * getLayoutId does the reverse lookup from tag string to layout id, and collectDependencies lists
 * the library mappers consulted alongside this one.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.mobiledesktop.screenshare.ScreenShareFrameLayout;
import com.motorola.mobiledesktop.screenshare.ui.MovableFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Value layoutIds stores for the screen-share layout; 0 is reserved for unknown ids because
     * SparseIntArray.get returns 0 for missing keys.
     */
    private static final int LAYOUT_ACTIVITYSCREENSHARE = 1;

    /**
     * Keyed by R.layout id, valued by the local constant; filled once in the static initializer.
     */
    public static final SparseIntArray layoutIds;

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lenovo.hec.vault.DataBinderMapperImpl());
        result.add(new com.motorola.leanbacklauncher.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding dataBinder = null;
        // Ids this module does not own read as 0, so the method falls through and returns null for
        // them.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Without a tag the layout variant cannot be identified, so the call fails instead of
            // binding the wrong views.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_ACTIVITYSCREENSHARE) {
                // Only this exact variant tag is accepted; any other tag for a known layout throws
                // below.
                if ("layout/activity_screen_share_0".equals(tag)) {
                    // Collects 9 views into an array by position, index 0 being the root, using
                    // the binding class's id table; the entries are then cast to their view types.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 9, null, ScreenShareBinding2.viewsWithIds);
                    RelativeLayout relativeLayout = (RelativeLayout) bindings[6];
                    TextView textView = (TextView) bindings[8];
                    View dividerView = (View) bindings[1];
                    MovableFloatingActionButton floatingButton = (MovableFloatingActionButton) bindings[4];
                    LinearLayout linearLayout = (LinearLayout) bindings[7];
                    ImageView imageView = (ImageView) bindings[5];
                    ScreenShareFrameLayout frameLayout = (ScreenShareFrameLayout) bindings[0];
                    SurfaceViewRenderer renderer = (SurfaceViewRenderer) bindings[3];
                    SurfaceView surfaceView = (SurfaceView) bindings[2];
                    ScreenShareBinding2 binding = new ScreenShareBinding2(null, view, floatingButton, frameLayout, renderer, surfaceView);
                    // -1L sets every dirty bit, so the first binding pass refreshes all
                    // expressions.
                    binding.dirtyFlags = -1L;
                    // Clears the tag on the binding's root layout, then stores the binding on the
                    // view as its root tag.
                    binding.rootLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    dataBinder = binding;
                } else {
                    throw new IllegalArgumentException("The tag for activity_screen_share is invalid. Received: " + tag);
                }
            }
        }
        return dataBinder;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // An empty array returns null before any lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a known id only the tag presence is checked; no multi-view layout is mapped here, so
        // the result is still null.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag yields 0, the same "no layout" value as an unrecognized tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.keys.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    /**
     * Maps the tag data binding leaves on a layout's root view ("layout/" plus the file name plus
     * "_0") back to the R.layout id.
     */
    public static class LayoutIdLookup {
        static final HashMap<String, Integer> keys = new HashMap<String, Integer>(1);

        static {
            keys.put("layout/activity_screen_share_0", R.layout.activity_screen_share);
        }

        private LayoutIdLookup() {}
    }

    static {
        // For example, layoutIds.get(R.layout.activity_screen_share) then returns 1, matching
        // LAYOUT_ACTIVITYSCREENSHARE in getDataBinder.
        int next = R.layout.activity_screen_share;
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(next, 1);
    }
}
