/*
 * Keeps the fragments of a ViewPager2 adapter in step with the page shown. Once the pager is idle
 * and its current position has changed, or force is set, the fragment at that position is paired
 * with Lifecycle.State.RESUMED and given a visible menu. Every other added fragment is paired with
 * STARTED and has its menu hidden, all within one transaction object. currentItemId remembers the
 * last position handled, so repeated calls for the same page stop early. getViewPager locates the
 * pager as a RecyclerView's direct parent.
 */
package com.motorola.mobiledesktop;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentVisibilityUpdater {
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public DataChangeObserver dataObserver;
    public LifecycleWatcher lifecycleWatcher;
    /**
     * Must be assigned before updateCurrentFragmentVisibility runs, since it is dereferenced there
     * without a null check.
     */
    public ViewPager2 viewPager;
    public final androidx.viewpager2.adapter.a adapter;
    public long currentItemId;

    public FragmentVisibilityUpdater(androidx.viewpager2.adapter.a adapter) {
        this.adapter = adapter;
        // Starts at -1 so the first call for position 0 is not mistaken for a repeat.
        this.currentItemId = -1L;
    }

    /**
     * Accepts only a RecyclerView whose direct parent is a ViewPager2 and throws
     * IllegalStateException otherwise.
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public final void updateCurrentFragmentVisibility(boolean force) {
        androidx.viewpager2.adapter.a adapter = this.adapter;
        // Does nothing while the pager is scrolling; only scroll state 0, idle, gets through.
        if (adapter.b.G() || this.viewPager.getScrollState() != 0) {
            return;
        }
        HolderList holderList = adapter.c;
        // An empty holder list or adapter means there is no fragment to update.
        if (holderList.size() == 0 || adapter.getItemCount() == 0) {
            return;
        }
        int currentItem = this.viewPager.getCurrentItem();
        // Guards against a current position left over after the adapter shrank, for example
        // position 4 with 3 items.
        if (currentItem >= adapter.getItemCount()) {
            return;
        }
        long itemId = currentItem;
        // The pager position is used directly as the holder key. force re-applies the states even
        // when the page has not changed.
        if (itemId == this.currentItemId && !force) {
            return;
        }
        Fragment fragment = (Fragment) holderList.get(itemId);
        // currentItemId is not updated when the fragment is missing or not added, so a later call
        // retries the same position.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        this.currentItemId = itemId;
        androidx.fragment.app.q fragmentManager = adapter.b;
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
        ArrayList arrayList = new ArrayList();
        Fragment primaryFragment = null;
        for (int i = 0; i < holderList.size(); i++) {
            long key = holderList.keyAt(i);
            Fragment child = (Fragment) holderList.valueAt(i);
            if (child.isAdded()) {
                if (key != this.currentItemId) {
                    transaction.m(child, Lifecycle.State.STARTED);
                    DesktopEventHandler eventHandler = adapter.g;
                    ArrayList callbacks = new ArrayList();
                    Iterator it = ((CopyOnWriteArrayList) eventHandler.state).iterator();
                    if (it.hasNext()) {
                        throw ToolHelper.failCast(it);
                    }
                    arrayList.add(callbacks);
                } else {
                    primaryFragment = child;
                }
                // Only the fragment at the current key keeps a visible menu; every other added
                // fragment has it turned off.
                child.setMenuVisibility(key == this.currentItemId);
            }
        }
        // The current fragment is handled after the loop, so its RESUMED entry follows all the
        // STARTED entries.
        if (primaryFragment != null) {
            transaction.m(primaryFragment, Lifecycle.State.RESUMED);
            DesktopEventHandler eventHandler = adapter.g;
            ArrayList callbacks = new ArrayList();
            Iterator it2 = ((CopyOnWriteArrayList) eventHandler.state).iterator();
            if (it2.hasNext()) {
                throw ToolHelper.failCast(it2);
            }
            arrayList.add(callbacks);
        }
        if (!transaction.a.isEmpty()) {
            transaction.i();
            Collections.reverse(arrayList);
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                DesktopEventHandler.throwIfNotEmpty((List) it3.next());
            }
        }
    }
}
