/*
 * Shows the smart-actions try-out pager, reading each page's animation name, title, description
 * and prompt from four string-array resources that line up by index. onCreate opens the page given
 * by the intent extra. On that page and on every later page change, setupIndicators and
 * updateButtons redraw the dots and the back and next buttons, while currentPage holds the index
 * the button listeners step from. Pressing next on the last page closes the activity.
 */
package com.motorola.readyfor.gestures.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.ActivitySmartActionTryOutBinding;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TryOutPageAdapter;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.Arrays;
import java.util.List;

public class SmartActionsTryOutActivity extends BaseAppCompatActivity {
    /**
     * Page used when the intent has no starting position.
     */
    public static final int DEFAULT_POSITION = 0;
    public ActivitySmartActionTryOutBinding binding;

    public int currentPage = DEFAULT_POSITION;

    /**
     * Clears the row, then draws one dot per page: the current page's dot is wide and opaque, and
     * the rest are square and half transparent. Each dot after the first is spaced by the start
     * margin.
     */
    public final void setupIndicators(int viewpagerPosition, int length) {
        int mIndicatorWidth = (int) getResources().getDimension(R.dimen.indicator_width_size);
        final int mIndicatorHeight =
                (int) getResources().getDimension(R.dimen.indicator_height_size);
            int mIndicatorMargin =
                    (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);
        binding.indicatorLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(i == viewpagerPosition ? mIndicatorWidth :
                            mIndicatorHeight, mIndicatorHeight);
            final View indicator = new View(this);
            if (i != 0) {
                params.setMarginStart(mIndicatorMargin);
            }
            if (i == viewpagerPosition) {
                indicator.setBackgroundResource(R.drawable.ic_rf5_nd_indicator_select);
            } else {
                indicator.setBackgroundResource(R.drawable.ic_rf5_nd_indicator_normal);
                indicator.setAlpha(0.5f);
            }
            binding.indicatorLayout.addView(indicator, params);
        }
    }

    /**
     * Sets the next button to a forward arrow labelled next before the last page and to a check
     * mark labelled done on it; with length 3, positions 0 and 1 show the arrow and 2 shows the
     * check. On the first page the back button is INVISIBLE rather than GONE, so it still takes
     * its space and the footer does not shift.
     */
    public final void updateButtons(int position, int length) {
        if(position < length -1) {
            binding.nextButton.setImageResource(R.drawable.ic_rf5_arrow_forward);
            binding.nextButton.setContentDescription(getString(R.string.next));
        }else {
            binding.nextButton.setImageResource(R.drawable.ic_rf6_onboarding_check);
            binding.nextButton.setContentDescription(getString(R.string.Done));
        }
        if(position == 0) {
            binding.backButton.setVisibility(View.INVISIBLE);
        }else {
            binding.backButton.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("intent_extra_smart_action", DEFAULT_POSITION);

        binding = ActivitySmartActionTryOutBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The length of this array sets the page count used for the dots, the buttons and the next
        // bound; the other three arrays go to the adapter alongside it.
        List<String> list = Arrays.asList(getResources().getStringArray(
                R.array.smart_actions_images_list));

        List<String> titleList = Arrays.asList(getResources().getStringArray(
                R.array.smart_actions_Titles_list));

        List<String> descriptionsList = Arrays.asList(getResources().getStringArray(
                R.array.smart_actions_desc_list));

        List<String> promptList = Arrays.asList(getResources().getStringArray(
                R.array.smart_actions_prompts_list));

        TryOutPageAdapter adapter = new TryOutPageAdapter(list, titleList, descriptionsList, promptList);
        // The adapter is given a reference to this activity.
        adapter.activity = this;
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.setCurrentItem(position);
        setupIndicators(position, list.size());
        updateButtons(position, list.size());
        currentPage = position;

        // Back presses go to BackPressHandler, registered with this activity as lifecycle owner so
        // that the callback is removed when the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 24));

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                setupIndicators(position, list.size());
                updateButtons(position, list.size());
            }
        });

        binding.headerButton.setOnClickListener(view -> {
            Intent intent = new Intent(SmartActionsTryOutActivity.this,
                    SmartActionsActivity.class);
            startActivity(intent);
        });

        binding.backButton.setOnClickListener( v ->
            {
                if(currentPage > 0) {
                    binding.viewPager.setCurrentItem(currentPage - 1, true);
                }
            }
        );

        // On the last page the button shows done and ends the activity instead of moving.
        binding.nextButton.setOnClickListener( v ->
                {
                    if( currentPage < list.size() - 1) {
                        binding.viewPager.setCurrentItem(currentPage + 1, true);
                    }else {
                        finish();
                    }
                }
        );

        DashboardUtils.applyLargeScreenPadding(this, binding.viewPager, null,
                R.dimen.dp_40);
        DashboardUtils.applyLargeScreenPadding(this, binding.footerLayout, null,
                R.dimen.dp_40);
    }
}
