/*
 * Adapts a SearchView to two window-insets listener interfaces. Each overload passes the captured
 * search view, the view and the insets to a static SearchView method and returns its result
 * unchanged. The three-argument form also passes the relative padding. All insets handling
 * therefore lives in SearchView.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, InsetsCallback {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets, ViewUtils.RelativePadding relativePadding) {
        return SearchView.g(this.searchView, view, windowInsets, relativePadding);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        return SearchView.h(this.searchView, view, windowInsets);
    }
}
