/*
 * Drives the account screen: it reads the login state, then redraws one of several layouts (signed
 * out, finish login, first-login intro, select-from-account list, plain synced-device list) inside
 * a single inflated view tree. Login, device-list, delete and account-deletion results arrive as
 * EventBus events, and onResume and window-focus changes also trigger a refresh. Each refresh
 * reads loggedIn, fromMenu, fromHome, firstLogin, finishLoginPage, cloudDevices and
 * selectedDevices. handleUserDevices filters the account's devices down to other devices, sets the
 * first-login flags once, and hands the list to the UI thread and the options menu. updateUI must
 * run after these fields are current.
 */
package com.motorola.readyfor.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.AccountActivityHolder;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.app.AlertDialog;
import com.motorola.mobiledesktop.FeatureFlags;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ScanResultTask;
import com.motorola.mobiledesktop.DialogNoticeBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.UserDevicesDeleteEvent;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.AccountPairedDeviceAdapter;
import com.motorola.mobiledesktop.AccountDeviceListener;
import com.motorola.mobiledesktop.IntHolder2;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.DialogButtonListener;
import com.motorola.mobiledesktop.DismissClickListener;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.ClickRouter;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ActivityAccountBinding;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.UkiInfoDispatcher;
import com.motorola.mobiledesktop.GetUserDevicesEvent;
import com.motorola.mobiledesktop.AccountClickListener;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.LoginCallbackEvent;
import com.motorola.readyfor.lenovoid.TabletSsoChecker;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseAppCompatActivity {
    private static final String TAG = "AccountActivity";
    public LenovoIdManager loginManager;

    /**
     * Cached login state. updateUI and updateAccountInfo overwrite it, and the event and focus
     * handlers compare a fresh read against it, refreshing only when the two differ.
     */
    public boolean loggedIn = false;
    /**
     * Read once from the "extra_from_menu" intent extra. It selects the finish-login layout and
     * hides the delete-device menu item.
     */
    public boolean fromMenu = false;
    public boolean finishLoginPage = false; // mean the page already finish login
    public boolean fromHome = false;
    /**
     * Set together with finishLoginPage in handleUserDevices, at most once per activity. It
     * switches updateUI to the intro and select-all layouts, stops the menu from being inflated,
     * and blocks remove mode.
     */
    public boolean firstLogin = false;

    public static final int NONE_TYPE = 0;

    /**
     * One-shot switch. The first time the select-all row is shown, it checks the box through the
     * live listener, then clears itself so later redraws keep the user's choice.
     */
    public boolean selectAllPending = true;
    public boolean needsRefresh = false;
    /**
     * Formatted into the finish title. It stays empty until something assigns it.
     */
    public String userName = "";
    /**
     * null means no device list has been handled yet, while an empty list means one arrived with
     * no other devices. updateUI treats these differently: null shows the scan layout and empty
     * shows the no-device text.
     */
    public ArrayList cloudDevices = null;
    public ActivityAccountBinding binding;
    public AccountPairedDeviceAdapter deviceAdapter;
    public ArrayList pairedDeviceList;
    public Menu menu;
    /**
     * Compared against cloudDevices to decide whether the select-all box is checked, and must be
     * non-empty for the pair button to be enabled.
     */
    public ArrayList selectedDevices = new ArrayList<>();
    /**
     * Single-thread executor created in onCreate and shut down in onDestroy.
     */
    public ExecutorService executor;
    /**
     * The app bar's layout height captured in onCreate, so setAppBarWrapContent(false) can restore
     * it after a wrap-content switch.
     */
    public int appBarHeight = 0;
    public ActivityResultLauncher resultLauncher;

    @Override
    public final void createCustomizeMenu(Menu menu) {
        MotoDesktopLog.debug(TAG, "createCustomizeMenu, mFirstLogin: " + firstLogin);
        // On first login no menu is inflated, so the menu field keeps any earlier value.
        // updateMenuItems only acts when that menu has the delete-device item.
        if (!firstLogin) {
            getMenuInflater().inflate(R.menu.rf6_toolbar_account_manage, menu);
            this.menu = menu;
            updateMenuItems(cloudDevices);
        }
    }

    /**
     * Shows delete-device only for a non-empty device list outside the menu flow. For example, two
     * cloud devices with fromMenu false make it visible, while null, an empty list or fromMenu
     * true hide it.
     */
    public final void updateMenuItems(ArrayList cloudDevices) {
        if (menu != null && menu.findItem(R.id.menu_delete_device) != null) {
            if (cloudDevices != null && cloudDevices.size() > 0 && !fromMenu) {
                menu.findItem(R.id.menu_delete_device).setVisible(true);
            } else {
                menu.findItem(R.id.menu_delete_device).setVisible(false);
            }

            // Delete-account needs a login plus either the services check or the feature flag on a
            // non-Moto board with a zh-CN default locale. For example, logged in, services
            // unavailable, flag on, non-Moto, zh_CN gives visible, and the same with zh_TW gives
            // hidden.
            menu.findItem(R.id.menu_delete_account).setVisible(this.loggedIn && (Utils.isGoogleServicesAvailable()
                            || (FeatureFlags.deleteAccountSupported && !BoardUtils.isMotoDevice() && "zh".equals(Locale.getDefault().getLanguage())
                            && "CN".equals(Locale.getDefault().getCountry()))));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; results from resultLauncher go to its own callback instead.
        super.onActivityResult(requestCode, resultCode, data);
        MotoDesktopLog.debug(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
    }

    // Looks up a child of the inflated layout and fails the same way generated view binding does when it is missing
    private static View requireView(View rootView, int id) {
        View found = ViewBindings.findChildViewById(rootView, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        // Lookups whose result is discarded still make onCreate throw if the layout lacks that
        // view.
        requireView(rootView, R.id.accountIconCv);
        ImageView accountIconImage = (ImageView) requireView(rootView, R.id.accountIconImage);
        TextView accountIdTv = (TextView) requireView(rootView, R.id.accountId);
        LinearLayout accountManageLl = (LinearLayout) requireView(rootView, R.id.accountManageLl);
        ConstraintLayout buttonsLayout = (ConstraintLayout) requireView(rootView, R.id.buttonsLayout);
        requireView(rootView, R.id.connectingIv);
        requireView(rootView, R.id.contentLl);
        TextView descTv = (TextView) requireView(rootView, R.id.descTv);
        LinearLayout deselectAllLayout = (LinearLayout) requireView(rootView, R.id.deselectAllLayout);
        TextView doneTv = (TextView) requireView(rootView, R.id.doneTv);
        requireView(rootView, R.id.finishDescTv);
        LottieAnimationView finishIv = (LottieAnimationView) requireView(rootView, R.id.finishIv);
        LinearLayout finishLl = (LinearLayout) requireView(rootView, R.id.finishLl);
        TextView finishTitleTv = (TextView) requireView(rootView, R.id.finishTitleTv);
        ConstraintLayout firstLoggedInHasDevice = (ConstraintLayout) requireView(rootView, R.id.firstLoggedInHasDevice);
        requireView(rootView, R.id.horizonGuideline);
        requireView(rootView, R.id.loggedInAs);
        TextView negativeTv = (TextView) requireView(rootView, R.id.negativeTv);
        NestedScrollView nestedScroll = (NestedScrollView) requireView(rootView, R.id.nestedScroll);
        TextView noDeviceTv = (TextView) requireView(rootView, R.id.noDeviceTv);
        RecyclerView pairedDeviceRv = (RecyclerView) requireView(rootView, R.id.pairedDeviceRv);
        TextView positiveTv = (TextView) requireView(rootView, R.id.positiveTv);
        LinearLayout scanDeviceLl = (LinearLayout) requireView(rootView, R.id.scanDeviceLl);
        LottieAnimationView signCv = (LottieAnimationView) requireView(rootView, R.id.signCv);
        TextView signDescTv = (TextView) requireView(rootView, R.id.signDescTv);
        TextView signTitleTv = (TextView) requireView(rootView, R.id.signTitleTv);
        CheckBox stateCb = (CheckBox) requireView(rootView, R.id.stateCb);
        TextView titleTv = (TextView) requireView(rootView, R.id.titleTv);
        requireView(rootView, R.id.verticalGuideline);
        LinearLayout welcomeLl = (LinearLayout) requireView(rootView, R.id.welcomeLl);
        // The root must be a LinearLayout for this cast and for the binding constructor.
        LinearLayout root = (LinearLayout) rootView;
        binding = new ActivityAccountBinding(root, accountIconImage, accountIdTv, accountManageLl, buttonsLayout, descTv,
                deselectAllLayout, doneTv, finishIv, finishLl, finishTitleTv, firstLoggedInHasDevice, negativeTv,
                nestedScroll, noDeviceTv, pairedDeviceRv, positiveTv, scanDeviceLl, signCv, signDescTv, signTitleTv,
                stateCb, titleTv, welcomeLl);
        setContentView(root);
        // Runs after setContentView, so the views it adjusts are already attached.
        DashboardUtils.adjustConstraintsForLargeScreen(binding.buttonsLayout, binding.positiveTv, binding.negativeTv, binding.nestedScroll, getCollapsingToolbarLayout());
        // Read before any updateUI call changes the app bar height, so this is the layout's own
        // value.
        appBarHeight = findViewById(R.id.customAppbar).getLayoutParams().height;
        setLabel("");
        // Both entry flags default to false when the caller sets no extra.
        this.fromHome = getIntent().getBooleanExtra("extra_from_home", false);
        LenovoIdManager manager = LenovoIdManager.getInstance(getApplicationContext());
        this.loginManager = manager;
        this.loggedIn = manager.isLoggedIn();
        this.fromMenu = getIntent().getBooleanExtra("extra_from_menu", false);
        // This is balanced by the matching EventBus call in onDestroy.
        EventBus.getDefault().register(this);
        // The adapter receives the same list object the remote client manager holds, not a copy
        // made here.
        this.pairedDeviceList = RemoteClientManager.getInstance().deviceList;
        MotoDesktopLog.debug(TAG, "onCreate mPairedDeviceList:" + this.pairedDeviceList);
        binding.pairedDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new AccountPairedDeviceAdapter(this, this.pairedDeviceList);
        binding.pairedDeviceRv.setAdapter(deviceAdapter);
        // The callback holder is attached after the adapter is created, so the adapter must not
        // need it during construction.
        deviceAdapter.deviceCallback = new AccountActivityHolder(this);
        executor = Executors.newSingleThreadExecutor();
        // Both buttons share one listener class; the integer tells them apart (1 for positive, 2
        // for negative), and the meaning of each text changes with the layout updateUI shows.
        binding.positiveTv.setOnClickListener(new AccountClickListener(this, 1));
        binding.negativeTv.setOnClickListener(new AccountClickListener(this, 2));

        // The Activity Result API requires registration before the activity is started, which is
        // why this happens in onCreate.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(this, 3));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAccountEvent(IntHolder2 event) {
        MotoDesktopLog.debug(TAG, "onDeleteAccountEvent event:" + event);
        // 1 logs out and closes the screen, 0 shows the error toast, and any other value is only
        // logged.
        int i = event.value;
        if (i == 1) {
            loginManager.logout();
            finish();
        } else if (i == 0) {
            ToastHelper.make(this, R.string.delete_account_error, 0).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Stops the executor on destroy; the check skips a second shutdown call when it is already
        // shut down.
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    @Subscribe
    public void onGetUserDevicesEvent(GetUserDevicesEvent event) {
        MotoDesktopLog.debug(TAG, "onGetUserDevicesEvent event:" + event);

        // A failed fetch skips list handling but still uploads this device.
        if (event.success) {
            handleUserDevices(event.userDevices);
        }
        loginManager.uploadSelfDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCallbackEvent(LoginCallbackEvent event) {
        boolean isLogin = loginManager.isLoggedIn();
        MotoDesktopLog.debug(TAG, "onLoginCallbackEvent isLoggedIn:" + isLogin + ", mLoggedIn:" + this.loggedIn);
        // Only a change between the fresh state and the cached flag triggers a redraw. Both called
        // methods reassign loggedIn, so a repeated event with no change does nothing.
        if (isLogin != this.loggedIn) {
            updateUI();
            updateAccountInfo();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_delete_device) {
            // Remove mode is entered only with devices to remove and outside the first-login flow,
            // matching the menu item's visibility rule.
            if (cloudDevices != null && cloudDevices.size() > 0 && !firstLogin) {
                binding.doneTv.setVisibility(View.VISIBLE);
                deviceAdapter.removeMode = true;
                deviceAdapter.notifyDataSetChanged();
                // The Done text gets the same listener class with code 0.
                binding.doneTv.setOnClickListener(new AccountClickListener(this, 0));
            }
        } else if (itemId == R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_delete_account) {

            int title = R.string.delete_account_title;
            int desc = R.string.delete_account_desc;
            // Moto boards and tablets that pass the SSO check get the alternate title and
            // description.
            if (BoardUtils.isMotoDevice() || TabletSsoChecker.isTabletSupportSSO(this)) {
                title = R.string.delete_account_title_moto;
                desc = R.string.delete_account_desc_moto;
            }

            int icon = R.drawable.ic_sc_account_delete;
            int confirm = R.string.confirm;
            int cancel = R.string.dialog_cancel;
            DialogButtonListener clickListenerImp = new DialogButtonListener(this, 0);

            MotoDesktopLog.debug("SwitchDialogManager", " showDeleteAccountDialog");
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.MediumDialogTheme).create();
            // show() runs the dialog's own setup, which installs its default layout. Replacing the
            // window content afterwards is what keeps the notice layout.
            dialog.show();

            DialogNoticeBinding binding = DialogNoticeBinding.inflate(LayoutInflater.from(this));
            dialog.getWindow().setContentView((View) binding.root);

            binding.icon.setImageResource(icon);
            binding.title.setText(title);
            binding.desc.setText(desc);

            binding.confirm.setText(confirm);
            binding.cancel.setText(cancel);

            // Confirm goes through the router with code 19 and the same button listener, while
            // cancel only dismisses through its own listener.
            binding.confirm.setOnClickListener(new ClickRouter(clickListenerImp, dialog, 19));
            binding.cancel.setOnClickListener(new DismissClickListener(clickListenerImp, dialog));

            if (CommonUtils.isQuestDevice()) {
                binding.confirm.setForeground(getDrawable(R.drawable.fg_vr_btn_filled_neutral));
                binding.cancel.setForeground(getDrawable(R.drawable.fg_vr_btn_neutral));
            }

            // The dialog still opens; on the CLI screen a toast is shown as well.
            if (CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance)) {
                Toast.makeText(MobileDesktopApplication.instance, R.string.cli_toast, Toast.LENGTH_SHORT).show();
            }

        }
        // Every item, handled or not, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors onResume. The listener is detached while paused, then reattached on resume.
        if (deviceAdapter.listener != null) {
            MotoDiscoveryManager.getInstance(deviceAdapter.activity).removeListener(deviceAdapter.listener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
        // Created lazily and reused, so the same instance is added on each resume and removed on
        // each pause.
        if (deviceAdapter.listener == null) {
            deviceAdapter.listener = new AccountDeviceListener(deviceAdapter);
        }
        MotoDiscoveryManager.getInstance(deviceAdapter.activity).addListener(deviceAdapter.listener);
        // The service type is set to 0 before the refresh, so the refresh takes the device-list
        // (not the main-screen) path.
        MotoDiscoveryManager.getInstance(this).serviceType = 0;
        MotoDiscoveryManager.getInstance(this).combineLastDatasAndUpdateUI();
        // Account data is requested before the redraw; onWindowFocusChanged keeps this order,
        // while onLoginCallbackEvent redraws first.
        updateAccountInfo();
        updateUI();
    }

    @Subscribe
    public void onUserDevicesDeleteEvent(UserDevicesDeleteEvent event) {
        MotoDesktopLog.debug(TAG, "onUserDevicesDeleteEvent event:" + event);
        // This handler has no main-thread mode, so the work is moved to the UI thread using task
        // kind 3.
        runOnUiThread(new ScanResultTask(this, event, 3));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean isLogin = this.loginManager.isLoggedIn();
        MotoDesktopLog.debug(TAG, "onWindowFocusChanged hasFocus:" + hasFocus + ", isLoggedIn:" + isLogin + ", mLoggedIn:" + this.loggedIn);
        // Ignores focus loss. For example, returning from a sign-in screen with a changed login
        // state refreshes once, and the next focus gain sees matching states and does nothing.
        if (hasFocus && isLogin != this.loggedIn) {
            updateAccountInfo();
            updateUI();
        }
    }

    public final void handleUserDevices(ArrayList devices) {
        // A null list leaves cloudDevices, the flags and the menu unchanged.
        if (devices != null) {
            ArrayList cloudDevices2 = new ArrayList<>();
            String sn = MotoDesktopCoreManager.getInstance(getApplicationContext()).getDeviceSerial();
            String phoneRealId = Utils.getRealDeviceId(getApplicationContext());
            MotoDesktopLog.debug(TAG, "handleGetUserDevice sn:" + sn + ", phoneRealId:" + phoneRealId);
            Iterator<UserDevice.Device> it = ((ArrayList<UserDevice.Device>) devices).iterator();

            UserDevice.Device device;
            while (it.hasNext()) {
                device = it.next();
                // A device is kept only when both its id and serial are non-empty and neither
                // matches this phone. For example, from [this phone's serial, empty id, another
                // tablet] only the tablet remains.
                if (!TextUtils.isEmpty(device.deviceId) && !TextUtils.isEmpty(device.sn) && !TextUtils.equals(device.deviceId, phoneRealId) && !TextUtils.equals(device.sn, sn)) {
                    cloudDevices2.add(device);
                }
            }
            MotoDesktopLog.debug(TAG, "handleGetUserDevice cloudDevices:" + cloudDevices2 + ", mFinishLoginPage:" + this.finishLoginPage);
            // Coming from home (not the menu) with no other devices skips this screen and goes
            // straight to adding devices.
            if (this.fromHome && !this.fromMenu && cloudDevices2.isEmpty()) {
                startActivity(new Intent(AccountActivity.this, AddDevicesActivity.class));
                finish();
                return;
            }

            // Marks the first login only once, so later device lists keep the flags as they are.
            if ((this.fromMenu || this.fromHome) && !this.finishLoginPage) {
                this.finishLoginPage = true;
                this.firstLogin = true;
            }
            // The filtered list reaches the UI through task kind 2, posted to the UI thread so
            // this can be called from a worker thread.
            runOnUiThread(new ScanResultTask(this, cloudDevices2, 2));
            // Rebuilds the options menu so item visibility follows the new list and flags.
            invalidateOptionsMenu();
        }
    }


    public final void setScrollViewWrapContent(boolean wrapContent) {

        // Wrap-content lets the page size to its rows; match-parent fills the space for the
        // sign-in and intro layouts.
        ViewGroup.LayoutParams params = binding.nestedScroll.getLayoutParams();
        if (wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        binding.nestedScroll.setLayoutParams(params);
    }

    public final void setAppBarWrapContent(boolean wrapContent) {
        // Does nothing when the collapsing toolbar is hidden or the app bar is absent.
        if (!hideCollapsingToolbar()) {
            AppBarLayout appBarLayout = findViewById(R.id.customAppbar);
            if (appBarLayout == null) {
                return;
            }
            ViewGroup.LayoutParams appBarParams = appBarLayout.getLayoutParams();
            if (wrapContent) {
                appBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Restores the height captured in onCreate rather than a fixed value.
                appBarParams.height = appBarHeight;
            }
            appBarLayout.setLayoutParams(appBarParams);
        }
    }

    public final void updateAccountInfo() {
        // Refreshes the cached flag before deciding anything; when logged out no account data is
        // requested.
        this.loggedIn = this.loginManager.isLoggedIn();
        MotoDesktopLog.debug(TAG, "updateAccountInfo isLogin:" + this.loggedIn + ", mLaunchLoginPage:" + this.fromMenu);
        if (this.loggedIn) {
            binding.accountIconImage.setImageResource(R.drawable.ic_sc1_avatar);
            // The info listener is wrapped in a proxy tied to this activity, with dispatcher type
            // NONE_TYPE.
            this.loginManager.getUkiInfo((LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(new UkiInfoDispatcher(this, NONE_TYPE), this));

            // Requests the account's device list from the login manager after the info request.
            this.loginManager.getUserDevicesSync();
            IotStatusManager2.getInstance().checkAndUpdateClient();
        }
    }

    public final void updateUI() {
        this.loggedIn = this.loginManager.isLoggedIn();
        MotoDesktopLog.debug(TAG, "updateUI isLogin:" + this.loggedIn + ", mLaunchLoginPage:" + this.fromMenu);

        // Logged-in branches hide the sign-in art and welcome block first, then choose between the
        // finish page and the device management page.
        if (this.loggedIn) {
            binding.signCv.setVisibility(View.GONE);
            binding.signCv.clearAnimation();
            binding.welcomeLl.setVisibility(View.GONE);
            // The finish page hides the app bar and the negative button, and turns off the up
            // arrow.
            if (this.fromMenu) {
                MotoDesktopLog.debug(TAG, "updateUI mFinishLoginPage:" + this.finishLoginPage);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                binding.finishLl.setVisibility(View.VISIBLE);
                binding.finishTitleTv.setText(getString(R.string.finish_title, this.userName));

                findViewById(R.id.customAppbar).setVisibility(View.GONE);
                binding.negativeTv.setVisibility(View.GONE);
                // finishLoginPage set by handleUserDevices replaces the scan prompt with a
                // continue-to-pairing button.
                if (this.finishLoginPage) {
                    binding.scanDeviceLl.setVisibility(View.GONE);
                    binding.positiveTv.setVisibility(View.VISIBLE);
                    binding.positiveTv.setText(R.string.login_finish_continue_to_pairing);
                } else {
                    binding.scanDeviceLl.setVisibility(View.VISIBLE);
                    binding.positiveTv.setVisibility(View.GONE);
                }
            } else {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }

                binding.finishLl.setVisibility(View.GONE);
                binding.finishIv.clearAnimation();
                binding.accountManageLl.setVisibility(View.VISIBLE);
                // The management page sizes the scroll view to its content and restores the
                // original app bar height.
                setScrollViewWrapContent(true);
                setAppBarWrapContent(false);
                setLabel(getString(R.string.cloud_devices));
                findViewById(R.id.customAppbar).setVisibility(View.VISIBLE);

                // A non-empty device list chooses between the intro, the select list and the plain
                // list. An empty or null list falls to the branches below.
                if (this.cloudDevices != null && !this.cloudDevices.isEmpty()) {
                    boolean allSelected = false;
                    binding.pairedDeviceRv.setVisibility(View.VISIBLE);
                    binding.noDeviceTv.setVisibility(View.GONE);
                    if (Utils.isFcntDevice()) {
                        binding.descTv.setText(R.string.fcnt_synced_devices_desc_tv);
                    } else {
                        binding.descTv.setText(R.string.synced_devices_desc_tv);
                    }
                    binding.scanDeviceLl.setVisibility(View.GONE);
                    if (firstLogin) {
                        SharedPreferences preferences = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
                        boolean edu = preferences.getBoolean("first_account_device_available_edu_showed", false);
                        // While the preference flag is false, first login shows the intro with two
                        // choices: select from account or pair manually.
                        if (!edu) {
                            setScrollViewWrapContent(false);
                            setAppBarWrapContent(true);
                            binding.pairedDeviceRv.setVisibility(View.GONE);

                            binding.accountManageLl.setVisibility(View.GONE);

                            binding.welcomeLl.setVisibility(View.VISIBLE);

                            binding.signCv.setVisibility(View.VISIBLE);
                            binding.firstLoggedInHasDevice.setVisibility(View.VISIBLE);

                            binding.signTitleTv.setText(R.string.title_account_devices_available);
                            binding.signDescTv.setText(R.string.desc_account_devices_available);

                            binding.positiveTv.setVisibility(View.VISIBLE);
                            binding.positiveTv.setText(R.string.select_from_account);

                            binding.negativeTv.setVisibility(View.VISIBLE);
                            binding.negativeTv.setText(R.string.pair_manually);
                        } else {
                            binding.deselectAllLayout.setVisibility(View.VISIBLE);

                            // All selected means equal sizes and full containment. For example,
                            // three devices with the same three selected gives true and the
                            // "deselect all" text, while two of three selected gives false and
                            // "select all".
                            if (this.cloudDevices != null && !this.cloudDevices.isEmpty() && selectedDevices.size() == cloudDevices.size() && selectedDevices.containsAll(cloudDevices)) {
                                allSelected = true;
                            }
                            // The listener is removed so restoring the box state does not fire it,
                            // and it is reattached before the one-shot select-all so that one does
                            // fire it.
                            binding.stateCb.setOnCheckedChangeListener(null);
                            binding.stateCb.setChecked(allSelected);
                            binding.titleTv.setText(allSelected ? R.string.deselect_all : R.string.select_all);
                            binding.stateCb.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
                            if (selectAllPending) {
                                binding.stateCb.setChecked(true);
                                selectAllPending = false;
                            }

                            binding.positiveTv.setVisibility(View.VISIBLE);
                            binding.positiveTv.setText(R.string.pair_devices);
                            binding.negativeTv.setVisibility(View.VISIBLE);
                            binding.negativeTv.setText(R.string.cancel);
                            // Pairing is allowed only with at least one device selected.
                            binding.positiveTv.setEnabled(!selectedDevices.isEmpty());
                        }

                    } else {
                        binding.deselectAllLayout.setVisibility(View.GONE);
                        binding.positiveTv.setVisibility(View.GONE);
                        binding.negativeTv.setVisibility(View.GONE);
                    }
                } else if (firstLogin) {
                    // First login with no other devices shows the first-device message; only the
                    // continue text is changed on the positive button.
                    setScrollViewWrapContent(false);
                    setAppBarWrapContent(true);

                    binding.accountManageLl.setVisibility(View.GONE);
                    binding.signCv.setVisibility(View.VISIBLE);
                    binding.welcomeLl.setVisibility(View.VISIBLE);
                    binding.firstLoggedInHasDevice.setVisibility(View.GONE);

                    binding.signTitleTv.setText(R.string.logged_in_added_first_device);
                    binding.signDescTv.setText(R.string.logged_in_sign_in_on_another_device);

                    binding.positiveTv.setText(R.string.dialog_continue);

                    binding.negativeTv.setVisibility(View.GONE);
                } else {
                    binding.doneTv.setVisibility(View.GONE);
                    deviceAdapter.removeMode = false;
                    deviceAdapter.notifyDataSetChanged();
                    binding.pairedDeviceRv.setVisibility(View.GONE);
                    binding.descTv.setText(R.string.synced_devices_desc_tv);
                    // Outside first login, an empty list leaves remove mode. null shows the scan
                    // layout, while an empty list shows the no-device text.
                    if (this.cloudDevices == null) {
                        binding.noDeviceTv.setVisibility(View.GONE);
                        binding.scanDeviceLl.setVisibility(View.VISIBLE);
                    } else {
                        binding.noDeviceTv.setVisibility(View.VISIBLE);
                        binding.scanDeviceLl.setVisibility(View.GONE);
                    }

                    binding.positiveTv.setVisibility(View.GONE);
                    binding.negativeTv.setVisibility(View.GONE);
                }
            }
        } else {
            // The signed-out page always shows the app bar, sign-in art, welcome block and both
            // buttons, and hides the finish and management blocks.
            findViewById(R.id.customAppbar).setVisibility(View.VISIBLE);

            setScrollViewWrapContent(false);
            setAppBarWrapContent(true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            if (Utils.isTablet(getApplicationContext())) {
                ViewGroup.LayoutParams params = binding.signCv.getLayoutParams();
                int collapsingH = getResources().getDimensionPixelSize(R.dimen.dp_540);
                int smallH = getResources().getDimensionPixelSize(R.dimen.dp_200);
                // On tablets the art is sized by window mode. A full window uses the dp_540 size
                // for width and height, and a freeform window uses dp_200.
                if (!isFreeformWindow()) {
                    params.width = collapsingH;
                    params.height = collapsingH;
                } else {
                    params.width = smallH;
                    params.height = smallH;
                }
                // The cast relies on signCv sitting in a LinearLayout; the side margins are set
                // from dp_32.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                int leftRight = getResources().getDimensionPixelSize(R.dimen.dp_32);
                layoutParams.setMargins(leftRight, 0, leftRight, 0);
                binding.signCv.setLayoutParams(layoutParams);
            }
            binding.signCv.setVisibility(View.VISIBLE);
            binding.welcomeLl.setVisibility(View.VISIBLE);
            binding.firstLoggedInHasDevice.setVisibility(View.GONE);

            binding.finishLl.setVisibility(View.GONE);
            binding.accountManageLl.setVisibility(View.GONE);

            binding.positiveTv.setVisibility(View.VISIBLE);
            binding.positiveTv.setText(R.string.sign_in);

            binding.negativeTv.setVisibility(View.VISIBLE);

            binding.negativeTv.setText(R.string.continue_to_pairing);
            // Only the description varies on Fcnt devices; the titles stay as set in the layout.
            if (Utils.isFcntDevice()) {
                binding.signDescTv.setText(R.string.fcnt_sign_in_desc);
            }
        }
    }
}
