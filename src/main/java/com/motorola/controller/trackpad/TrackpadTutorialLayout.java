/*
 * Tutorial view holding a three-tab pager whose tabs, linked by TabLayoutMediator, are titled
 * basics, gestures and air mouse. It is visible only in TUTORIAL and records in preferences that
 * the help has been seen. onFinishInflate wires the pager, tabs and button and registers the page
 * callback; onDetachedFromWindow unregisters that callback and drops the host's done listener.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.OnDoneClickListener;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TabSelectListener;
import com.motorola.mobiledesktop.TabTitleProvider;
import com.motorola.mobiledesktop.TrackpadState;

/** Trackpad 帮助页. */
public class TrackpadTutorialLayout extends BaseTrackpadLayout {

    /**
     * Preference flag set to true the first time the tutorial state is entered.
     */
    private static final String KEY_HAS_TRACKPAD_HELP = "HasTrackpadHelp";

    public ViewPager2 pager;
    public TabLayout tabLayout;
    public ImageView buttonIcon;
    public TextView buttonText;
    public LinearLayout buttonLayout;
    public MultiTypeAdapter2 adapter;
    public OnDoneClickListener doneClickListener;
    public int selectedPage = 0;

    public TrackpadTutorialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState pre, TrackpadState current) {
        boolean tutorialMode = current == TrackpadState.TUTORIAL;
        // Any state other than TUTORIAL hides the view with GONE, taking it out of layout.
        setVisibility(tutorialMode ? VISIBLE : GONE);
        SharedPreferences settings = Prefs.getPreferences(getContext());
        // Writes only while the flag is still false and in TUTORIAL, so later visits skip the
        // write.
        if (!settings.getBoolean(KEY_HAS_TRACKPAD_HELP, false) && tutorialMode) {
            Prefs.putBoolean(getContext(), KEY_HAS_TRACKPAD_HELP, true);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // pager may still be null if onFinishInflate never ran.
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // Dropping the listener keeps the host from being referenced after detach.
        doneClickListener = null;
    }

    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 11);

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        pager = findViewById(R.id.helper_viewPager);
        int padding;
        // Large foldables get a wider horizontal padding resource; top and bottom stay 0.
        if (DashboardUtils.isOnLargeFoldable2(getContext())) {
            padding =
                    getResources()
                            .getDimensionPixelSize(R.dimen.trackpad_tutorial_horizontal_padding_large);
        } else {
            padding =
                    getResources()
                            .getDimensionPixelSize(R.dimen.trackpad_helper_content_padding_horizontal);
        }
        pager.setPadding(padding, 0, padding, 0);
        tabLayout = findViewById(R.id.tab_layout);
        buttonIcon = findViewById(R.id.btnIv);
        buttonText = findViewById(R.id.btnTv);
        buttonLayout = findViewById(R.id.btnLl);
        adapter = new MultiTypeAdapter2(getContext());
        // The adapter is set before the mediator attaches, which TabLayoutMediator.attach requires
        // of a ViewPager2.
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(pageChangeCallback);
        // The array order is the tab order given to TabTitleProvider.
        String[] mModeTitles =
                new String[] {
                    getResources().getString(R.string.trackpad_tutorial_basics),
                    getResources().getString(R.string.trackpad_tutorial_gestures),
                    getResources().getString(R.string.trackpad_tutorial_air_mouse)
                };

        TabLayoutMediator mediator =
                new TabLayoutMediator(tabLayout, pager, new TabTitleProvider(mModeTitles));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        // attach creates one tab per adapter page; the loop below assumes at least three, so
        // getTabAt returns a tab for each index.
        mediator.attach();

        // One tab per tutorial page.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Only LinearLayout params are adjusted, with equal left and right margins; a gap of
            // 8px gives 16px between neighbouring tabs.
            if (tab.view != null && tab.view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                params.leftMargin =
                        params.rightMargin =
                                getContext()
                                        .getResources()
                                        .getDimensionPixelOffset(R.dimen.trackpad_tab_layout_item_gab);
                tab.view.setLayoutParams(params);
                tab.view.invalidate();
            }
        }

        // Clicks on the whole button layout, icon and text included, go to ClickHandler2.
        buttonLayout.setOnClickListener(new ClickHandler2(this, 15));
    }

    /**
     * Stored as given, may be null, and cleared on detach.
     */
    public void setDoneClickListener(OnDoneClickListener l) {
        doneClickListener = l;
    }
}
