package com.motorola.mobiledesktop;

import android.widget.PopupWindow;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

/**
 * One class stands in for several callbacks. kind matters only in onItemClick. target and
 * argument must have the types that the called method casts them to, or a ClassCastException
 * follows.
 */
public final class DelegatingCallback implements ResultListener2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onItemClick(Object result) {

        switch (this.kind) {
            // Kinds other than 1 and 2 go to the clipboard detail fragment. result is the chosen
            // MenuEntry, passed with the popup.
            default:
                SmartClipBoardDetailFragment.onThreeDotsMenuItemClick((SmartClipBoardDetailFragment) target, (PopupWindow) argument, (IntTriple) result);
                break;
            case 1:
                ((SharehubDetailFragment) target).onThreeDotsMenuItemClicked((PopupWindow) argument, (IntTriple) result);
                break;
            case 2:
                SharehubFilesUIListFragment.invokeOnThreeDotsMenuItemClicked((SharehubFilesUIListFragment) target, (PopupWindow) argument, (IntTriple) result);

        }

    }
}
