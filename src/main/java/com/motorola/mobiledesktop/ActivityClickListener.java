/*
 * Handles clicks on MainActivity's buttons. Mode 0 opens DocumentListActivity. Any other mode
 * reads the search box and starts SearchResultsLoader on the activity's lifecycle scope, so the
 * search work is bound to that activity's lifecycle.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.motorola.luceneandroid.DocumentListActivity;
import com.motorola.luceneandroid.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * 0 selects the document-list button; every other value is treated as the search button.
     */
    public final int mode;

    public ActivityClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defValue;
        String searchedTerm;
        int i = this.mode;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                defValue = MainActivity.DEFAULT_VALUE;
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DocumentListActivity.class));
                return;
            default:
                EditText editText = mainActivity.searchText;
                // searchText is assigned later by the activity; a click before that throws
                // UninitializedPropertyAccessException instead of a NullPointerException.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchText");
                    throw null;
                }
                // The text is captured once, at click time, so edits made after the click do not
                // change this search.
                searchedTerm = editText.getText().toString();
                DeviceFeatures.createDeferredJobDefaults(LifecycleOwnerKt.getLifecycleScope(mainActivity), null, null, new SearchResultsLoader(mainActivity, searchedTerm, null), 3);
                return;
        }
    }
}
