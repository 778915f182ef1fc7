package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Merged holder serving several roles:
 * <ul>
 *   <li>file category row ({@link #inflate}): root FrameLayout, icon, title (FileCategoryAdapter);</li>
 *   <li>IoT provider row ({@code new DisplayWindowFactory(root, imageView, textView)}): root
 *       ConstraintLayout, firstView (the image), secondView (the title) (ItemAdapter);</li>
 *   <li>shortcut info ({@code new DisplayWindowFactory()}): pendingIntent, icon, title
 *       (ShortcutHolder).</li>
 * </ul>
 * Fields are untyped: each role's callers cast them to what they hold.
 */
public final class DisplayWindowFactory {
    public Object root;
    public Object firstView;
    public Object secondView;
    public Object icon;
    public Object title;
    public Object pendingIntent;
    /**
     * Display-context role (DisplayEventDispatcher2 kind 1): display id -> SparseArray of
     * ContextCallbackRegistry; the listener drops a removed display's registries under its lock.
     */
    public final Object displayContexts = new android.util.SparseArray();

    public DisplayWindowFactory() {
    }

    public DisplayWindowFactory(Object root, Object firstView, Object secondView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Inflates one file category row into parent without attaching it.
     */
    public static DisplayWindowFactory inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_file_category, parent, false);
        DisplayWindowFactory binding = new DisplayWindowFactory();
        binding.root = (FrameLayout) view;
        binding.icon = (ImageView) view.findViewById(R.id.categoryIconIv);
        binding.title = (TextView) view.findViewById(R.id.categoryTitleTv);
        return binding;
    }
}
