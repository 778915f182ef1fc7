/*
 * Data-binding mapper for this module that owns no layouts: its layout table starts empty and
 * nothing here fills it, so binder requests return null or throw for an untagged view, and tag
 * lookups give 0. Only BR id 0 has a name. collectDependencies returns four other mappers for the
 * caller to consult.
 */
package com.lenovo.filestation.mvi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.motorola.mobiledesktop.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override // com.motorola.mobiledesktop.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing id reads as 0, which skips the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Conditions run left to right, so a null or empty array returns null before views[0] is
        // touched. The exception is reached only when the id maps above 0 and the first view has
        // no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // com.motorola.mobiledesktop.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added below.
        List<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
        result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
        result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
        return result;
    }

    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so 0 yields "_all" and any other id, such as BR.adapter (1),
        // yields null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override // com.motorola.mobiledesktop.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }

    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);

        private InnerLayoutIdLookup() {
        }
    }

    public static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        private InnerBrLookup() {
        }

        static {
            // Key 0 pairs with BR._all.
            sKeys.put(0, "_all");
        }
    }
}
