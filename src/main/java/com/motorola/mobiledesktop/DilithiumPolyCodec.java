/*
 * Holds three loosely typed references and an int tag, each filled differently by the constructor
 * that runs. The first constructor takes a caller-chosen tag with a root and two views, the second
 * uses tag 0 with a database and list and set factories, and the third uses tag 1 with a layout's
 * title, icon and root. Only toString reads the tag.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.db.AppDatabase_Impl;

/**
 * typeId records which constructor ran (view bindings and the database's table sets).
 */
public final class DilithiumPolyCodec
{
    public static DilithiumPolyCodec instance;
    public final int typeId;
    public final Object hashFactory;
    /**
     * Unlike the other references this field is not final, so it can be replaced after
     * construction, and case 5 of toString depends on that.
     */
    public Object coefficients;
    public final Object source;

    public DilithiumPolyCodec(ViewGroup root, View first, View second, int typeId)
    {
        this.typeId = typeId;
        coefficients = root;
        source = first;
        hashFactory = second;
    }

    public DilithiumPolyCodec(AppDatabase_Impl database)
    {
        typeId = 0;
        this.coefficients = database;
        source = new ListFactory(9);
        hashFactory = new SetFactory(5);
    }

    public DilithiumPolyCodec(RelativeLayout root, TextView title, LinearLayout layout, ImageView icon)
    {
        typeId = 1;
        this.coefficients = title;
        this.source = icon;
        this.hashFactory = root;
    }

    @Override
    public String toString() {
        switch (typeId) {
            case 5:
                StringBuilder sb = new StringBuilder("[");
                // Case 5 casts coefficients to int[] and prints it comma-separated: {3, -1, 7}
                // becomes "[3, -1, 7]" and an empty array becomes "[]".
                for (int i = 0; i < ((int[]) this.coefficients).length; i++) {
                    sb.append(((int[]) this.coefficients)[i]);
                    if (i != ((int[]) this.coefficients).length - 1) {
                        sb.append(", ");
                    }
                }
                sb.append("]");
                return sb.toString();
            default:
                // Every other tag falls back to Object's class-name-and-hash form.
                return super.toString();
        }
    }

}
