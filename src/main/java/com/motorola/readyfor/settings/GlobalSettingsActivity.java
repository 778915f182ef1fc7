/*
 * Builds the settings home screen. onCreate inflates the layout, checks that every required view
 * exists, wraps the needed ones in a GlobalSettingsBinding, and then shows or hides rows based on
 * tablet, telephony, the CommonUtils.isQuestDevice check and two feature flags, attaching a
 * SettingsClickListener with its own code to each row. An optional "blink_id" intent extra picks
 * one row to animate. When the activity is embedded, a delayed task is posted on the main thread
 * and cancelled in onDestroy, and the row highlight kept in selectedView is drawn only in that
 * state. onResume rebuilds the account row each time from LenovoIdManager, so it needs the binding
 * that onCreate sets up.
 */
package com.motorola.readyfor.settings;

import androidx.window.embedding.ActivityEmbeddingController;
import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.ClickActionListener3;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.GlobalSettingsBinding;
import com.motorola.mobiledesktop.GlobalSettingsResultHandler;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.RoomQueryHelper;
import com.motorola.mobiledesktop.SettingsClickListener;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.TouchDispatcher;
import com.motorola.mobiledesktop.UkiInfoDispatcher;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

/**
 * onCreate assigns binding before onResume or any listener reads it; if a required view is
 * missing, onCreate throws and binding stays null.
 */
public class GlobalSettingsActivity extends SettingsBaseActivity
{
    public static final int DEFAULT_MODE = 0;
    /**
     * Public and set once in onCreate, so helper classes given this activity can reach the same
     * views.
     */
    public GlobalSettingsBinding binding;
    /**
     * Holds Build.MODEL until onCreate replaces it with MotoSettingsUtils.getDeviceName, which is
     * the value actually shown.
     */
    public String deviceModel;
    /**
     * The row currently marked as selected; it is kept even when not embedded, so a later embedded
     * call can highlight it.
     */
    public View selectedView;
    /**
     * Created only in embedded mode, which is why onDestroy checks it for null.
     */
    public Handler handler;
    /**
     * Launcher registered with result handler code 1; a second launcher with code 0 stays local to
     * onCreate.
     */
    public ActivityResultLauncher activityLauncher;

    public GlobalSettingsActivity() {
        this.deviceModel = Build.MODEL;
    }

