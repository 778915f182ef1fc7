/*
 * Predicate over SharehubFilesOriginalBean items that lets a bean through unless its categories
 * list contains the request's category; a bean with null categories always passes. Both selector
 * branches run the same test, so the selector does not change the result.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class UniqueAppFilter implements Predicate {
    public final int selector;
    public final SingleSharehubFilesRequest excluded;

    public UniqueAppFilter(SingleSharehubFilesRequest singleSharehubFilesRequest, int selector) {
        this.selector = selector;
        this.excluded = singleSharehubFilesRequest;
    }

    @Override
    public final boolean test(Object obj) {
        int selector = this.selector;
        SharehubFilesOriginalBean sharehubFilesOriginalBean = (SharehubFilesOriginalBean) obj;
        SingleSharehubFilesRequest singleSharehubFilesRequest = this.excluded;
        switch (selector) {
            case 0:
                ArrayList arrayList = sharehubFilesOriginalBean.categories;
                return arrayList == null || !arrayList.contains(singleSharehubFilesRequest.category);
            default:
                ArrayList arrayList2 = sharehubFilesOriginalBean.categories;
                return arrayList2 == null || !arrayList2.contains(singleSharehubFilesRequest.category);
        }
    }
}
