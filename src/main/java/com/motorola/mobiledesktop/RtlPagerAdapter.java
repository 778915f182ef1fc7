/*
 * Decorates another PageAdapter for an RtlViewPager by passing each position-based call to the
 * wrapped adapter, with the index reflected as count - index - 1 whenever rtlPager.A() returns
 * true at that moment. Calls without a position, such as update brackets, state saving and
 * observer registration, are forwarded untouched, so the wrapped adapter keeps owning data, state
 * and observers. The test runs on every call rather than being cached, so a change in rtlPager's
 * answer takes effect on the next lookup.
 */
package com.motorola.mobiledesktop;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;

/**
 * Wraps an adapter and mirrors page positions while the pager is laid out right-to-left.
 */
public final class RtlPagerAdapter extends PageAdapter {
    /**
     * Holds the real pages; its getCount drives every reflected index.
     */
    public final PageAdapter adapter;
    public final RtlViewPager rtlPager;

    public RtlPagerAdapter(RtlViewPager rtlViewPager, PageAdapter pageAdapter) {
        this.rtlPager = rtlViewPager;
        this.adapter = pageAdapter;
        // Hooks a PagerDataSetObserver built around this wrapper into the wrapped adapter, so
        // changes raised there reach that observer.
        pageAdapter.registerDataSetObserver(new PagerDataSetObserver(this));
    }

    // Notifies this adapter's own observers without forwarding to the wrapped adapter.
    public static void notifyBaseDataSetChanged(RtlPagerAdapter rtlPagerAdapter) {
        rtlPagerAdapter.superNotifyDataSetChanged();
    }

    @Override
    public final void destroyItemFrom(ViewPager viewPager, int i, Object obj) {
        int i2 = RtlViewPager.U2;
        int i3 = 0;
        if (this.rtlPager.A()) {
            // Example with 5 pages: pager position 0 maps to wrapped position 4 and 4 maps to 0,
            // while the middle position 2 stays 2.
            i3 = (this.adapter.getCount() - i) - 1;
        } else {
            i3 = i;
        }
        this.adapter.destroyItemFrom(viewPager, i3, obj);
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        this.adapter.startUpdate(viewGroup);
    }

    @Override
    public final void startUpdatePager(ViewPager viewPager) {
        this.adapter.startUpdatePager(viewPager);
    }

    @Override
    public final int getCount() {
        // Reflecting indices does not change how many pages exist, so the count passes through.
        return this.adapter.getCount();
    }

    @Override
    public final int getItemPosition(Object obj) {
        PageAdapter pageAdapter = this.adapter;
        int itemPosition = pageAdapter.getItemPosition(obj);
        int i = RtlViewPager.U2;
        if (this.rtlPager.A()) {
            // Only real positions are reflected; the negative codes -1 and -2 both come back as -2
            // when mirroring, and any value passes through unchanged otherwise.
            if (itemPosition != -1 && itemPosition != -2) {
                return (pageAdapter.getCount() - itemPosition) - 1;
            }
            return -2;
        }
        return itemPosition;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        int i2 = RtlViewPager.U2;
        if (this.rtlPager.A()) {
            i = (this.adapter.getCount() - i) - 1;
        }
        return this.adapter.getPageTitle(i);
    }

    @Override
    public final float getPageWidth(int i) {
        int i2 = RtlViewPager.U2;
        if (this.rtlPager.A()) {
            i = (this.adapter.getCount() - i) - 1;
        }
        return this.adapter.getPageWidth(i);
    }

    @Override
    public final Object instantiateFrom(ViewPager viewPager, int i) {
        int i2 = RtlViewPager.U2;
        if (this.rtlPager.A()) {
            i = (this.adapter.getCount() - i) - 1;
        }
        return this.adapter.instantiateFrom(viewPager, i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return this.adapter.isViewFromObject(view, obj);
    }

    @Override
    public final void notifyDataSetChanged() {
        // Forwards to the wrapped adapter, where observers added through registerDataSetObserver
        // below are actually stored.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        this.adapter.restoreState(parcelable, classLoader);
    }

    @Override
    public final Parcelable saveState() {
        return this.adapter.saveState();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        int i2 = RtlViewPager.U2;
        int i3 = 0;
        if (this.rtlPager.A()) {
            // All three destroy variants reflect exactly as instantiateFrom does, so the wrapped
            // adapter is asked to remove the page at the same index it created it for.
            i3 = (this.adapter.getCount() - i) - 1;
        } else {
            i3 = i;
        }
        this.adapter.destroyItem(viewGroup, i3, obj);
    }

    @Override
    public final void destroyItemPager(ViewPager viewPager, int i, Object obj) {
        int i2 = RtlViewPager.U2;
        int i3 = 0;
        if (this.rtlPager.A()) {
            i3 = (this.adapter.getCount() - i) - 1;
        } else {
            i3 = i;
        }
        this.adapter.destroyItemPager(viewPager, i3, obj);
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        this.adapter.finishUpdate(viewGroup);
    }

    @Override
    public final void finishUpdatePager(ViewPager viewPager) {
        this.adapter.finishUpdatePager(viewPager);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.adapter.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * Bypasses the forwarding override of notifyDataSetChanged to reach the base class
     * implementation.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
