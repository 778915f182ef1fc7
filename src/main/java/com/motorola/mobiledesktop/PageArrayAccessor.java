/*
 * Index-based access to the pages of a Visio pages element: kind 0 returns the page at the index,
 * and any other kind inserts a new page there and returns it.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.PagesTypeImpl;

import java.util.function.Function;

public final class PageArrayAccessor implements Function {

    public final int kind;
    public final PagesTypeImpl pages;

    public PageArrayAccessor(PagesTypeImpl obj, int i) {
        this.kind = i;
        this.pages = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // A null index throws NullPointerException on unboxing for either kind.
        Integer num = (Integer) obj;
        switch (kind) {
            case 0: {
                return pages.getPageArray(num);
            }
            default: {
                return pages.insertNewPage(num);
            }
        }
    }
}
