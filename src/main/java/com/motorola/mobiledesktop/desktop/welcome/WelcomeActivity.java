/*
 * Builds the onboarding screen. onCreate inflates the layout and wraps its required child views in
 * a WelcomeBinding. It then fills the pager with three pages and adds one indicator dot per page.
 * The page-change callback and onResume both call updateBottomButtons, which sets the bottom
 * button labels and enabled state from the pager position, agreementRequired and agreed. The
 * WelcomeViewModel comes from a ViewModelProvider scoped to the application object, and its state
 * LiveData is watched by a WelcomeStateObserver. onDestroy sets that LiveData to null, and
 * onCreate creates a new one when it finds null.
 */
package com.motorola.mobiledesktop.desktop.welcome;


import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;


import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;

import java.util.ArrayList;

import com.motorola.mobiledesktop.desktop.BackButtonListener;
import com.motorola.mobiledesktop.desktop.NextButtonListener;

import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.WelcomeViewModel;

import androidx.viewbinding.ViewBindings;

/**
 * Shows the welcome pages in a pager with a page indicator and bottom navigation buttons.
 */
public class WelcomeActivity extends BaseAppcompatActivity {

    private static final String TAG = "WelcomeActivity";

    /**
     * Null until onCreate builds it; the page callback and updateBottomButtons dereference it, so
     * neither may run earlier.
     */
    public WelcomeBinding binding;
    public WelcomeViewModel viewModel;

    // Whether the user has accepted the agreement shown on the last page.
    public boolean agreed = false;

    // Whether an agreement has to be accepted on the last page.
    public boolean agreementRequired = FeatureFlags.isAgreementRequired();

    // Pages currently displayed in the WelcomeActivity
    public ArrayList pages = new ArrayList<>();

    // Observe page changes to update the bottom layout and update the indicator bar
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            int count = pages.size();
            LogFormatter.logValue("onPageSelected position: ", position, TAG);

            // Resets every dot first so only the selected one stays highlighted; this relies on
            // the dots added in onCreate lining up one-to-one with page positions.
            for (int i = 0; i < count; i++){
                binding.indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.indicator_no_select);
            }
            binding.indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.indicator_select);

            updateBottomButtons();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.welcome_bottom_bg));

        // Inflated without a parent, so the root itself becomes the content view below.
        View root = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        // look up the required child views, remembering the id of the one being looked up
        int missingId = R.id.backTv;
        TextView backTv = (TextView) ViewBindings.findChildViewById(root, missingId);
        if (backTv != null) {
            missingId = R.id.device_indicator_ll;
            LinearLayout indicatorLayout = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (indicatorLayout != null) {
                missingId = R.id.nextTv;
                TextView nextTv = (TextView) ViewBindings.findChildViewById(root, missingId);
                if (nextTv != null) {
                    missingId = R.id.viewPager;
                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, missingId);
                    if (viewPager != null) {
                        binding = new WelcomeBinding((LinearLayout) root, backTv, indicatorLayout, nextTv,
                                viewPager);
                    }
                }
            }
        }
        // binding stays null when any lookup returns null, and missingId then holds the first id
        // that was not found, so the message names that view; for example, a missing nextTv names
        // R.id.nextTv.
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        setContentView(root);

        // Clearing first keeps the list to exactly these three pages.
        pages.clear();
        // add some pages for display
        pages.add(new WelcomeIntroPage());
        pages.add(new WelcomeFeaturePage());
        pages.add(new WelcomePrivacyPage());

        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(),
                getLifecycle(),
                pages);
        binding.viewPager.setAdapter(pagerAdapter);
        // Registered only after binding exists, because onPageSelected reads binding and calls
        // updateBottomButtons.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);

        // getDimension returns pixels as a float; the cast truncates, so 8.75 becomes 8.
        final int indicatorSize = (int) getResources().getDimension(R.dimen.helper_dialog_indicator_size);
        final int indicatorMargin = (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);
        // With three pages this adds three dots: dot 0 selected, and dots 1 and 2 get the start
        // margin, so the spacing sits only between dots.
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            ImageView indicatorImageView = new ImageView(this);
            if (i != 0) {
                layoutParams.setMarginStart(indicatorMargin);
            }
            indicatorImageView.setLayoutParams(layoutParams);
            if (i == 0) {
                indicatorImageView.setBackgroundResource(R.drawable.indicator_select);
            } else {
                indicatorImageView.setBackgroundResource(R.drawable.indicator_no_select);
            }
            binding.indicatorLayout.addView(indicatorImageView);
        }

        // set click listeners on the bottom buttons
        binding.backButton.setOnClickListener(new BackButtonListener(this, 3));
        binding.nextButton.setOnClickListener(new NextButtonListener(this, 3));

        // The cast throws ClassCastException unless the application object is a
        // MobileDesktopApplication; as the provider's owner it scopes the view model to the
        // application, not to this activity.
        MobileDesktopApplication application = (MobileDesktopApplication) getApplicationContext();
        viewModel = new ViewModelProvider(application,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(WelcomeViewModel.class);

        // A null state means onDestroy of an earlier instance cleared it, so a fresh LiveData is
        // installed before observing.
        if (viewModel.state == null) {
            viewModel.state = new MutableLiveData<>();
        }
        // Observation is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        viewModel.state.observe(this, new WelcomeStateObserver(this));
    }

    @Override
    public final void onDestroy() {
        // The callback is removed before teardown so it cannot touch binding afterwards; clearing
        // state makes the next onCreate create a new LiveData.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        viewModel.state = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The page callback fires only on page changes, so the labels are refreshed here whenever
        // the activity comes back to the foreground.
        super.onResume();

        // update the bottom buttons according to the current state
        updateBottomButtons();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the application's onBackKey; both branches return false, so
        // the key is reported as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((MobileDesktopApplication)getApplication()).onBackKey();
            return false;
        }

        return false;
    }

    /**
     * Update the bottom button labels. The button names are based on the current page in the pager and if an agreement is
     * required. Indexes start with zero.
     */
    public final void updateBottomButtons() {
        // With three pages: position 0 shows let_us_go and skip, position 1 shows next and Back,
        // and position 2 shows let_us_go and Back. When agreementRequired is set, position 2 shows
        // agree and reject instead, and next stays disabled until agreed is true.
        int count = pages.size();
        int position = binding.viewPager.getCurrentItem();

        MotoDesktopLog.info(TAG, "changeBottomButtonDescription position: " + position + " pageCount: " + count);

        // Both buttons are re-enabled on every call, so a disabled state from the last page does
        // not stick after moving back.
        binding.nextButton.setEnabled(true);
        binding.backButton.setEnabled(true);
        binding.nextButton.setSelected(true);
        binding.backButton.setSelected(true);

        // With a single page, position 0 is also the last page; the first branch sets its labels,
        // and the agreement block below can still override them.
        if (position == 0) {
            binding.nextButton.setText(R.string.let_us_go);
            binding.backButton.setText(R.string.skip);
        } else if (position < count - 1){
            binding.nextButton.setText(R.string.next);
            binding.backButton.setText(R.string.Back);
        } else {
            binding.nextButton.setText(R.string.let_us_go);
            binding.backButton.setText(R.string.Back);
        }

        // Runs after the label chain so that on the last page it overrides whatever that chain
        // chose.
        if (agreementRequired && position == count - 1) {
            binding.nextButton.setText(R.string.agree);
            binding.backButton.setText(R.string.reject);
        }

        if (agreementRequired && !agreed && position == count - 1) {
            binding.nextButton.setEnabled(false);
        } else {
            binding.nextButton.setEnabled(true);
        }
    }
}
