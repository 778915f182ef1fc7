/*
 * Shows a screen that offers to download, update or fetch from a store a companion app described
 * by the launching intent. onCreate builds the view binding, then checks whether the system
 * installer package supports installation. If it does, the screen fetches app details through an
 * IotAppInstallHandler and starts the download through the installer manager. If it does not, the
 * screen shows the app locally and its button opens a store. The fields installerManager,
 * appConfig, installerSupported and trackId are shared between these steps, and onDestroy uses
 * them to abort and close the installer session.
 */
package com.motorola.smartconnect.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.InstallerServiceInterface;
import com.motorola.mobiledesktop.IotAppInstallHandler;
import com.motorola.mobiledesktop.LaunchType;
import com.motorola.mobiledesktop.CodecOptions;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.MotoInstallerManager;
import com.motorola.mobiledesktop.RemoteInstallerProxy;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ActivityIotAppInstallBinding;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.smartconnect.installer.model.ApkInfo;
import com.motorola.smartconnect.installer.model.AppConfig;
import com.motorola.smartconnect.installer.model.UpdateCommand;

import java.util.ArrayList;

import org.json.JSONObject;

public class IotAppInstallActivity extends BaseAppCompatActivity {

    private static final String TAG = "IotAppInstallActivity";
    /**
     * Passed to setResult in onDestroy on every exit, whatever happened on the screen.
     */
    public static final int RESULT_CODE_NONE = 0;

    /**
     * Read from the "companion_app" extra and dereferenced in onCreate and onDestroy without a
     * null check, so the launching intent must carry it.
     */
    public CompanionAppInfo companionAppInfo;
    public ActivityIotAppInstallBinding binding;
    public AppConfig appConfig;
    public ApkInfo apkInfo;

    public MotoInstallerManager installerManager;
    /**
     * Decides both the onCreate branch and whether onDestroy talks to the installer service; it
     * keeps its false default until the capability check finishes.
     */
    public boolean installerSupported = false;

