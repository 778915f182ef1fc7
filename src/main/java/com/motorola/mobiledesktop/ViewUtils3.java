package com.motorola.mobiledesktop;

import android.view.View;

import java.util.ArrayList;

public abstract class ViewUtils3 {
    public static final DefaultHelper helper;
    public static final HelperFactory factory;

    static {
        helper = new DefaultHelper();

        // If reflective construction fails, the exception is dropped and factory stays null, so
        // callers must handle null.
        HelperFactory mFactory = null;
        try {
            mFactory = (HelperFactory) HelperFactoryImpl.class.getDeclaredConstructor((Class[])null).newInstance((Object[])null);
        } catch (Exception e) {}
        factory = mFactory;
    }

    /**
     * Every element must be a View. The list is walked from the end.
     */
    public static void setAllVisibility(int i, ArrayList arrayList) {
        for(int size = arrayList.size() - 1; size >= 0; --size) {
            View view = (View)arrayList.get(size);
            view.setVisibility(i);
        }
    }
}