    /**
     * On tablets this returns true, and onCreate then uses getToolbar() instead of the collapsing
     * toolbar view.
     */
    @Override
    public final boolean hideCollapsingToolbar() {
        return Utils.isTablet(this.getApplicationContext());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("GlobalSettingsActivity", "onCreate : " + this.hashCode());
        // The handler is built on the main looper, so delayedTask runs on the UI thread after
        // onCreate returns.
        if (ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this)) {
            this.handler = new Handler(Looper.getMainLooper());
            this.handler.post(this.delayedTask);
        }
        final View root = this.getLayoutInflater().inflate(R.layout.activity_global_settings, null, false);
        // Look up every required view of the layout; a missing one aborts with its resource name.
        int id;
        // The labeled blocks act as a goto. Any failed lookup breaks out of missingId and reaches
        // the throw, and success breaks out of bound past it.
        bound: {
            missingId: {
                // Some views, like this one, are only checked for presence and not stored, yet a
                // missing one still aborts onCreate.
                id = R.id.accountIconCv;
                if ((CardView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.accountIconImage;
                ImageView accountIconImage = (ImageView) ViewBindings.findChildViewById(root, id);
                if (accountIconImage == null) {
                    break missingId;
                }
                id = R.id.advancedIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.ai_search_detail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.ai_search_rl;
                RelativeLayout aiSearchRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (aiSearchRl == null) {
                    break missingId;
                }
                id = R.id.ai_search_title;
                TextView aiSearchTitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (aiSearchTitle == null) {
                    break missingId;
                }
                id = R.id.bluebooth_detail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.bluebooth_rl;
                RelativeLayout bluetoothRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (bluetoothRl == null) {
                    break missingId;
                }
                id = R.id.connectivityIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.deviceNameIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.device_title;
                if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.device_title_ll;
                if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.displayDetail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.displaysIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.displaysLayout;
                RelativeLayout displaysLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (displaysLayout == null) {
                    break missingId;
                }
                id = R.id.filesIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.general_info;
                if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.general_info_ll;
                if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.mainLl;
                if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.message_detail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.messageIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.message_rl;
                RelativeLayout messageRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (messageRl == null) {
                    break missingId;
                }
                id = R.id.more_privacy_detail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.more_settings_detail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.more_settings_rl;
                RelativeLayout moreSettingsRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (moreSettingsRl == null) {
                    break missingId;
                }
                id = R.id.motoAccountDesTv;
                TextView motoAccountDesTv = (TextView) ViewBindings.findChildViewById(root, id);
                if (motoAccountDesTv == null) {
                    break missingId;
                }
                id = R.id.motoAccountIv;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.motoAccountRl;
                RelativeLayout motoAccountRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (motoAccountRl == null) {
                    break missingId;
                }
                id = R.id.motoAccountTitleTv;
                if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.notification;
                TextView notification = (TextView) ViewBindings.findChildViewById(root, id);
                if (notification == null) {
                    break missingId;
                }
                id = R.id.notification_detail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.notificationIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.notification_rl;
                RelativeLayout notificationRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (notificationRl == null) {
                    break missingId;
                }
                id = R.id.phone_name;
                TextView phoneName = (TextView) ViewBindings.findChildViewById(root, id);
                if (phoneName == null) {
                    break missingId;
                }
                id = R.id.phone_name_event;
                ImageView phoneNameEvent = (ImageView) ViewBindings.findChildViewById(root, id);
                if (phoneNameEvent == null) {
                    break missingId;
                }
                id = R.id.phone_name_title;
                if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.privacy_container;
                RelativeLayout privacyContainer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (privacyContainer == null) {
                    break missingId;
                }
                id = R.id.privacy_icon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.searchIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.sharehubClipboardDetail;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.sharehubClipboardRl;
                RelativeLayout sharehubClipboardRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (sharehubClipboardRl == null) {
                    break missingId;
                }
                id = R.id.sharehubClipboardTitle;
                if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.syncDeviceWallpaperDescTv;
                if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                id = R.id.syncDeviceWallpaperFl;
                FrameLayout syncDeviceWallpaperFl = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (syncDeviceWallpaperFl == null) {
                    break missingId;
                }
                id = R.id.syncDeviceWallpaperRl;
                LinearLayout syncDeviceWallpaperRl = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (syncDeviceWallpaperRl == null) {
                    break missingId;
                }
                id = R.id.syncDeviceWallpaperSwitch;
                Switch syncDeviceWallpaperSwitch = (Switch) ViewBindings.findChildViewById(root, id);
                if (syncDeviceWallpaperSwitch == null) {
                    break missingId;
                }
                id = R.id.syncDeviceWallpaperTv;
                TextView syncDeviceWallpaperTv = (TextView) ViewBindings.findChildViewById(root, id);
                if (syncDeviceWallpaperTv == null) {
                    break missingId;
                }
                id = R.id.syncWallpaperGroup;
                LinearLayout syncWallpaperGroup = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (syncWallpaperGroup == null) {
                    break missingId;
                }
                id = R.id.syncWallpaperIcon;
                if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                    break missingId;
                }
                // The inflated root is cast to CoordinatorLayout, so the layout's top element must
                // be one or a ClassCastException follows.
                this.binding = new GlobalSettingsBinding((CoordinatorLayout) root, accountIconImage, aiSearchRl,
                        aiSearchTitle, bluetoothRl, displaysLayout, messageRl, moreSettingsRl, motoAccountDesTv,
                        motoAccountRl, notification, notificationRl, phoneName, phoneNameEvent, privacyContainer,
                        sharehubClipboardRl, syncDeviceWallpaperFl, syncDeviceWallpaperRl, syncDeviceWallpaperSwitch,
                        syncDeviceWallpaperTv, syncWallpaperGroup);
                break bound;
            }
            // The id variable still holds the last id tried, so the message names the exact view
            // that failed, not the whole layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        this.setContentView(root);
        this.setLabel(this.getString(R.string.menu_settings));
        // The default is -1 when the extra is absent; only the notification and
        // syncDeviceWallpaperTv ids trigger a blink later.
        final int blinkItemID = this.getIntent().getIntExtra("blink_id", -1);
        // On non-tablets the touch listener goes on this view; tablets swap in the base toolbar
        // because the collapsing one is hidden there.
        View toolbar = this.findViewById(R.id.collapsingToolbarLt);
        if (Utils.isTablet(this.getApplicationContext())) {
            toolbar = this.getToolbar();
            // Outside tablets the privacy row keeps its layout visibility and gets no click
            // listener.
            this.binding.privacyContainer.setVisibility(View.VISIBLE);
            this.binding.privacyContainer.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 6));
        }
        toolbar.setOnTouchListener((View.OnTouchListener)new TouchDispatcher(this, 0));
        // This replaces the Build.MODEL value set in the constructor before it reaches phoneName.
        this.deviceModel = MotoSettingsUtils.getDeviceName(this);
        // registerForActivityResult must run before the activity reaches STARTED, so both
        // launchers are registered here in onCreate and not in a later callback.
        this.activityLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GlobalSettingsResultHandler(this, 1));
        this.binding.phoneName.setText((CharSequence)this.deviceModel);
        // A TextView scrolls a marquee ellipsis only while selected or focused, so this lets a
        // long name scroll if the layout uses marquee.
        this.binding.phoneName.setSelected(true);
        this.binding.phoneNameEvent.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 7));
        this.binding.bluetoothRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 8));
        // Without this flag the title keeps the text from the layout.
        if (Utils.isSearchTitleEnabled()) {
            this.binding.aiSearchTitle.setText(R.string.title_search);
        }
        this.binding.aiSearchRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 9));
        // On Quest devices the notification row is hidden and left without a
        // listener.
        if (CommonUtils.isQuestDevice()) {
            this.binding.notificationRl.setVisibility(View.GONE);
        }
        else {
            // The blink sits inside the else branch, so on Quest devices a notification blink_id
            // has no visible effect.
            if (blinkItemID == R.id.notification) {
                this.startBlinkAnimation(this.binding.notification);
            }
            this.binding.notificationRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 1));
        }
        // Without telephony the message row is hidden rather than left clickable.
        if (Utils.hasTelephony(this)) {
            this.binding.messageRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 2));
        }
        else {
            this.binding.messageRl.setVisibility(View.GONE);
        }
        this.binding.moreSettingsRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 3));
        // The displays row appears only when FeatureFlags2.enabled is true and
        // FeatureFlags.featureEnabled is false; for example, both true hides it.
        if (FeatureFlags2.enabled && !FeatureFlags.featureEnabled) {
            this.binding.displaysLayout.setVisibility(View.VISIBLE);
            this.binding.displaysLayout.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 4));
        }
        else {
            this.binding.displaysLayout.setVisibility(View.GONE);
        }
        // Only the group is hidden here; the switch state and its click listener below are still
        // set up on Quest devices.
        if (CommonUtils.isQuestDevice()) {
            this.binding.syncWallpaperGroup.setVisibility(View.GONE);
        }
        // The switch reflects the current sync permission from DeviceStatusServiceHelper each time
        // onCreate runs, not a saved instance state.
        this.binding.syncDeviceWallpaperSwitch.setChecked(DeviceStatusServiceHelper.getInstance(this).canSyncWallpaper());
        // This launcher is only reached through the ClickActionListener3 built below for the
        // wallpaper frame.
        final ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GlobalSettingsResultHandler(this, 0));
        // A blink_id equal to the text view's id animates the whole wallpaper row container, not
        // the text view itself.
        if (blinkItemID == R.id.syncDeviceWallpaperTv) {
            this.startBlinkAnimation(this.binding.syncDeviceWallpaperRl);
        }
        // In touch mode requestFocus fails unless the view is focusable in touch mode, so the flag
        // must be set first.
        this.binding.syncDeviceWallpaperTv.setFocusableInTouchMode(true);
        this.binding.syncDeviceWallpaperTv.requestFocus();
        // The click goes on the frame around the switch, not the switch, together with the code-0
        // launcher and action 25.
        this.binding.syncDeviceWallpaperFl.setOnClickListener((View.OnClickListener)new ClickActionListener3(this, launcher, 25));
        // The more-settings listener was already attached above; this flag only hides the row, and
        // it is the same flag that hides the displays row.
        if (FeatureFlags.featureEnabled) {
            this.binding.moreSettingsRl.setVisibility(View.GONE);
        }
        if (CommonUtils.isQuestDevice()) {
            this.binding.sharehubClipboardRl.setVisibility(View.GONE);
        }
        else {
            // Codes used so far are 1 to 9 across rows; code 0 is kept for the account row
            // attached in onResume.
            this.binding.sharehubClipboardRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 5));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A non-embedded instance never created a handler, so the check prevents a
        // NullPointerException here.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.delayedTask);
        }
        MotoDesktopLog.debug("GlobalSettingsActivity", "onDestroy : " + this.hashCode());
    }

    @Override
    public final void onResume() {
        super.onResume();
        String defaultValue = Utils.defaultStringValue;
        // Visibility and the listener are reapplied on every resume, not only once in onCreate.
        this.binding.motoAccountRl.setVisibility(View.VISIBLE);
        // The account row becomes the default selection only on the first resume; later resumes
        // keep whatever row was chosen.
        if (this.selectedView == null) {
            this.setSelectedView((View)this.binding.motoAccountRl);
        }
        this.binding.motoAccountRl.setOnClickListener((View.OnClickListener)new SettingsClickListener(this, 0));
        final LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(this.getApplicationContext());
        final boolean loggedIn = lenovoIdManager.isLoggedIn();
        String accountName = this.getString(R.string.sign_in);
        // When logged out, the label falls back to the sign-in string and the avatar image is left
        // unchanged.
        if (loggedIn) {
            accountName = lenovoIdManager.getUserName();
            this.binding.accountIconImage.setImageResource(R.drawable.ic_sc1_avatar);
            // The listener is wrapped by LifecycleListenerProxy with this activity, so the UkiInfo
            // callback is tied to this activity's lifecycle.
            LenovoIdManager.getInstance(this.getApplicationContext()).getUkiInfo((LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(new UkiInfoDispatcher(this, 5), this));
        }
        MotoDesktopLog.debug("GlobalSettingsActivity", "updateAccountInfo isLogin:" + loggedIn + ", accountName:" + accountName);
        this.binding.motoAccountDesTv.setText((CharSequence)accountName);
        // Calling this with the current view clears and then resets its selected state, so the
        // highlight is redrawn when embedded and cleared when not.
        this.setSelectedView(this.selectedView);
    }

    /**
     * Deselects the previous view, stores the new one, and highlights it only when embedded. For
     * example, embedded with A selected, passing B leaves A unselected and B selected, and passing
     * null clears both.
     */
    public final void setSelectedView(final View selectedView) {
        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
        }
        this.selectedView = selectedView;
        // Outside embedding the view is still stored, so only the visual state is skipped.
        if (!ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this)) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(true);
        }
    }

    /**
     * The field initializer runs before the constructor body, so delayedTask is ready when
     * onCreate posts it and when onDestroy removes it.
     */
    public final SwitchRunnable2 delayedTask = new SwitchRunnable2(this, 26);

    /**
     * As an instance field it starts again from zero each time the system creates a new activity
     * instance.
     */
    public int retryCount = 0;

}
