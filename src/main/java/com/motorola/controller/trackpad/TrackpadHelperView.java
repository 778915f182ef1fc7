/*
 * Shows a three-page trackpad help pager whose Back and Next buttons and page indicator follow the
 * current page. On the last page, Next switches to the helper_got_it label; pressing it there
 * hides the view, reports to helpCallback and rewinds to the first page for the next showing. The
 * first time the view becomes visible it records HasTrackpadHelp, and dismissing it through
 * onBackClick records ShowChooserView.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.R;

public class TrackpadHelperView extends BaseHelperView implements View.OnClickListener {
    public MultiTypeAdapter2 pagerAdapter;
    public ViewPager2 viewPager;
    public PageIndicator pageIndicator;
    public Button backButton;
    public Button nextButton;

    public TrackpadHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    // The helper pager has three pages; index 2 is the last one
    public final ViewPager2.OnPageChangeCallback pageChangeListener =
            new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Button state per page: page 0 hides Back, the middle page shows both with the Next
            // label, and page 2 shows both with Next relabelled; page 0 repeats the initial state
            // set in onFinishInflate.
            if (position == 0) {
                nextButton.setText(R.string.helper_next);
                backButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                nextButton.setText(R.string.helper_got_it);
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setText(R.string.helper_next);
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }

            pageIndicator.setLocation(position);
        }
    };

    public final void goToPage(int position) {
        // Out-of-range targets are ignored, so Back on page 0 (target -1) does nothing.
        if (position >= 3 || position < 0) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    @Override
    public final void onBackClick() {
        // Only a visible helper is dismissed, so a back press while it is hidden leaves the stored
        // flag untouched.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);
        Prefs.putBoolean(getContext(), "ShowChooserView", true);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.helper_viewPager);
        pagerAdapter = new MultiTypeAdapter2(getContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        pageIndicator = findViewById(R.id.bottom_pageIndicator);
        pageIndicator.setNumPages(3);
        pageIndicator.setLocation(0);

        backButton = findViewById(R.id.bottom_back);
        nextButton = findViewById(R.id.bottom_next);
        backButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_back) {
            goToPage(viewPager.getCurrentItem() - 1);
        } else if (v.getId() == R.id.bottom_next) {
            int currentPage = viewPager.getCurrentItem();
            if (currentPage == 2) {
                // Without a callback the view stays visible but still returns to page 0.
                if (helpCallback != null) {
                    setVisibility(View.GONE);
                    helpCallback.onGotItClicked();
                }

                goToPage(0);
            } else {
                goToPage(currentPage + 1);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The flag is written only on the first showing; later calls skip the write.
        if (!Prefs.getBoolean(mContext, "HasTrackpadHelp", false)
                && visibility == View.VISIBLE) {
            Prefs.putBoolean(mContext, "HasTrackpadHelp", true);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guards against a view detached before onFinishInflate assigned the pager.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }
}
