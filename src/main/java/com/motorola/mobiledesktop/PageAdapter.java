/*
 * Base adapter for a ViewPager. Subclasses supply the page count, page creation and removal, and
 * the view-to-object match. The defaults do nothing for state and update hooks, report position
 * -1, width 1.0 and no title. The ViewPager-typed methods forward to the ViewGroup versions so
 * subclasses can override either one. notifyDataSetChanged calls the single directly set observer
 * first, then every observer registered through observable.
 */
package com.motorola.mobiledesktop;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public abstract class PageAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    /**
     * One extra observer, set outside the register methods and read under the adapter's lock.
     */
    public DataSetObserver observer;

    public abstract void removeItem(ViewPager pager, int i, Object obj);

    public abstract int getCount();

    public abstract Object instantiateFrom(ViewPager pager, int i);

    public abstract boolean isViewFromObject(View view, Object obj);

    public int getItemPosition(Object obj) {
        return -1;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(ViewGroup viewGroup) {
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    public void destroyItemFrom(ViewPager pager, int i, Object obj) {
        destroyItem(pager, i, obj);
    }

    public void finishUpdate(ViewGroup viewGroup) {
    }

    public float getPageWidth(int i) {
        return 1.0f;
    }

    public CharSequence getPageTitle(int i) {
        return null;
    }

    public void startPagerUpdate(ViewPager pager) {
        startUpdate(pager);
    }

    public void finishPagerUpdate(ViewPager pager) {
        finishUpdate(pager);
    }

    public void notifyDataSetChanged() {
        // The lock covers only reading and calling the single observer. The registered observers
        // are notified after the lock is released.
        synchronized (this) {
            DataSetObserver dataSetObserver = this.observer;
            if (dataSetObserver != null) {
                dataSetObserver.onChanged();
            }
        }
        this.observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.observable.registerObserver(dataSetObserver);
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }
}
