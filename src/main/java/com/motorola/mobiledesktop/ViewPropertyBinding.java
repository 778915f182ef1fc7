/*
 * Binds one view property to the base class's read, write and compare hooks, choosing the property
 * by type. Types 0 and 1 are CharSequence values handled through ViewAttributeAccessors and
 * ViewTextAccessors, and any other type is a Boolean flag. The constructor fills the inherited
 * index, source, modCount and lastIndex fields after super(0).
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyBinding extends DesktopPlaceholderSuper {
    public final int type;

    public ViewPropertyBinding(int index, Class source, int modCount, int lastIndex, int type) {
        super(0);
        this.type = type;
        this.index = index;
        this.source = source;
        this.modCount = modCount;
        this.lastIndex = lastIndex;
    }

    @Override
    public final Object readTag(View view) {
        switch (this.type) {
            case 0:
                return ViewAttributeAccessors.getText(view);
            case 1:
                return ViewTextAccessors.getText(view);
            default:
                return ViewAttributeAccessors.getFlag(view);
        }
    }

    @Override
    public final void writeTag(View view, Object obj) {
        switch (this.type) {
            case 0:
                ViewAttributeAccessors.setText(view, (CharSequence) obj);
                return;
            case 1:
                ViewTextAccessors.setText(view, (CharSequence) obj);
                return;
            default:
                ViewAttributeAccessors.setFlag(view, (Boolean) obj);
                return;
        }
    }

    /**
     * Text is compared by content, with two nulls counted as equal. For the flag, null counts as
     * false, so null against FALSE is not a difference.
     */
    @Override
    public final boolean valuesDiffer(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            case 1:
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            default:
                boolean second = false;
                boolean first = obj != null && ((Boolean) obj).booleanValue();
                if (obj2 != null && ((Boolean) obj2).booleanValue()) {
                    second = true;
                }
                return !(first == second);
        }
    }
}
