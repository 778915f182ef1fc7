/*
 * Forwards a click to one of three static SearchView members, passing the search view and the
 * clicked view; which picks f for 0, a for 1 and j otherwise.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int which;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int which) {
        this.which = which;
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                SearchView.f(this.searchView, view);
                return;
            case 1:
                SearchView.a(this.searchView, view);
                return;
            // Any which other than 0 or 1 goes here, negatives included.
            default:
                SearchView.j(this.searchView, view);
                return;
        }
    }
}
