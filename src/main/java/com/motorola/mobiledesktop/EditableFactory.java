/*
 * Supplies Editable instances. When the static editableClass has been set, newEditable builds one
 * through SpannableBuilder.create with that class; otherwise it falls back to the platform
 * default.
 */
package com.motorola.mobiledesktop;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {

    public static volatile EditableFactory instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence source) {
        Class editableClass = EditableFactory.editableClass;
        return editableClass != null ? androidx.emoji2.text.SpannableBuilder.create(editableClass, source) : super.newEditable(source);
    }
}
