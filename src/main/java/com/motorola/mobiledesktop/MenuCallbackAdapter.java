/*
 * Forwards each of the four menu callbacks to one method of the wrapped fragment, passing
 * arguments unchanged. Only item selection returns a value, and it is the fragment's result.
 */
package com.motorola.mobiledesktop;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public final class MenuCallbackAdapter implements MenuCallbacks {
    public final androidx.fragment.app.q fragment;

    public MenuCallbackAdapter(androidx.fragment.app.q qVar) {
        this.fragment = qVar;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        this.fragment.i(menu, menuInflater);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        this.fragment.m(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        return this.fragment.l(menuItem);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        this.fragment.o(menu);
    }
}
