/*
 * Base activity that adapts each screen to desktop mode and large screens. Every setContentView
 * call applies the theme, inflates the content, then runs setupLayout, setupAppBar and
 * updateSystemBarsAppearance in that order. setupLayout either toggles between a subclass's
 * primary view and a no-support view or, in desktop mode, swaps the whole content for an inflated
 * no-support layout kept in noSupportLayout; setupAppBar sizes and colors the toolbar and app bar.
 * Subclasses change the outcome by overriding getPrimaryView, getNoSupportView, shouldUseAppBar
 * and addMenuItems.
 */
package com.motorola.mobiledesktop.desktop;

import com.motorola.mobiledesktop.AppViewModel;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.FeatureFlags;


import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;

import com.motorola.mobiledesktop.DeviceUtil;

import androidx.viewbinding.ViewBindings;

public class BaseAppcompatActivity extends AppCompatActivity {
    private static final String TAG = "BaseAppcompatActivity";
    /**
     * Filled by setupLayout's desktop branch and returned by getNoSupportView unless a subclass
     * overrides it.
     */
    public LinearLayout noSupportLayout;
    /**
     * Used both as the child index hidden in setupLayout and as the empty appearance value that
     * clears the light system bar flags.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Scoped to this activity, so the same instance survives configuration changes of this
     * activity only.
     */
    public final <T extends ViewModel>T getViewModel(@NonNull Class<T> clazz) {
        ViewModelProvider provider = new ViewModelProvider(this);
        return provider.get(clazz);
    }
    /**
     * Uses the application instance as store owner, so every activity that calls this gets the one
     * shared AppViewModel.
     */
    public final ViewModel getAppViewModel() {
        ViewModelProvider provider = new ViewModelProvider(MobileDesktopApplication.instance,
                new ViewModelProvider.AndroidViewModelFactory(MobileDesktopApplication.instance));
        return provider.get(AppViewModel.class);
    }

