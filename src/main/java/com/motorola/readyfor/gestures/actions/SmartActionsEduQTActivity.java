/*
 * Shows a swipeable quick tour of smart actions in a ViewPager2, with a row of page dots and back
 * and next buttons in the shared try-out layout. onCreate builds four parallel lists (animation
 * file names, titles, descriptions, prompt labels) and appends one entry to each list per page, so
 * index i describes the same page in all four, then hands them to TryOutPageAdapter. The starting
 * page comes from the intent extra. The page-change callback keeps currentPage in step, so the
 * button listeners can step one page from it, and redraws the dots through setupIndicators.
 */
package com.motorola.readyfor.gestures.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ActivitySmartActionTryOutBinding;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TryOutPageAdapter;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SmartActionsEduQTActivity extends BaseAppCompatActivity {

    /**
     * Page shown when the intent carries no starting position.
     */
    public static final int DEFAULT_POSITION = 0;
    public ActivitySmartActionTryOutBinding binding;

    /**
     * Index of the page last selected; written in onCreate and by the page-change callback, read
     * by the back and next listeners.
     */
    public int currentPage = DEFAULT_POSITION;

    /**
     * Rebuilds the dot row for length pages with viewpagerPosition marked. The selected dot is
     * mIndicatorWidth wide, and the others are mIndicatorHeight square at half opacity; every dot
     * but the first gets a start margin. For example, length 3 and position 1 give one wide dot
     * between two faded square dots. A position outside 0..length-1 leaves every dot unselected.
     */
    public final void setupIndicators(int viewpagerPosition, int length) {
        int mIndicatorWidth = (int) getResources().getDimension(R.dimen.indicator_width_size);
        final int mIndicatorHeight =
                (int) getResources().getDimension(R.dimen.indicator_height_size);
            int mIndicatorMargin =
                    (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);
        // Old dots are cleared first so that repeated calls on each page change do not pile up
        // views.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("intent_extra_smart_action", DEFAULT_POSITION);

        binding = ActivitySmartActionTryOutBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.headerButton.setVisibility(View.GONE);

        // Copied into ArrayLists below because lists from Arrays.asList and singletonList cannot
        // grow, and later pages are appended with add.
        List<String> lottieResources = Arrays.asList(
                "smart_action_stream_apps.json",
                "smart_action_mirror_display.json");
        ArrayList<String> list = new ArrayList<String>(lottieResources);

        List<String> titles = Arrays.asList(
            getResources().getString(R.string.main_service_app_streaming),
            getResources().getString(R.string.smart_actions_screen_sharing_title));
        ArrayList<String> titleList = new ArrayList<String>(titles);

        List<String> descriptions = Arrays.asList(
                getString(Utils.isTablet(this) ? R.string.smart_actions_try_out_app_stream_qt_desc_lenovo :
                        R.string.smart_actions_try_out_app_stream_qt_desc),
                getString(Utils.isTablet(this) ? R.string.smart_actions_try_out_mirror_phone_qt_desc_lenovo :
                        R.string.smart_actions_try_out_mirror_phone_qt_desc));
        ArrayList<String> descriptionsList = new ArrayList<String>(descriptions);

        List<String> promptLabels = Collections.singletonList(
                getResources().getString(R.string.smart_actions_prompt_app_stream));
        ArrayList<String> promptList = new ArrayList<String>(promptLabels);

        // Completes the second page's prompt, so all four lists hold two entries before the
        // optional page.
        if (Utils.isTablet(this)) {
            promptList.add(getResources().getString(R.string.smart_actions_prompt_mirror_phone_tablet));
        } else {
            promptList.add(getResources().getString(R.string.smart_actions_prompt_mirror_phone));
        }

        // Only this form factor gets the extra page, inserted third; the page count is then 4
        // instead of 3, which also moves the last page from index 2 to index 3.
        if (DeviceFeatures.getFormFactor(getApplicationContext()) == 1) {
            list.add("smart_action_experience_hub.json");
            titleList.add(getResources().getString(R.string.main_connect_display_title));
            descriptionsList.add(getString(Utils.isTablet(this) ?
                    R.string.smart_actions_try_out_connect_display_qt_desc_lenovo :
                    R.string.smart_actions_try_out_connect_display_qt_desc));
            promptList.add(getResources().getString(R.string.smart_actions_prompt_connect_display));
        }

        // Last page, added on every device.
        list.add("smart_action_cross_control.json");
        titleList.add(getResources().getString(R.string.flex_control));
        descriptionsList.add(getString(Utils.isTablet(this) ?
                R.string.smart_actions_try_out_cross_control_qt_desc_lenovo :
                R.string.smart_actions_try_out_cross_control_qt_desc));
        promptList.add(getResources().getString(R.string.smart_actions_prompt_cross_control));

        TryOutPageAdapter adapter = new TryOutPageAdapter(list, titleList, descriptionsList, promptList);
        binding.viewPager.setAdapter(adapter);

        // The extra is used as given; a caller passing 2 opens the third page, and which page that
        // is depends on whether the form-factor page was added.
        binding.viewPager.setCurrentItem(position);
        setupIndicators(position, list.size());
        currentPage = position;
        // Keeps currentPage and the dots in sync with swipes as well as button taps.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                setupIndicators(position, adapter.getItemCount());
            }
        });

        binding.headerLayout.setOnClickListener(view -> {
            Intent intent = new Intent(SmartActionsEduQTActivity.this,
                    SmartActionsActivity.class);
            startActivity(intent);
        });

        binding.backButton.setOnClickListener( v ->
                {
                    // Does nothing on the first page; the animated move fires onPageSelected,
                    // which updates currentPage.
                    if(currentPage > 0) {
                        binding.viewPager.setCurrentItem(currentPage - 1, true);
                    }
                }
        );

        binding.nextButton.setOnClickListener( v ->
                {
                    // Does nothing on the last page, and this screen stays open.
                    if( currentPage < adapter.getItemCount() - 1) {
                        binding.viewPager.setCurrentItem(currentPage + 1, true);
                    }
                }
        );

        DashboardUtils.applyLargeScreenPadding(this, binding.viewPager, null,
                R.dimen.dp_40);
        DashboardUtils.applyLargeScreenPadding(this, binding.footerLayout, null,
                R.dimen.dp_40);
    }
}
