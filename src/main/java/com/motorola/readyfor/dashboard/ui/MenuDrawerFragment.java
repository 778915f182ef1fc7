/*
 * Builds the side-menu drawer: it binds the drawer rows, sends each row click to a handler that
 * opens a screen, and keeps the account header in step with the login state. Every handler ends by
 * posting a DrawerCallbackEvent on the default EventBus, so the drawer closes through whoever
 * subscribes to that event. Login state is cached in mLoggedIn and compared with the manager's
 * live state in updateAccountInfo. That method runs from initView, from onResume and from the
 * login event, and it opens the account page once after a login that was started from this drawer.
 * The fragment is registered on the bus only while its view exists.
 */
package com.motorola.readyfor.dashboard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.ActivityHelper;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DrawerCallbackEvent;
import com.motorola.mobiledesktop.DrawerEvent;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MenuDrawerBinding;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.R;
import com.motorola.readyfor.trygeturl.TryGetUrlManager;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.gestures.ActionsAndGesturesActivity;
import com.motorola.readyfor.legal.LitePrivacyActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.LoginCallbackEvent;
import com.motorola.readyfor.lenovoid.UkiInfo;
import com.motorola.readyfor.settings.GlobalSettingsActivity;
import com.motorola.readyfor.trygeturl.TryGetUrlHelper;
import com.motorola.readyforassist.ui.widgets.DrawableSizeTextView;

import org.greenrobot.eventbus.ThreadMode;
import androidx.navigation.Navigation;

public class MenuDrawerFragment extends Fragment {
    private static final String EXTRA_FROM_MENU = "extra_from_menu";
    private static final String TAG = "MenuDrawerFragment";
    /**
     * Holds the drawer's views; it is set in onCreateView and cleared in onDestroyView, so code
     * that touches it must run while the view exists.
     */
    private MenuDrawerBinding mBinding;
    /**
     * Login state as last shown by the header; updateAccountInfo compares it with the manager to
     * spot a logged-out to logged-in change.
     */
    private boolean mLoggedIn = false;
    private LenovoIdManager mLenovoIdManager;
    /**
     * Set only when a login is started from the account row, so that a later successful login
     * opens the account page once.
     */
    private boolean mShowCloudPage = false;

    /**
     * Fills the header from fetched account info, and returns early when the activity is gone.
     * Both first and last name must be non-empty to be shown: "Ana" and "Lee" become "Ana Lee",
     * while "Ana" with an empty last name falls back to placeText. A recycled bitmap cannot be
     * drawn, so the default avatar is used instead.
     */
    public void applyAccountInfo(UkiInfo info, String placeText) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (!TextUtils.isEmpty(info.firstName) && !TextUtils.isEmpty(info.lastName)) {
            mBinding.accountName.setText(info.firstName + " " + info.lastName);
        } else {
            mBinding.accountName.setText(placeText);
        }

