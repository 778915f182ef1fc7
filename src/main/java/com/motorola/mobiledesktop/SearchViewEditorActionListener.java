/*
 * Submits the search view's current query for any editor action, whatever the action id or key
 * event.
 */
package com.motorola.mobiledesktop;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchViewEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.searchView.onSubmitQuery();
        // Returning true reports the action as handled.
        return true;
    }
}
