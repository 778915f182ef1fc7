/*
 * ViewPager2 page callback that works either as a fan-out to other callbacks or as the onboarding
 * screen's page-selection handler. In fan-out mode each of the three events is replayed, in list
 * order, to every callback in the list. If the list changes during dispatch, the iterator's
 * ConcurrentModificationException is rethrown as an IllegalStateException. In the onboarding mode
 * only page selection has an effect: it moves the indicator highlight and sets the Previous and
 * Next buttons for the new page.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.taskbar.onboard.OnBoardActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Mode 0 forwards every event to a list of callbacks; mode 1 updates the page indicator
 * and buttons of an {@link OnBoardActivity}.
 */
public final class OnBoardPageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * An ArrayList of OnPageChangeCallback in mode 0 and the OnBoardActivity in mode 1, cast back
     * in each callback.
     */
    public final Object target;
    public final int mode;

    public OnBoardPageChangeListener() {
        this.mode = 0;
        // Starts as an empty list with an initial capacity of 3.
        this.target = new ArrayList(3);
    }

    public OnBoardPageChangeListener(OnBoardActivity onBoardActivity) {
        this.mode = 1;
        this.target = onBoardActivity;
    }

    private final void handleScrollState(int state) {
    }

    private final void handleScroll(float offset, int position, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        int currentMode = this.mode;
        Object targetObject = this.target;
        // Only mode 0 reacts; mode 1 has no branch here and ignores scroll-state changes.
        switch (currentMode) {
            case 0:
                try {
                    Iterator it = ((ArrayList) targetObject).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrollStateChanged(state);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    // Adding or removing a callback while this loop runs can make the iterator
                    // throw; the exception is rethrown with the original as its cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentMode = this.mode;
        Object targetObject = this.target;
        // Only mode 0 reacts; mode 1 ignores scroll offsets.
        switch (currentMode) {
            case 0:
                try {
                    Iterator it = ((ArrayList) targetObject).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        int currentMode = this.mode;
        Object targetObject = this.target;
        switch (currentMode) {
            case 0:
                try {
                    Iterator it = ((ArrayList) targetObject).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(position);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Mode 1 clears the highlight on the previously current indicator dot before it
            // records and highlights the new position, so only one dot stays selected.
            default:
                String tag = OnBoardActivity.TAG;
                LogUtil.logInt(position, "onPageSelected: position = ", "OnBoardActivity");
                OnBoardActivity onBoardActivity = (OnBoardActivity) targetObject;
                onBoardActivity.indicatorLayout.getChildAt(onBoardActivity.currentPosition).setBackgroundResource(com.motorola.taskbar.guide.R.drawable.ic_indicator_no_select);
                onBoardActivity.currentPosition = position;
                // The position must be a valid child index of indicatorLayout; otherwise
                // getChildAt returns null and the call throws.
                onBoardActivity.indicatorLayout.getChildAt(position).setBackgroundResource(com.motorola.taskbar.guide.R.drawable.ic_indicator_select);
                // The first page hides
                // Previous.
                if (position == 0) {
                    onBoardActivity.previousButton.setVisibility(View.GONE);
                    onBoardActivity.nextButton.setVisibility(View.VISIBLE);
                    onBoardActivity.nextButton.setText(com.motorola.taskbar.guide.R.string.guide_next);
                } else if (position == OnBoardActivity.PAGE_COUNT - 1) {
                    onBoardActivity.nextButton.setVisibility(View.VISIBLE);
                    onBoardActivity.nextButton.setText(com.motorola.taskbar.guide.R.string.done);
                } else {
                    onBoardActivity.previousButton.setVisibility(View.VISIBLE);
                    onBoardActivity.nextButton.setVisibility(View.VISIBLE);
                    onBoardActivity.nextButton.setText(com.motorola.taskbar.guide.R.string.guide_next);
                }
                break;
        }
    }
}
