/*
 * Creates data-binding objects through one shared DataBinderMapperImpl, whether by inflating a
 * layout, by setting an activity's content, or from an existing root view. When views are attached
 * to a parent, inflateBinding and bindActivity both end in bindChildren, which binds only the
 * children the layout added.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.MergedDataBinderMapper;

@SuppressWarnings("unchecked")
public abstract class DataBindingUtil {
    public static final androidx.databinding.DataBinderMapperImpl binderMapper = new androidx.databinding.DataBinderMapperImpl();

    /**
     * When attaching, inflate returns the parent rather than the layout root, so the child count
     * taken before inflating marks where the new views begin; a parent growing from 3 children to
     * 4 has its child at index 3 bound.
     */
    public static <T extends androidx.databinding.ViewDataBinding> T inflateBinding(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        int beginningIndex;
        View root;
        if (parent != null && attachToParent) {
            beginningIndex = parent.getChildCount();
        } else {
            beginningIndex = 0;
        }
        boolean useChildren = parent != null && attachToParent;
        root = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return (T) bindChildren(parent, beginningIndex, layoutId);
        }
        return (T) binderMapper.getDataBinder(null, root, layoutId);
    }

    /**
     * One added child is bound as a single root; a layout adding several, such as 2 after index 3,
     * is bound from the array of views at indices 3 and 4.
     */
    public static androidx.databinding.ViewDataBinding bindChildren(ViewGroup parent, int beginningIndex, int layoutId) {
        int endIndex = parent.getChildCount();
        int childrenAdded = endIndex - beginningIndex;
        MergedDataBinderMapper mergedMapper = binderMapper;
        if (childrenAdded == 1) {
            return mergedMapper.getDataBinder(null, parent.getChildAt(endIndex - 1), layoutId);
        }
        View[] childViews = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            childViews[i] = parent.getChildAt(beginningIndex + i);
        }
        return mergedMapper.getDataBinder(null, childViews, layoutId);
    }

    public static <T extends androidx.databinding.ViewDataBinding> T bindActivity(AppCompatActivity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Starts at index 0 because setContentView clears the content frame first, so every child
        // there came from this layout.
        return (T) bindChildren(parent, 0, layoutId);
    }

    /**
     * The binding of a layout's root view: the one already made for it, else a new one for the
     * layout its tag names.
     */
    public static <T extends androidx.databinding.ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        androidx.databinding.ViewDataBinding binding = androidx.databinding.ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = binderMapper.getLayoutId((String) tag);
        // A layout id of 0 means the mapper knows no layout for this tag.
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) binderMapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
