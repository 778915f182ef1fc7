/*
 * Static helpers that forward to the Window.Callback overloads that take a SearchEvent or an
 * action-mode type. Each returns the callback's own result unchanged.
 */
package com.motorola.mobiledesktop;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbackCompat
{
    public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent searchEvent) 
    {
        return callback.onSearchRequested(searchEvent);
    }

    public static ActionMode startActionModeForWindow(Window.Callback callback, ActionMode.Callback callback2, int i) 
    {
        return callback.onWindowStartingActionMode(callback2, i);
    }
}