    /**
     * Identifies the installer session for onDestroy; while it is null or empty, no abort or close
     * is sent.
     */
    public String trackId;
    public LaunchType launchType;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Inflated with no parent; each required child is then checked so a broken layout fails
        // fast with the missing view's resource name.
        View root = getLayoutInflater().inflate(R.layout.activity_iot_app_install, null, false);
        ImageFilterView appIcon = (ImageFilterView) ViewBindings.findChildViewById(root, R.id.appIcon);
        if (appIcon == null) {
            throw missingView(root, R.id.appIcon);
        }
        TextView appName = (TextView) ViewBindings.findChildViewById(root, R.id.appName);
        if (appName == null) {
            throw missingView(root, R.id.appName);
        }
        ConstraintLayout btnLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.btnLayout);
        if (btnLayout == null) {
            throw missingView(root, R.id.btnLayout);
        }
        Button cancel = (Button) ViewBindings.findChildViewById(root, R.id.cancel);
        if (cancel == null) {
            throw missingView(root, R.id.cancel);
        }
        View customAppbar = ViewBindings.findChildViewById(root, R.id.customAppbar);
        if (customAppbar == null) {
            throw missingView(root, R.id.customAppbar);
        }
        // The app bar is an included layout, so its children are looked up inside it
        if ((CardView) ViewBindings.findChildViewById(customAppbar, R.id.accountEnterCv) == null) {
            throw missingView(customAppbar, R.id.accountEnterCv);
        }
        if ((CardView) ViewBindings.findChildViewById(customAppbar, R.id.accountEnterCv2) == null) {
            throw missingView(customAppbar, R.id.accountEnterCv2);
        }
        if ((ImageView) ViewBindings.findChildViewById(customAppbar, R.id.accountEnterIv) == null) {
            throw missingView(customAppbar, R.id.accountEnterIv);
        }
        if ((ImageView) ViewBindings.findChildViewById(customAppbar, R.id.accountEnterIv2) == null) {
            throw missingView(customAppbar, R.id.accountEnterIv2);
        }
        if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(customAppbar, R.id.collapsingToolbarLt) == null) {
            throw missingView(customAppbar, R.id.collapsingToolbarLt);
        }
        // The included app bar root must itself be an AppBarLayout, or this cast throws
        // ClassCastException.
        AppBarLayout appBarLayout = (AppBarLayout) customAppbar;
        if ((Toolbar) ViewBindings.findChildViewById(customAppbar, R.id.customToolbar) == null) {
            throw missingView(customAppbar, R.id.customToolbar);
        }
        if ((Toolbar) ViewBindings.findChildViewById(customAppbar, R.id.customToolbar2) == null) {
            throw missingView(customAppbar, R.id.customToolbar2);
        }
        TextView desc = (TextView) ViewBindings.findChildViewById(root, R.id.desc);
        if (desc == null) {
            throw missingView(root, R.id.desc);
        }
        NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.nestedScroll);
        if (nestedScroll == null) {
            throw missingView(root, R.id.nestedScroll);
        }
        TextView percent = (TextView) ViewBindings.findChildViewById(root, R.id.percent);
        if (percent == null) {
            throw missingView(root, R.id.percent);
        }
        RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.progressLayout);
        if (progressLayout == null) {
            throw missingView(root, R.id.progressLayout);
        }
        ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressbar);
        if (progressbar == null) {
            throw missingView(root, R.id.progressbar);
        }
        TextView scName = (TextView) ViewBindings.findChildViewById(root, R.id.scName);
        if (scName == null) {
            throw missingView(root, R.id.scName);
        }
        Button startDownload = (Button) ViewBindings.findChildViewById(root, R.id.startDownload);
        if (startDownload == null) {
            throw missingView(root, R.id.startDownload);
        }
        TextView status = (TextView) ViewBindings.findChildViewById(root, R.id.status);
        if (status == null) {
            throw missingView(root, R.id.status);
        }
        // The layout root must be a LinearLayout, because the binding is built around it.
        LinearLayout rootLayout = (LinearLayout) root;
        binding = new ActivityIotAppInstallBinding(rootLayout, appIcon, appName, btnLayout, cancel, desc,
                nestedScroll, percent, progressLayout, progressbar, scName, startDownload, status);
        setContentView(rootLayout);
        // The label is set only after setContentView, once the content view is in place.
        setLabel(getString(R.string.download_software));

        companionAppInfo = (CompanionAppInfo) getIntent()
                .getParcelableExtra("companion_app");
        launchType = (LaunchType) getIntent().getSerializableExtra("launch_type");
        // A missing "launch_type" extra falls back to APP_LAUNCH.
        if(launchType == null){
            launchType = LaunchType.APP_LAUNCH;
        }

        // The progress area stays hidden at first; nothing in this method makes it visible.
        binding.progressLayout.setVisibility(View.GONE);

        Context appContext = getApplicationContext();
        // Double-checked locking makes one shared manager instance per process, so the second null
        // check inside the lock stops two threads from both creating it.
        if (MotoInstallerManager.instance == null) {
            synchronized (MotoInstallerManager.class) {
                if (MotoInstallerManager.instance == null) {
                    // Given the application context rather than the activity, so the shared
                    // singleton does not keep this screen alive.
                    MotoInstallerManager.instance = new MotoInstallerManager(appContext.getApplicationContext());
                }
            }
        }
        MotoInstallerManager manager = MotoInstallerManager.instance;
        installerManager = manager;
        // The Moto installer must be enabled, recent enough and declare installation support
        boolean supported;
        try {
            PackageManager packageManager = manager.context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.motorola.installer",
                    PackageManager.GET_META_DATA);
            // If the package has no meta-data bundle, or is not installed, the lookup throws and
            // the catch below marks installation unsupported.
            String dataJsonString = applicationInfo.metaData.getString("installer_capabilities");
            long versionCode = packageManager.getPackageInfo("com.motorola.installer", 0).getLongVersionCode();
            MotoDesktopLog.debug("MotoInstallerManager", "isMotoInstallerSupport - enabled:" + applicationInfo.enabled
                    + ", dataJsonString:" + dataJsonString + ", versionCode:" + versionCode);
            // All three conditions must hold: for example, an enabled installer with version code
            // 200011 fails the 200012 minimum and is treated as unsupported even with valid
            // capabilities.
            if (applicationInfo.enabled && versionCode >= 200012L && !TextUtils.isEmpty(dataJsonString)) {
                // Expects JSON shaped as {"capabilities":{"installation_support":true}}; a missing
                // key or a non-boolean value throws JSONException, which is caught as unsupported.
                supported = new JSONObject(dataJsonString)
                        .getJSONObject("capabilities")
                        .getBoolean("installation_support");
            } else {
                supported = false;
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("MotoInstallerManager", "isMotoInstallerSupport error", e);
            supported = false;
        }
        installerSupported = supported;
        MotoDesktopLog.debug(TAG,"onCreate mIsInstallerSupport:" + installerSupported + ", mCompanionAppInfo:" + companionAppInfo);

        // A positive version code means the app is already installed, so the text offers an
        // update; with 0 it offers a download or a store visit.
        long pkgVersion = CodecOptions.getVersionCode(this, companionAppInfo.getPkgName());

        if (installerSupported) {
            if (pkgVersion > 0) {
                binding.desc.setText(R.string.installer_desc_update);
            } else {
                binding.desc.setText(R.string.installer_desc_download);
            }
            // Downloads run with detailed callbacks, no consent prompt, no installer UI and no
            // notification, so this screen is the only feedback the user gets.
            appConfig = new AppConfig();
            appConfig.setCallBacks("detailed");
            appConfig.setTakeConsentForDownload(false);
            appConfig.setUiFormat(AppConfig.UiFormat.NONE);
            appConfig.setShowNotification(false);

            installerManager.fetchAppDetails(companionAppInfo.getPkgName(), new IotAppInstallHandler(this));
            // The button starts disabled while details are fetched; startDownload also disables
            // it, so repeated taps during a request do nothing.
            binding.startDownload.setEnabled(false);
            binding.startDownload.setText(R.string.start_download);
            binding.startDownload.setOnClickListener(v -> {
                startDownload();
            });
        } else {
            if (pkgVersion > 0){
                binding.desc.setText(R.string.installer_desc_update);
            } else {
                binding.desc.setText(R.string.installer_desc_store);
            }
            // Without installer support no details are fetched, so the name, icon and placeholder
            // backgrounds are filled in directly from the intent data.
            binding.appName.setText(companionAppInfo.getAppName());
            binding.appName.setBackgroundColor(getColor(R.color.transparent));
            binding.scName.setText(R.string.app_name);
            binding.scName.setBackgroundColor(getColor(R.color.transparent));
            binding.appIcon.setImageDrawable(companionAppInfo.getIconDrawable(getApplicationContext()));
            binding.startDownload.setText(R.string.go_to_store);
            // The screen closes right after the store launch is attempted, whether or not a store
            // actually opened.
            binding.startDownload.setOnClickListener(v -> {
                launchAppStore();
                finish();
            });
        }
        binding.cancel.setOnClickListener(v -> {
            finish();
        });

        // Adjusts the button and scroll constraints to the collapsing toolbar on large screens.
        DashboardUtils.adjustConstraintsForLargeScreen(binding.btnLayt, binding.startDownload,
                binding.cancel, binding.nestedScroll, getCollapsingToolbarLayout());
    }

    /**
     * Returns the exception instead of throwing it, so each caller can write "throw
     * missingView(...)" and the compiler sees the branch end; getResourceName yields the full
     * "package:type/name" form.
     */
    private static NullPointerException missingView(View parent, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(parent.getResources().getResourceName(id)));
    }

    /**
     * Chooses the web store page by time zone and returns true only if startActivity succeeded;
     * any exception, such as no activity able to handle the URL, is logged and gives false.
     */
    public final boolean launchBrowser() {
        try {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            if (Utils.isChinaTimeZone()) {
                launchIntent.setData(Uri.parse(
                        "https://3g.lenovomm.com/redsea/" + companionAppInfo.getPkgName()));
            } else {
                launchIntent.setData(
                        Uri.parse("https://play.google.com/store/apps/details?id=" + companionAppInfo.getPkgName()));
            }
            startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            CommonUtils2.logErrorWithMessage(e, "launchBrowser error:", TAG);
            return false;
        }
    }

    /**
     * Tries the two store packages in order and pins the market intent to the first one installed;
     * if neither is present, it falls back to a browser page.
     */
    public final void launchAppStore() {
        try {
            final Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(Uri.parse("market://details?id=" + companionAppInfo.getPkgName()));
            if (CommonUtils.isAppInstalled(getApplicationContext(), "com.android.vending")) {
                launchIntent.setPackage("com.android.vending");
            } else if (CommonUtils.isAppInstalled(getApplicationContext(), "com.lenovo.leos.appstore")) {
                launchIntent.setPackage("com.lenovo.leos.appstore");
            } else if (launchBrowser()) {
                return;
            }
            startActivity(launchIntent);
        } catch (Exception e) {
            CommonUtils2.logErrorWithMessage(e, "launchAppStore error:", TAG);
        }
    }

    /**
     * Sends the package name, the minimum version, the app name and this app's package as the
     * caller, with two empty string arguments; if the request throws, the screen closes instead of
     * leaving a disabled button.
     */
    private void startDownload(){
        MotoDesktopLog.debug(TAG,"startDownload");
        binding.startDownload.setEnabled(false);
        try {
            installerManager.invokePackageDownload(this, companionAppInfo.getPkgName(),
                    companionAppInfo.getMinVersion(),
                    "",
                    "",
                    companionAppInfo.getAppName(),
                    getPackageName(),
                    appConfig);
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable(TAG,"startDownload invokePackageDownload failed:", e);
            finish();
        }
    }

    /**
     * Closes the installer session only when installer support was detected, and it always sets
     * the neutral result at the end.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
        ToolHelper.logDebugAppend(new StringBuilder("closeSession:"), trackId, TAG);
        if(installerSupported) {
            MotoInstallerManager manager = installerManager;
            String pkgName = companionAppInfo.getPkgName();
            String sessionTrackId = trackId;
            try {
                MotoDesktopLog.debug("MotoInstallerManager", "stopSession trackId:" + sessionTrackId + ", pkg:" + pkgName);
                // A null service skips the abort and close, but the pending callback is still
                // removed and the manager may still be released.
                if (manager.installerService != null) {
                    if (!TextUtils.isEmpty(sessionTrackId)) {
                        // Abort the running download before the session is closed
                        ArrayList<UpdateCommand> commands = new ArrayList<>();
                        UpdateCommand command = new UpdateCommand();
                        command.setCommand("ABORT");
                        command.setPackageName(pkgName);
                        commands.add(command);
                        InstallerServiceInterface service = manager.installerService;
                        // The command list is serialised with ArrayList.toString, which joins each
                        // UpdateCommand's own toString inside brackets.
                        String commandsJson = commands.toString();
                        ((RemoteInstallerProxy) service).sendUpdateCommands(sessionTrackId, commandsJson);
                        ((RemoteInstallerProxy) manager.installerService).closeSession(sessionTrackId);
                    }
                } else {
                    MotoDesktopLog.warn("MotoInstallerManager", "stopSession - mInstallerService is null");
                }
                // Drops this package's callback from the shared manager before asking it to
                // release itself, so the manager stops routing events to this destroyed screen.
                manager.pendingCallbacks.remove(pkgName);
                manager.releaseIfUnused();
            } catch (Exception e) {
                // Failures here are only logged, so destruction always goes on to setResult.
                MotoDesktopLog.warnWithThrowable("MotoInstallerManager", "stopSession exception", e);
            }
        }
        setResult(IotAppInstallActivity.RESULT_CODE_NONE);
    }

    @Override
    public final void onBackPressed() {
        // finish is called after the superclass back handling, and the support flag is logged.
        super.onBackPressed();

        MotoDesktopLog.debug(TAG,"onBackPressed mIsInstallerSupport:" + installerSupported);
        finish();
    }
}
