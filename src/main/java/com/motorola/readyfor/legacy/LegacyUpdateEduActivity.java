/*
 * Shows a paged education screen with page dots, back and next controls, a close button and a link
 * to the Bluetooth settings screen. Its pages are LegacyUpdateEduFragment instances built from
 * three string arrays. onCreate inflates the layout, looks up each required view by id and fails
 * with the name of the first missing one. It then builds the binding, records in shared
 * preferences that the screen was shown, and fills the fragment list. The list goes to a
 * ListFragmentStateAdapter, page changes are reported to a PageChangeDispatcher, and one onClick
 * handler serves all four clickable views.
 */
package com.motorola.readyfor.legacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ActivityLegacyUpdateEduBinding;
import com.motorola.mobiledesktop.ListFragmentStateAdapter;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.settings.BluetoothSettingActivity;

import java.util.ArrayList;

public class LegacyUpdateEduActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public ActivityLegacyUpdateEduBinding binding;
    /**
     * Pages in display order; the size of this list also bounds the next button, so it must match
     * what the adapter was given.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int currentPage = 0;

    /**
     * Clears the dot row and then draws nothing for a single page, so a lone page shows no
     * indicator; with zero pages the loop adds nothing either. Otherwise the current page's dot is
     * wider than the square ones, and each dot after the first gets a start margin.
     */
    public final void setupIndicators(int viewpagerPosition, int length) {
        binding.deviceIndicatorLl.removeAllViews();
        if (length == 1) {
            return;
        }
        int mIndicatorWidth = (int) getResources().getDimension(R.dimen.indicator_width_size);
        final int mIndicatorHeight =
                (int) getResources().getDimension(R.dimen.indicator_height_size);
        int mIndicatorMargin =
                (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);
        for (int i = 0; i < length; i++) {
            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(i == viewpagerPosition ? mIndicatorWidth :
                            mIndicatorHeight, mIndicatorHeight);
            final ImageView indicator = new ImageView(this);
            if (i != 0) {
                params.setMarginStart(mIndicatorMargin);
            }
            // Params are set on the view here because addView below is called without them.
            indicator.setLayoutParams(params);
            if (i == viewpagerPosition) {
                indicator.setBackgroundResource(R.drawable.ic_page_select);
            } else {
                indicator.setBackgroundResource(R.drawable.ic_page_normal);
            }

            binding.deviceIndicatorLl.addView(indicator);
        }
    }

    /**
     * Created with this activity and registered on the pager in onCreate.
     */
    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 5);

    @Override
    public void onClick(View v) {
        // Ids are compared in an if chain, so any other view using this listener does nothing.
        int id = v.getId();
        if(id == com.motorola.mobiledesktop.R.id.backCv) {
            // Back steps one page; pressed on the first page, it hides its own control instead.
            if(binding.viewPager.getCurrentItem() > 0) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
            }else {
                binding.backCv.setVisibility(View.GONE);
            }
        } else if (id == com.motorola.mobiledesktop.R.id.nextCv) {
            // From the last page, next finishes the activity; with 3 fragments, pressing it on
            // index 2 closes the screen.
            if(binding.viewPager.getCurrentItem() < fragments.size() - 1) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
            }else {
                finish();
            }
        }else if(id == com.motorola.mobiledesktop.R.id.close){
            finish();
        }else if(id == com.motorola.mobiledesktop.R.id.settingsTv) {
            Intent intent = new Intent(this, BluetoothSettingActivity.class);
            startActivity(intent);
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_legacy_update_edu, null, false);
        // Every view of the layout must be present; the first missing one is reported by name
        int missingId = R.id.backCv;
        LinearLayout backCv = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
        if (backCv != null) {
            missingId = R.id.changeRl;
            // changeRl is only checked for presence; it is not passed to the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) != null) {
                missingId = R.id.close;
                ImageView close = (ImageView) ViewBindings.findChildViewById(root, missingId);
                if (close != null) {
                    missingId = R.id.deviceIndicatorLl;
                    LinearLayout deviceIndicatorLl = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
                    if (deviceIndicatorLl != null) {
                        missingId = R.id.nextCv;
                        CardView nextCv = (CardView) ViewBindings.findChildViewById(root, missingId);
                        if (nextCv != null) {
                            missingId = R.id.nextIv;
                            ImageView nextIv = (ImageView) ViewBindings.findChildViewById(root, missingId);
                            if (nextIv != null) {
                                missingId = R.id.settingsTv;
                                TextView settingsTv = (TextView) ViewBindings.findChildViewById(root, missingId);
                                if (settingsTv != null) {
                                    missingId = R.id.viewPager;
                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, missingId);
                                    if (viewPager != null) {
                                        FrameLayout rootLayout = (FrameLayout) root;
                                        binding = new ActivityLegacyUpdateEduBinding(rootLayout, backCv, close, deviceIndicatorLl,
                                                nextCv, nextIv, settingsTv, viewPager);
                                        setContentView(rootLayout);
                                        // Written only after every view was found, so a layout
                                        // that fails above records nothing.
                                        MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putString("legacy_update_edu_showed", "SC3.0").apply();
                                        String[] images = getResources().getStringArray(R.array.legacy_edu_img_list);
                                        String[] titleList = getResources().getStringArray(R.array.legacy_edu_title_list);
                                        String[] desList = getResources().getStringArray(R.array.legacy_edu_des_list);
                                        // All three arrays are read with the same index, so
                                        // titleList and desList need at least as many entries as
                                        // images. Every entry but the last always becomes a page.
                                        // The last one is added only when Utils.hasTelephony and
                                        // Utils.isRfCloudConnected both return true, so four
                                        // images give four pages or three.
                                        for (int i = 0; i < images.length; i++) {
                                            if (i != images.length - 1 || (Utils.hasTelephony(this) && Utils.isRfCloudConnected(this))) {
                                                fragments.add(LegacyUpdateEduFragment.newInstance(images[i], desList[i], titleList[i]));
                                            }
                                        }

                                        ListFragmentStateAdapter adapter = new ListFragmentStateAdapter(
                                                getSupportFragmentManager(),
                                                getLifecycle(),
                                                fragments);
                                        binding.viewPager.setAdapter(adapter);
                                        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
                                        // Keeps the pager's own state out of the save and restore
                                        // of its parent's view hierarchy.
                                        binding.viewPager.setSaveFromParentEnabled(false);
                                        // Dots start on page 0, the pager's initial page.
                                        setupIndicators(0, fragments.size());
                                        binding.backCv.setOnClickListener(this);
                                        binding.nextCv.setOnClickListener(this);
                                        binding.close.setOnClickListener(this);
                                        binding.settingsTv.setOnClickListener(this);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then names that view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
