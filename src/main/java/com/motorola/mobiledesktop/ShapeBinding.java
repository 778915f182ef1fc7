/*
 * Groups a MenuPopupWindow, a MenuBuilder and an int position into one final holder. The
 * constructor stores them as given and performs no checks.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ShapeBinding {
    public final androidx.appcompat.widget.MenuPopupWindow owner;
    public final MenuBuilder config;
    public final int index;

    public ShapeBinding(androidx.appcompat.widget.MenuPopupWindow shapeHost, MenuBuilder menuModeListener, int shapePos) {

        this.owner = shapeHost;
        this.config = menuModeListener;
        this.index = shapePos;
    }
}
