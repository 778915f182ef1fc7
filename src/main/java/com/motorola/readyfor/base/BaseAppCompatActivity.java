/*
 * Base activity that adapts each screen to its display. On a cover (CLI) display that a subclass
 * does not support, a "not supported" page is stacked over the real content. setContentView
 * installs one decor-view insets listener that caches the latest insets and passes them to every
 * listener registered through addWindowInsetsListener, including the NavHeightInsetsListener that
 * pads the content above the navigation bar. Subclasses override the boolean hooks (isSupportCLI,
 * isOnboardingPage, isShowOnFullScreen) to choose these paths. On tablets the windowing mode is
 * parsed from each Configuration, and a screen-share status listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.motorola.readyfor.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.NavLambdaFunction;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.NameUtils;
import androidx.lifecycle.ViewModel;
import com.motorola.mobiledesktop.ToolbarConfigurator;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.RemoteClientListenerAdapter;
import com.motorola.mobiledesktop.ClientConnectionListener;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.Placement;
import com.motorola.mobiledesktop.ScrimColors;
import com.motorola.mobiledesktop.SystemBarStyler;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.TaskStackListenerStub;
import com.motorola.mobiledesktop.TaskStackListener;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.LogUtil;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseAppCompatActivity extends AppCompatActivity {

  public static final int NO_FLAGS = 0;
  private static final String TAG = "BaseAppCompatActivity";
  private static final String WEBCAMACTIVITY = "WebcamActivity";
  private final TaskStackListener taskStackListener = new TaskStackListenerStub(this, 1);
  /**
   * Recreated by every setContentView call; null until then, so the toolbar getters and setLabel
   * return null or do nothing before a layout is set.
   */
  protected ToolbarConfigurator defaultToolbar;
  /**
   * Bottom navigation padding in pixels; -1 means no insets have been handled yet, which makes the
   * first NavHeightInsetsListener call always apply padding.
   */
  protected int mNavHeight = -1;
  private boolean mIsFreeform;
  /**
   * Latest insets seen by the decor view, replayed to listeners that register later.
   */
  private WindowInsets currentWindowInsets;
  private ClientConnectionListener serviceStatusListener = new RemoteClientListenerAdapter(this, 0);
  /**
   * Lowercase windowing mode parsed by updateFreeformConfig; stays "fullscreen" until a
   * configuration string matches.
   */
  private String mWindowingMode = "fullscreen";
  /**
   * Being a set, registering the same listener instance twice keeps one entry, so it is notified
   * once per insets pass.
   */
  private Set<View.OnApplyWindowInsetsListener> mOnApplyWindowInsetsListenerSet = new HashSet<>();

  @Override
  public void setContentView(int layoutResID) {
    // Inflates with a null parent and routes through setContentView(View), so layout IDs get the
    // same CLI and insets handling as views.
    setContentView(View.inflate(this, layoutResID, null));
  }

  @Override
  public void setContentView(View view) {
    // The real view is kept but hidden, and the no-support layout is added after it, so it draws
    // on top inside the RelativeLayout.
    if (isDisplayCli() && !isSupportCLI()) {
      setTheme(R.style.AppTheme);
      // add no support view over view
      view.setVisibility(View.GONE);
      RelativeLayout relativeLayout = new RelativeLayout(this);
      View noSupportView = View.inflate(this, R.layout.cli_no_support_sc, null);
      // A small cover screen shows only the compact message; the title and full CLI views are
      // hidden.
      if (Utils.isSmallCli()) {
        noSupportView.findViewById(R.id.titleLl).setVisibility(View.GONE);
        noSupportView.findViewById(R.id.cliView).setVisibility(View.GONE);
        noSupportView.findViewById(R.id.smallCliView).setVisibility(View.VISIBLE);
      }else {
        // Onboarding pages swap in their own icon and title and reveal the extra tip text; null
        // checks allow layouts that lack these views.
        if (isOnboardingPage()) {
          ImageView iconView = noSupportView.findViewById(R.id.titleIv);
          TextView titleView = noSupportView.findViewById(R.id.cliViewTitleTv);
          TextView tipView = noSupportView.findViewById(R.id.cliViewDesTv);
          if (iconView != null) {
            iconView.setImageResource(R.drawable.ic_sc1_black);
          }
          if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
          }
          if (titleView != null) {
            titleView.setText(R.string.cli_no_support_title);
          }
        }
        ImageView backIv = noSupportView.findViewById(R.id.backIv);
        if (backIv != null) {
          backIv.setOnClickListener(v -> BaseAppCompatActivity.this.finish());
        }
      }
      relativeLayout.addView(view);
      relativeLayout.addView(noSupportView);
      super.setContentView(relativeLayout);
    } else {
      super.setContentView(view);
    }

    // Set after super.setContentView so the decor view exists; returning CONSUMED stops the insets
    // here, so only the registered listeners see them.
    getWindow()
        .getDecorView()
        .setOnApplyWindowInsetsListener(
            (v, insets) -> {
              currentWindowInsets = insets;
              for (View.OnApplyWindowInsetsListener listener : mOnApplyWindowInsetsListenerSet) {
                if (listener != null) {
                  listener.onApplyWindowInsets(v, currentWindowInsets);
                }
              }
              return WindowInsets.CONSUMED;
            });

    // Runs after the content is attached because the toolbar views are looked up from the
    // activity's hierarchy.
    setToolbarImplAndInit();
    boolean displayCli = isDisplayCli();
    if (isShowOnFullScreen() || displayCli) {
      // Freeform windows on these devices only get FLAG_LAYOUT_NO_LIMITS, with no bar styling and
      // no navigation padding listener.
      if (isLenovoFreeform()) {
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      } else {
        Placement statusPlacement =
            new Placement(0, 0, NavLambdaFunction.NIGHT_MODE_CHECKER);
        Placement navPlacement =
            new Placement(
                ScrimColors.LIGHT, ScrimColors.DARK, NavLambdaFunction.NIGHT_MODE_CHECKER);

        View decorView = getWindow().getDecorView();
        boolean statusNightMode =
            (Boolean) NavLambdaFunction.NIGHT_MODE_CHECKER.invoke(decorView.getResources());
        boolean navNightMode =
            (Boolean) NavLambdaFunction.NIGHT_MODE_CHECKER.invoke(decorView.getResources());
        new SystemBarStyler()
            .applySystemBarStyle(
                statusPlacement,
                navPlacement,
                getWindow(),
                decorView,
                statusNightMode,
                navNightMode);
        // If insets were already cached, registering the listener replays them immediately, so
        // padding is applied at once.
        addWindowInsetsListener(new NavHeightInsetsListener(this, displayCli, view));
      }
    }
    // Runs last, so these icon appearance flags are the final ones this method applies after the
    // bar styling above.
    setSystemUIIconTextColor();
  }

  public CardView getActionCardView() {
    if (defaultToolbar != null) {
      // Tablets hide the collapsing toolbar and use the views with the "2" suffix; the same switch
      // is repeated in getActionImageView, getToolbar and setLabel.
      return defaultToolbar.activity.hideCollapsingToolbar()
          ? (CardView) defaultToolbar.activity.findViewById(R.id.accountEnterCv2)
          : (CardView) defaultToolbar.activity.findViewById(R.id.accountEnterCv);
    }
    return null;
  }

  public ImageView getActionImageView() {
    if (defaultToolbar != null) {
      return defaultToolbar.activity.hideCollapsingToolbar()
          ? (ImageView) defaultToolbar.activity.findViewById(R.id.accountEnterIv2)
          : (ImageView) defaultToolbar.activity.findViewById(R.id.accountEnterIv);
    }
    return null;
  }

  public <T extends ViewModel> T getActivityScopeViewModel(Class<T> clazz) {
    // Scoped to this activity, so the instance lives until the activity is finished and survives
    // configuration changes.
    ViewModelProvider provider = new ViewModelProvider((ViewModelStoreOwner) this);
    return provider.get(clazz);
  }

  public <T extends ViewModel> T getApplicationScopeViewModel(Class<T> clazz) {
    MobileDesktopApplication app = MobileDesktopApplication.instance;
    // Uses the application as store owner, so every activity asking for the same class receives
    // one shared instance.
    ViewModelProvider provider =
        new ViewModelProvider(app, new ViewModelProvider.AndroidViewModelFactory(app));
    return provider.get(clazz);
  }

  public boolean isBelongToMotoConnect() {
    return false;
  }

  public boolean statusBarShowNightMode() {
    return false;
  }

  public CollapsingToolbarLayout getCollapsingToolbarLayout() {
    if (defaultToolbar != null) {
      return (CollapsingToolbarLayout) defaultToolbar.activity.findViewById(R.id.collapsingToolbarLt);
    }
    return null;
  }

  public int getNavHeight() {
    return mNavHeight;
  }

  public void adaptBottomNavHeight(View view) {
    // Keeps the other three paddings and sets the bottom to the current navigation height.
    view.setPadding(
        view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), mNavHeight);
  }

  @Override
  public Resources getResources() {
    return NameUtils.wrap(super.getResources());
  }

  public int getStatusBarHeight() {
    WindowMetrics metrics = ((WindowManager) getSystemService(WINDOW_SERVICE))
        .getCurrentWindowMetrics();
    int startHeight = metrics.getWindowInsets().getInsets(WindowInsets.Type.statusBars()).top;

    LogUtil.logValue(startHeight, "getStatusBarHeight:", TAG);
    // A top inset of zero or below, for example when the status bar is hidden, falls back to the
    // default dimension so callers never get 0.
    return startHeight <= 0
        ? getResources().getDimensionPixelOffset(R.dimen.status_bar_height_default)
        : startHeight;
  }

  public Toolbar getToolbar() {
    if (defaultToolbar != null) {
      return defaultToolbar.activity.hideCollapsingToolbar()
          ? (Toolbar) defaultToolbar.activity.findViewById(R.id.customToolbar2)
          : (Toolbar) defaultToolbar.activity.findViewById(R.id.customToolbar);
    }
    return null;
  }

  public String getWindowingMode() {
    return mWindowingMode;
  }

  public boolean hideCollapsingToolbar() {
    return Utils.isTablet(getApplicationContext());
  }

  public boolean isDisplayCli() {
    // True only when the activity sits on the cover display or the default display and the helper
    // reports cover-screen mode.
    if (isDisplayOnPhone() && CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance)) {
      return true;
    }
    return false;
  }

  public boolean isDisplayOnPhone() {
    if (getDisplay().getDisplayId() == CliManagerHelper.getCliDisplay()
        || getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY) {
      return true;
    }
    return false;
  }

  public boolean isFreeformWindow() {
    return mIsFreeform;
  }

  public boolean isLenovoFreeform() {
    return (BoardUtils.isLenovoDevice() || Utils.isLenovoCustomDevice()) && isFreeformWindow();
  }

  public boolean isNightMode(Context context) {
    Configuration config = context.getResources().getConfiguration();
    int uiMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    LogUtil.logValue(uiMode, "uiMode : ", TAG);
    // Any value other than UI_MODE_NIGHT_NO counts as night, including UI_MODE_NIGHT_UNDEFINED.
    return uiMode != Configuration.UI_MODE_NIGHT_NO;
  }

  public boolean isOnboardingPage() {
    return false;
  }
  public boolean isShowOnFullScreen() {
    return true;
  }

  public boolean isSupportCLI() {
    return false;
  }

  public boolean forcePortrait() {
    // Quest devices never lock orientation; otherwise portrait is forced unless the device is a
    // large foldable.
    return CommonUtils.isQuestDevice() ? false : !DashboardUtils.isOnLargeFoldable2(BaseAppCompatActivity.this);
  }

  /**
   * Clearing both light-appearance flags gives light icons and text, meant for dark bar
   * backgrounds.
   */
  public void lightSystemUIIconTextColor() {
    WindowInsetsController windowInsetsController = getWindow().getInsetsController();
    windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }

  public void createCustomizeMenu(Menu menu) {}

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only tablets re-parse the windowing mode, so mIsFreeform keeps its default false on phones.
    boolean isTablet = Utils.isTablet(getApplicationContext());
    MiscUtils.logDebugBool("onConfigurationChanged isTablet:", TAG, isTablet);
    if (isTablet) {
      updateFreeformConfig(newConfig);
    }
    // Xiaomi tablets tell the webcam side that the orientation may have changed.
    if(Utils.isXiaomiTablet()){
        sendWebcamOrientationBroadcast();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean isTablet = Utils.isTablet(getApplicationContext());
    MotoDesktopLog.debug(
        TAG,
        LogUtil.builderOf("onCreate isTablet:", ", forcePortrait ", isTablet)
            .append(forcePortrait())
            .toString());
    // Uses forcePortrait, which subclasses may override, so it is set right after super.onCreate
    // and before any layout is applied.
    setRequestedOrientation(forcePortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    if (isTablet) {
      Configuration configuration = getResources().getConfiguration();
      if (configuration != null) {
        updateFreeformConfig(configuration);
      }
    }
    // cancel notification
    int ntfId = getIntent().getIntExtra("ntf_id", -1);
    if (ntfId > 0) {
      ConnectNotificationManager.getInstance(getApplicationContext()).cancelNotification(ntfId);
    }

    // Registration is paired with removal in onDestroy; both test isTablet, so the listener is
    // added and removed under the same condition.
    if (isTablet) {
      ScreenShareServiceHelper.Companion.getInstance(getApplicationContext())
          .addServiceStatusListener(serviceStatusListener);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MotoDesktopLog.debug(TAG, "onCreateOptionsMenu");
    // Custom menu items are left out on the cover screen, while returning true still shows the
    // (possibly empty) menu.
    if (!CliManagerHelper.isShowOnCliScreen(this)) {
      createCustomizeMenu(menu);
    }
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MotoDesktopLog.debug(TAG, "onDestroy");
    boolean isTablet = Utils.isTablet(getApplicationContext());
    if (isTablet) {
      ScreenShareServiceHelper.Companion.getInstance(getApplicationContext())
          .removeServiceStatusListener(serviceStatusListener);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    MotoDesktopLog.debug(TAG, "onOptionsItemSelected:" + item.getItemId());
    // Home/up finishes outright on Quest devices; elsewhere it follows the normal back handling.
    // Super is still called in both cases.
    if (item.getItemId() == android.R.id.home) {
      if (CommonUtils.isQuestDevice()) {
        finish();
      } else {
        onBackPressed();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStop() {
    super.onStop();
    MotoDesktopLog.debug(TAG, "onStop");
    // Leaving a freeform window on a Xiaomi tablet also notifies the webcam side.
    if ((Utils.isXiaomiTablet() && mWindowingMode.equalsIgnoreCase("freeform") )) {
        sendWebcamOrientationBroadcast();
    }
  }

  public final void sendWebcamOrientationBroadcast() {
    String className = this.getClass().getSimpleName();
    MotoDesktopLog.debug(TAG, "sendBCSTToWebcam from ClassName:" + className);
    // Sent only while a webcam remote client exists and never from the webcam activity itself; the
    // class name match ignores case.
    if(WebcamServiceHelper.getInstance(this).getRemoteClient() != null && !className.equalsIgnoreCase(WEBCAMACTIVITY)) {
        Intent broadcastIntent = new Intent("com.motorola.smartconnect.action.WEBCAM_ORIENTATION_CHANGE");
        EcosystemDeviceHelper.getInstance(this).sendBroadcast(broadcastIntent);
        MotoDesktopLog.debug(TAG, "send LocalBroadcast for xiaomi series pads");
  }
  }

  public void addWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
    if (listener != null) {
      mOnApplyWindowInsetsListenerSet.add(listener);
      // Late registrants immediately receive the cached insets instead of waiting for the next
      // insets pass.
      if (currentWindowInsets != null) {
        listener.onApplyWindowInsets(getWindow().getDecorView(), currentWindowInsets);
      }
    }
  }

  public void removeWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
    if (listener != null) {
      mOnApplyWindowInsetsListenerSet.remove(listener);
    }
  }

  /**
   * Reads the windowing mode from the configuration and updates the freeform state.
   */
  public final void updateFreeformConfig(Configuration configuration) {
    // The windowing mode is read from the text form of the configuration; for example
    // "...mWindowingMode=freeform..." yields group "freeform", setting mIsFreeform true and
    // mWindowingMode "freeform".
    final String propContent = configuration.toString();
    MotoDesktopLog.debug(TAG, "updateFreeformConfig configuration:" + propContent);
    final String regex = "mWindowingMode=([a-z]+)";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(propContent);
    // With no match, both fields keep their previous values.
    if (matcher.find()) {
      String windowingMode = matcher.group(1);
      MotoDesktopLog.info(TAG, "updateFreeformConfig windowingMode:" + windowingMode);
      mIsFreeform = "freeform".equals(windowingMode);
      mWindowingMode = windowingMode;
    }
  }

  public void setLabel(String label) {
    if (defaultToolbar != null) {
      if (defaultToolbar.activity.hideCollapsingToolbar()) {
        Toolbar toolbar = (Toolbar) defaultToolbar.activity.findViewById(R.id.customToolbar2);
        if (toolbar != null) {
          toolbar.setTitle(label);
        }
      } else {
        CollapsingToolbarLayout collapsingToolbarLayout =
            (CollapsingToolbarLayout) defaultToolbar.activity.findViewById(R.id.collapsingToolbarLt);
        if (collapsingToolbarLayout != null) {
          // A positive mode value is used as the expanded-title text appearance; zero or below
          // keeps the current one.
          int titleAppearance = defaultToolbar.mode;
          if (titleAppearance > 0) {
            collapsingToolbarLayout.setExpandedTitleTextAppearance(titleAppearance);
          }
          collapsingToolbarLayout.setTitle(label);
        }
      }
    }
  }

  public void setSystemUIIconTextColor() {
    WindowInsetsController windowInsetsController = getWindow().getInsetsController();
    if (windowInsetsController != null) {
      // Day mode sets the light-bar flags, giving dark icons; night mode clears them through the
      // mask argument, giving light icons.
      boolean iconTextColorForAndroid11p =
          !isNightMode(this);
      int windowInsets = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
      int statusBar = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
      if (iconTextColorForAndroid11p) {
        windowInsetsController.setSystemBarsAppearance(statusBar, statusBar);
        windowInsetsController.setSystemBarsAppearance(windowInsets, windowInsets);
      } else {
        windowInsetsController.setSystemBarsAppearance(NO_FLAGS, statusBar);
        windowInsetsController.setSystemBarsAppearance(NO_FLAGS, windowInsets);
      }
    }
  }

  public void setToolbarImplAndInit() {
    defaultToolbar = new ToolbarConfigurator();
    defaultToolbar.setupToolbar(this, R.style.rf6_title_tv);
  }

}