        if (info.avatar != null && !info.avatar.isRecycled()) {
            mBinding.accountIv.setImageBitmap(info.avatar);
        } else {
            mBinding.accountIv.setImageResource(R.drawable.ic_sc1_avatar);
        }
    }

    /**
     * Every click handler in this class passes true for clickHome.
     */
    public void closeDrawer(boolean clickHome, View view) {

        DrawerCallbackEvent drawerCallbackEvent =  new DrawerCallbackEvent();
        drawerCallbackEvent.clickHome = clickHome;
        EventBus.getDefault().post(drawerCallbackEvent);
    }

    private void handleAboutClick(View view) {
        startActivity(new Intent(getContext(), AboutFeatureActivity.class));
        closeDrawer(true, view);
    }

    private void handleAccountClick(View view) {
        boolean prc = Utils.isGoogleServicesAvailable();
        MotoDesktopLog.debug(TAG, "onClick isLogin:" + mLoggedIn + ", isPrc:" + prc);

        // A logged-in user goes straight to account settings. Otherwise a login is started and
        // mShowCloudPage is set, so that updateAccountInfo can open the account page once the
        // login succeeds.
        if (mLoggedIn) {
            getContext().startActivity(new Intent(getContext(), AccountSettingsActivity.class));
        } else {
            mShowCloudPage = true;
            mLenovoIdManager.login(requireActivity());
        }
        closeDrawer(true, view);
    }

    private void handleDevicesClick(View view) {
        Utils.startActivityAdaptAllProduct(getContext(), new Intent(getContext(), DevicesActivity.class));
        closeDrawer(true, view);
    }

    private void handleFeedbackClick(View view) {
        // closeDrawer sits inside the try, so if feedback fails to open, the drawer stays open and
        // the error is only logged.
        try {
            Utils.startFeedback(getContext());
            closeDrawer(true, view);
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable(TAG, "OPEN FEEDBACK exception", e);
        }
    }

    private void handleGesturesClick(View view) {
        startActivity(new Intent(getContext(), ActionsAndGesturesActivity.class));
        closeDrawer(true, view);
    }

    private void handleHelpClick(View view) {
        Intent helpIntent = new Intent(getContext(), HelpActivity.class);
        // Passes page index 0 to the help screen.
        helpIntent.putExtra("help_page", 0);
        startActivity(helpIntent);
        closeDrawer(true, view);
    }

    private void handlePrivacyClick(View view) {
        Context context = getContext();
        try {
            // There are three routes in order. On a tablet that has the tablet privacy policy and
            // fails the custom-tablet check, an explicit activity in another package is started.
            // Otherwise the device privacy policy opens if it exists. Otherwise the built-in
            // LitePrivacyActivity opens.
            if (Utils.isTablet(context) && DeviceFeatures.isTabletPrivacyPolicyExists(context)
                    && !Utils.isMotoCustomTablet()) {
                Intent intent = new Intent();
                intent.setClassName("com.lenovo.lenovoprivacy",
                        "com.lenovo.lenovoprivacy.PrivacyPolicyActivity");
                context.startActivity(intent);
            } else if (DeviceFeatures.isPrivacyPolicyExists(context)) {
                DeviceFeatures.openPrivacyPolicy(context);
            } else {
                context.startActivity(new Intent(context, LitePrivacyActivity.class));
            }

        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("Utils", "OPEN PRIVACY exception", e);
            // Returning here skips closeDrawer, so a failed launch leaves the drawer open.
            return;
        }
        closeDrawer(true, view);
    }

    private void handleRightNavigationClick(View view) {
        // The drawer is closed first, then the right-pane navigation is popped back to its list
        // destination. Passing false keeps the list destination itself on the stack.
        closeDrawer(true, view);
        Navigation.findNavController(requireActivity(),
                R.id.right_navigation).popBackStack(com.motorola.mobiledesktop.R.id.list, false);
    }

    private void handleSettingsClick(View view) {
        startActivity(new Intent(getContext(), GlobalSettingsActivity.class));
        closeDrawer(true, view);
    }

    /**
     * The info callback may arrive off the main thread, so the header update is posted to the UI
     * thread. No update happens if the fragment has no activity.
     */
    private void handleUkiInfoFetched(String placeText, UkiInfo info) {
        MotoDesktopLog.debug(TAG, "getUkiInfo ukiInfo=" + info);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> applyAccountInfo(info, placeText));
        }
    }

    private void initView() {
        mLenovoIdManager = LenovoIdManager.getInstance(getContext());
        // Caches the current login state before the header is first drawn.
        mLoggedIn = mLenovoIdManager.isLoggedIn();

        // Whether any action or gesture feature is available on this device
        Context context = requireContext();
        boolean hasFeatures;
        // The inner condition is reached only when the device lacks the swipe2stream system
        // feature or is a tablet. That makes its first bracket true, so there hasFeatures is false
        // only when actions, gestures and auto-disconnect are all unsupported. For example, a
        // tablet with none of the three hides the gestures row, while a phone that has the feature
        // always keeps it.
        if (!context.getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream")
                || Utils.isTablet(context)) {
            TryGetUrlManager.getInstance(context);
            if ((!TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL || Utils.isTablet(context)
                    || !context.getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream"))
                    && !ActionsAndGesturesActivity.isActionsSupported(context)
                    && !ActionsAndGesturesActivity.isGesturesSupported(context)
                    && !Utils.isAutoDisconnectEnabled(context)) {
                hasFeatures = false;
            } else {
                hasFeatures = true;
            }
        } else {
            hasFeatures = true;
        }
        MotoDesktopLog.debug("ActionsAndGesturesActivity", "hasActionAndGesturesFeatures hasFeatures:" + hasFeatures);

        // Limited mode and Utils.isFcntDevice() hide the gestures row even when features exist.
        if (!hasFeatures || FeatureFlags.limitedMode || Utils.isFcntDevice()) {
            mBinding.drawerGestures.setVisibility(View.GONE);
        }

        if (FeatureFlags.limitedMode || Utils.isFcntDevice() || Utils.isMotoCustomTablet()) {
            mBinding.drawerFeedback.setVisibility(View.GONE);
        }

        mBinding.drawerAccount.setOnClickListener(view -> handleAccountClick(view));
        mBinding.drawerHome.setOnClickListener(view -> handleRightNavigationClick(view));
        mBinding.drawerDevices.setOnClickListener(view -> handleDevicesClick(view));
        mBinding.drawerSettings.setOnClickListener(view -> handleSettingsClick(view));
        mBinding.drawerGestures.setOnClickListener(view -> handleGesturesClick(view));
        mBinding.drawerHelper.setOnClickListener(view -> handleHelpClick(view));
        mBinding.drawerAbout.setOnClickListener(view -> handleAboutClick(view));
        mBinding.drawerFeedback.setOnClickListener(view -> handleFeedbackClick(view));
        mBinding.drawerPrivacy.setOnClickListener(view -> handlePrivacyClick(view));

        // Draws the header once the listeners are in place.
        updateAccountInfo();
    }

    private void updateAccountInfo() {
        // The transition check must read mLoggedIn before it is overwritten below. Example: cached
        // false, mShowCloudPage true, manager now true means the account page opens once with
        // EXTRA_FROM_MENU, the flag is cleared and the cache becomes true, so the next call does
        // nothing.
        boolean isLogin = mLenovoIdManager.isLoggedIn();
        if (isLogin && !mLoggedIn && mShowCloudPage) {
            mShowCloudPage = false;
            Intent intent = new Intent(getContext(), AccountActivity.class);
            intent.putExtra(EXTRA_FROM_MENU, true);
            requireActivity().startActivity(intent);
        }
        mLoggedIn = isLogin;
        MotoDesktopLog.debug(TAG, "updateAccountInfo isLogin:" + mLoggedIn);

        String placeText = getString(R.string.account);
        String accountText = getString(R.string.sign_in);

        // When logged in, the secondary line shows the user name and the name and avatar come
        // later from the async info fetch. The callback is wrapped by LifecycleListenerProxy
        // together with this fragment. When logged out, the header shows placeholders and the
        // "sign in" text.
        if (mLoggedIn) {
            accountText = mLenovoIdManager.getUserName();
            LenovoIdManager.OnUkiInfoListener listener = (LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(
                    (LenovoIdManager.OnUkiInfoListener) info -> handleUkiInfoFetched(placeText, info), MenuDrawerFragment.this);
            mLenovoIdManager.getUkiInfo(listener);
        } else {
            mBinding.accountName.setText(placeText);
            mBinding.accountIv.setImageResource(R.drawable.ic_sc1_avatar);
        }
        mBinding.accountEmail.setText(accountText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_menu_drawer, container, false);
        // i always holds the last ID looked up, so the exception at the end names the first
        // required view that is missing.
        int i = R.id.accountEmail;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.accountIv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (imageView != null) {
                i = R.id.accountName;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView2 != null) {
                    i = R.id.drawer_about;
                    DrawableSizeTextView textView3 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView3 != null) {
                        i = R.id.drawer_account;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                        if (linearLayout != null) {
                            i = R.id.drawer_devices;
                            DrawableSizeTextView textView4 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView4 != null) {
                                i = R.id.drawer_feedback;
                                DrawableSizeTextView textView5 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                                if (textView5 != null) {
                                    i = R.id.drawer_gestures;
                                    DrawableSizeTextView textView6 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                                    if (textView6 != null) {
                                        i = R.id.drawer_helper;
                                        DrawableSizeTextView textView7 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                                        if (textView7 != null) {
                                            i = R.id.drawer_home;
                                            DrawableSizeTextView textView8 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                                            if (textView8 != null) {
                                                i = R.id.drawer_privacy;
                                                DrawableSizeTextView textView9 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                                                if (textView9 != null) {
                                                    i = R.id.drawer_settings;
                                                    DrawableSizeTextView textView10 = (DrawableSizeTextView) ViewBindings.findChildViewById(inflate, i);
                                                    if (textView10 != null) {
                                                        mBinding = new MenuDrawerBinding((LinearLayout) inflate, textView, imageView, textView2, textView3,
                                                                linearLayout, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
                                                        // Registration happens only after every view is
                                                        // found, and onDestroyView undoes it, so each view
                                                        // creation registers once.
                                                        EventBus.getDefault().register(this);
                                                        return inflate;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the registration in onCreateView, then drops the binding so the
        // destroyed views are not held.
        EventBus.getDefault().unregister(this);
        mBinding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerCallbackEvent(DrawerEvent event) {
        MotoDesktopLog.debug(TAG, "onDrawerCallbackEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCallbackEvent(LoginCallbackEvent event) {
        // The header is redrawn only when the live state differs from the cached one, so repeated
        // login events with no change do nothing.
        boolean isLoggedIn = mLenovoIdManager.isLoggedIn();
        MotoDesktopLog.debug(TAG, "onLoginCallbackEvent isLoggedIn:" + isLoggedIn + ", mLoggedIn:" + mLoggedIn);
        if (isLoggedIn != mLoggedIn) {
            updateAccountInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, because login may finish in another activity while this
        // fragment is paused.
        updateAccountInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

}