    public final void setupAppBar() {
        Toolbar toolbar = findViewById(R.id.customToolbar);
        int rid = R.id.customAppbar;
        AppBarLayout appBarLayout = findViewById(rid);
        // Both the toolbar and the app bar must be in the inflated layout; otherwise nothing is
        // set up and only a log line is written.
        if (toolbar != null && appBarLayout != null) {
            // Desktop mode shrinks the toolbar to 40dp, and when the app bar wraps a
            // CollapsingToolbarLayout, that part is fixed at 60dp with the app bar wrapping it.
            if (DeviceUtil.isDesktopMode(this)) {
                toolbar.setTitleTextAppearance(this, R.style.CLITitleTextStyle);
                toolbar.setContentInsetStartWithNavigation(0);
                ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
                int desktopToolbarHeight = (int) getResources().getDimension(R.dimen.dp_40);
                toolbarLayoutParams.height = desktopToolbarHeight;
                toolbar.setLayoutParams(toolbarLayoutParams);

                View innerParent = appBarLayout.getChildAt(0);
                if (innerParent instanceof CollapsingToolbarLayout) {
                    int desktopTopOffset = (int) getResources().getDimension(R.dimen.dp_60);
                    AppBarLayout.LayoutParams appbarLayoutParams = (AppBarLayout.LayoutParams) innerParent.getLayoutParams();
                    appbarLayoutParams.height = desktopTopOffset;

                    ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    appBarLayout.setLayoutParams(params);
                }
            }
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because the toolbar was just installed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Because && binds tighter than ||, the bar is flattened for
            // PcAndDisplayFeatureActivity in desktop mode, or outside desktop mode when
            // shouldUseAppBar is false, such as for HelpActivity; every other case gets the offset
            // listener.
            if (DeviceUtil.isDesktopMode(this) && (this instanceof PcAndDisplayFeatureActivity) || !DeviceUtil.isDesktopMode(this) &&!shouldUseAppBar()) {
                AppBarLayout appBar = findViewById(rid);
                if (appBar != null) {
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBar.getChildAt(0).getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Clearing the scroll flags stops the bar from collapsing, and both the bar
                    // and FeatureFlags.applyColor get activity_bg.
                    params.setScrollFlags(0);
                    ViewGroup.LayoutParams appLayoutParam = appBar.getLayoutParams();
                    appLayoutParam.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                    appBar.setLayoutParams(appLayoutParam);
                    appBar.setBackgroundColor(getColor(R.color.activity_bg));

                    FeatureFlags.applyColor(this, getColor(R.color.activity_bg));
                }
            } else {
                appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
                    @Override
                    public void onOffsetChanged(int action) {
                        // Action 2 switches the bar and FeatureFlags.applyColor to
                        // colorPrimaryDark; any other action restores activity_bg.
                        if (action == 2) {
                            appBarLayout.setBackgroundColor(getColor(R.color.colorPrimaryDark));
                            FeatureFlags.applyColor(BaseAppcompatActivity.this,
                                    getColor(R.color.colorPrimaryDark));
                        } else {
                            appBarLayout.setBackgroundColor(getColor(R.color.activity_bg));
                            FeatureFlags.applyColor(BaseAppcompatActivity.this,
                                    getColor(R.color.activity_bg));
                        }
                    }
                });
            }
        } else {
            MotoDesktopLog.log(TAG, "not support");
        }
    }

    /**
     * Hook with an empty default; onCreateOptionsMenu calls it only outside desktop mode and
     * always returns true, so the menu is shown.
     */
    public void addMenuItems(Menu menu) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MotoDesktopLog.log(TAG, "onCreateOptionsMenu");
        if (!DeviceUtil.isDesktopMode(this)) {
            addMenuItems(menu);
        }
        return true;
    }

    public final boolean isNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        int mode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        LogFormatter.log("uiMode : ", mode, "BaseAppcompatActivity");
        // Anything but UI_MODE_NIGHT_NO counts as night, so an undefined mode also returns true.
        return mode != Configuration.UI_MODE_NIGHT_NO;
    }

    public boolean shouldUseAppBar() {
        // True for every activity except HelpActivity, which gets the flat app bar outside desktop
        // mode.
        return !(((AppCompatActivity) this) instanceof HelpActivity);
    }

    public final void setupLayout() {
        ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.show();
            appBar.setDisplayHomeAsUpEnabled(true);
        }
        // Large screens with both views toggle them by desktop mode, and large screens without
        // them inflate a replacement only in desktop mode. Other screens always show the primary
        // view when both views exist.
        if (DeviceUtil.isLargeScreen()) {
            if (getPrimaryView() != null && getNoSupportView() != null) {
                if (DeviceUtil.isDesktopMode(MobileDesktopApplication.instance)) {
                    getPrimaryView().setVisibility(View.GONE);
                    getNoSupportView().setVisibility(View.VISIBLE);
                    applyWindowStyle();
                } else {
                    getPrimaryView().setVisibility(View.VISIBLE);
                    getNoSupportView().setVisibility(View.GONE);
                }

            } else if (DeviceUtil.isDesktopMode(MobileDesktopApplication.instance)) {
                LayoutInflater layoutInflater = getLayoutInflater();
                View noSupportView = layoutInflater.inflate(R.layout.cli_no_support, null, false);
                LinearLayout rootLayout = (LinearLayout) noSupportView;
                int closeId = R.id.closeRL;
                // The inflated layout must contain closeRL; if it does not, a NullPointerException
                // naming the resource is thrown before anything is added.
                if ((RelativeLayout) ViewBindings.findChildViewById(noSupportView, closeId) == null) {
                    String resourceName = noSupportView.getResources().getResourceName(closeId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                noSupportLayout = rootLayout;
                // Reads through getNoSupportView after the assignment, so the close handler goes
                // on the new layout unless a subclass returns another view.
                View closeBtn = getNoSupportView().findViewById(closeId);
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(new BackClickListener(this, 2));
                }
                ViewGroup rootView = (FrameLayout)findViewById(android.R.id.content);
                // Hides the content inflated by super.setContentView, which is child 0 of the
                // content frame, so only the no-support layout shows.
                if (rootView.getChildCount() > 0) {
                    rootView.getChildAt(DEFAULT_MODE).setVisibility(View.GONE);
                }
                rootView.addView(noSupportLayout);
                applyWindowStyle();
            }
        } else {
            if (getPrimaryView() != null && getNoSupportView() != null) {
                getPrimaryView().setVisibility(View.VISIBLE);
                getNoSupportView().setVisibility(View.GONE);
            }
        }
    }

    public View getNoSupportView() {
        return noSupportLayout;
    }

    /**
     * Null by default, which sends large desktop screens down the inflate branch of setupLayout;
     * subclasses return a view to use the toggle branch instead.
     */
    public View getPrimaryView () {
        return null;
    }

    public boolean isConnectionConfirm() {
        return ((Object) this) instanceof ConnectionConfirmActivity;
    }

    @Override
    public final void setContentView(int layoutResId) {
        MotoDesktopLog.log(TAG, "setContentView 1");
        // The theme is set before inflation so the new views use it; layout, app bar and bar
        // appearance are set up after the views exist.
        applyTheme();
        super.setContentView(layoutResId);
        setupLayout();
        setupAppBar();
        updateSystemBarsAppearance();
    }

    @Override
    public void setContentView(View view) {
        MotoDesktopLog.log(TAG, "setContentView 2");
        applyTheme();
        super.setContentView(view);
        setupLayout();
        setupAppBar();
        updateSystemBarsAppearance();
    }

    public final void applyTheme() {
        // Outside desktop mode the theme is left as declared; in desktop mode
        // ConnectionConfirmActivity ends up on DialogTheme because the later setTheme wins.
        if (DeviceUtil.isDesktopMode(this)) {
            setTheme(R.style.AppTheme);
            if (isConnectionConfirm()) {
                setTheme(R.style.DialogTheme);
            }
        }
    }

    public final void updateSystemBarsAppearance() {
        Window window = getWindow();
        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            // setSystemBarsAppearance takes the value and then the mask: night clears both
            // light-bar flags for light icons, and day sets them for dark icons.
            if (isNightMode(this)) {
                int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                insetsController.setSystemBarsAppearance(DEFAULT_MODE, mask);
                insetsController.setSystemBarsAppearance(DEFAULT_MODE, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            } else {
                int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                insetsController.setSystemBarsAppearance(mask, mask);
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }
    }

    public final void setActionBarTitle(String title) {
        ActionBar appBar = getSupportActionBar();
        if (appBar != null) {
            appBar.setTitle(title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void applyWindowStyle() {
        Window window = getWindow();
        // This flag is needed for the status and navigation bar colors set next to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.welcome_bottom_bg));
        window.setNavigationBarColor(getResources().getColor(R.color.welcome_bottom_bg));
    }
}
