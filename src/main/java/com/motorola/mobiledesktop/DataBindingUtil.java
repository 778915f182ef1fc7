package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.MergedDataBinderMapper;

public abstract class DataBindingUtil {
    public static final androidx.databinding.DataBinderMapperImpl binderMapper = new androidx.databinding.DataBinderMapperImpl();

    /**
     * When attaching to a parent, the children added by inflation are bound. Otherwise the
     * returned root is bound alone.
     */
    public static androidx.databinding.ViewDataBinding inflateBinding(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        int beginningIndex;
        View root;
        if (parent != null && attachToParent) {
            // Taken before inflating, so the newly appended children start at this index.
            beginningIndex = parent.getChildCount();
        } else {
            beginningIndex = 0;
        }
        boolean useChildren = parent != null && attachToParent;
        root = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindChildren(parent, beginningIndex, layoutId);
        }
        return binderMapper.getDataBinder(null, root, layoutId);
    }

    /**
     * Binds children from beginningIndex to the end. E.g. 2 children before and 5 after gives 3
     * views at 2..4. A single added child is bound as one view.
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

    public static androidx.databinding.ViewDataBinding bindActivity(AppCompatActivity activity, int layoutId) {
        activity.setContentView(layoutId);
        // The content frame holds only this layout's views, so binding starts at index 0.
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindChildren(parent, 0, layoutId);
    }
}
