package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.FileSearchBean;

import java.util.function.Predicate;

/**
 * FileImageAiResultListener's filter of one device's error rows (kind 1): a row without an error
 * code is no error row and is dropped.
 */
public final class SearchResultFilter implements Predicate {
    public final int kind;

    public SearchResultFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        return ((FileSearchBean) obj).getErrorCode() == 0;
    }
}
