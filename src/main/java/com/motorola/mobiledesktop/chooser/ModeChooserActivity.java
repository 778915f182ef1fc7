/*
 * Full-screen chooser that lets the user pick how an external display is used, for a display id
 * passed in the launch intent. It starts on the default display, validates the id and finishes
 * when the id is 0 or the display no longer exists. It also finishes when its StepListener reports
 * the same id. Mode buttons start the desktop launcher through SplashScreenManager, while resume
 * and pause keep DesktopController's foreground flag in step with the activity.
 */
package com.motorola.mobiledesktop.chooser;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.desktop.BackButtonListener;
import com.motorola.mobiledesktop.desktop.NextButtonListener;

import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.StepListener;

public class ModeChooserActivity extends Activity {
  private static final String EXTRA_ID = "display_id";
  /**
   * Set in onResume and cleared in onDestroy only when it still points at this activity, so a
   * newer instance is not cleared by an older one.
   */
  public static ModeChooserActivity instance;
  public static final int[] modeViewIds = {
          R.id.mode_desktop,
          R.id.mode_tv,
          R.id.mode_video_chat,
          R.id.mode_game,
          R.id.mode_mirror
  };
  private static final String TAG = "ModeChooserActivity";

  public SplashScreenManager desktopController;
  public int displayId = 0;
  public HardwareDisplayManager hardwareDisplayManager;
  public Handler handler = new Handler();
  public Configuration lastConfiguration = new Configuration();
  public View rootView;

  public final StepListener displayListener = new StepListener() {
    @Override
    public final void onProgress(int displayId) {
      // Finishes only for the display this chooser serves; setting displayId to -1 first stops a
      // second matching callback from finishing it again.
      if (displayId == ModeChooserActivity.this.displayId) {
        ModeChooserActivity.this.displayId = -1;
        ModeChooserActivity.this.finish();
      }
    }
  };

  public final Runnable layoutRunnable = new ModeButtonsTask(this);


  /**
   * FLAG_ACTIVITY_NEW_TASK is needed because callers pass non-Activity contexts. The activity is
   * shown on display 0, while the extra carries the external display it configures.
   */
  public static void start(Context context, int displayId) {
    MotoDesktopLog.debug(TAG, "start: " + displayId);
    Intent intent = new Intent(context, ModeChooserActivity.class);
    intent.putExtra(EXTRA_ID, displayId);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ActivityOptions options = ActivityOptions.makeBasic();
    options.setLaunchDisplayId(0);
    context.startActivity(intent, options.toBundle());
  }

  /**
   * Stores a mode key for a known mode name; any other name returns without saving anything.
   */
  public static void setModeFromName(Context context, String modeName) {
    String modeKey = "";
    switch (modeName) {
      case "normal":
        modeKey = "s_desktop";
        break;
      case "videochat":
        modeKey = "s_video_chat";
        break;
      case "game":
        modeKey = "s_game";
        break;
      case "mirror":
        modeKey = "s_mirror";
        break;
      case "video":
        modeKey = "s_tv";
        break;
      default:
        return;
    }
    ModeStore.saveMode(context, modeKey);
  }

  /**
   * Sets only layout flags, so content draws behind the system bars; it is reapplied on resume, on
   * focus gain and on every system UI visibility change.
   */
  public final void hideSystemUi() {
    View decorView = getWindow().getDecorView();
    if (decorView != null) {
      decorView.setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
  }

  /**
   * Rebuilds the whole layout and listeners, so it can be called again after a configuration
   * change. The layout task is posted to the root view so it runs on the UI thread after this
   * method returns.
   */
  public final void setupViews() {
    setContentView(R.layout.activity_mode_chooser);
    rootView = findViewById(R.id.root_layout);

    findViewById(R.id.close).setOnClickListener(new ModeClickListener(this, null));
    findViewById(R.id.mode_mirror).setOnClickListener(new BackButtonListener(this, 0));
    findViewById(R.id.mode_desktop).setOnClickListener(new NextButtonListener(this, 0));
    findViewById(R.id.mode_tv).setOnClickListener(new ModeClickListener(this, "video"));
    findViewById(R.id.mode_game).setOnClickListener(new ModeClickListener(this, "game"));
    findViewById(R.id.mode_video_chat).setOnClickListener(new ModeClickListener(this, "videochat"));

    rootView.post(layoutRunnable);
  }

  /**
   * Sets the manager flag before starting the launcher for this activity's display, then closes
   * the chooser.
   */
  public final void selectMode(String modeId) {
    hardwareDisplayManager.registered = true;
    desktopController.startDesktopLauncher(modeId, displayId, true, null);
    finish();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The diff must be taken before lastConfiguration is overwritten, or it would always be zero.
    // Views are rebuilt only when a bit in the 1152 mask changed.
    int diff = newConfig.diff(lastConfiguration);
    lastConfiguration.setTo(newConfig);
    if ((diff & 1152) != 0) {
      setupViews();
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // Lets the window extend into the display cutout area.
    layoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    getWindow().setAttributes(layoutParams);

    displayId = getIntent().getIntExtra(EXTRA_ID, 0);
    DebugLog.appendAndLog(LogFormatter.startMessage("onCreate: "), displayId, TAG);
    lastConfiguration.setTo(getResources().getConfiguration());

    // Id 0 is the default display, which is also the fallback when the extra is missing; the
    // chooser only serves other displays.
    if (displayId == 0) {
      MotoDesktopLog.warn(TAG, "onCreate with defaut display");
      finish();
    } else if (((DisplayManager) getSystemService("display")).getDisplay(displayId) == null) {
      MotoDesktopLog.warn(
              TAG,
              LogFormatter.startMessage("onCreate with invalid display: ").append(displayId).toString());
      finish();
    } else {
      // Views are set up and the display listener registered only when the id is valid, so the
      // early-finish paths leave hardwareDisplayManager null.
      setupViews();
      hardwareDisplayManager = HardwareDisplayManager.getInstance(this);
      hardwareDisplayManager.addListener(this.displayListener);
      desktopController = SplashScreenManager.getInstance(this);
      View decorView = getWindow().getDecorView();
      if (decorView != null) {
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> hideSystemUi());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    DebugLog.appendAndLog(LogFormatter.startMessage("onDestroy: "), displayId, TAG);
    // Clears queued work so no posted task touches the activity after destruction.
    handler.removeCallbacksAndMessages(null);
    View rootView = this.rootView;
    if (rootView != null) {
      rootView.removeCallbacks(layoutRunnable);
    }

    HardwareDisplayManager hardwareDisplayManager = this.hardwareDisplayManager;
    StepListener displayListener = this.displayListener;
    // The null check covers activities that finished in onCreate before a manager was obtained.
    if (hardwareDisplayManager != null && hardwareDisplayManager.listeners.indexOf(displayListener) >= 0) {
      hardwareDisplayManager.listeners.remove(displayListener);
    }

    if (this == instance) {
      instance = null;
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the display id with the new intent's value, defaulting to 0, and applies the same
    // checks as onCreate. A valid id keeps the existing views.
    displayId = intent.getIntExtra(EXTRA_ID, 0);
    DebugLog.appendAndLog(LogFormatter.startMessage("onNewIntent: "), displayId, TAG);

    if (displayId == 0) {
      MotoDesktopLog.warn(TAG, "onNewIntent with defaut display");
      finish();
    } else if (((DisplayManager) getSystemService("display")).getDisplay(displayId) == null) {
      MotoDesktopLog.warn(
              TAG,
              LogFormatter.startMessage("onNewIntent with invalid display: ").append(displayId).toString());
      finish();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    MotoDesktopLog.debug(TAG, LogFormatter.startMessage("onPause: ").append(displayId).toString());
    DesktopController desktop = DesktopController.getInstance(this);
    // updateState is called only when the flag actually changes, in both pause and resume.
    if (desktop.isForeground) {
      desktop.isForeground = false;
      desktop.updateState();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    MotoDesktopLog.debug(TAG, LogFormatter.startMessage("onResume: ").append(displayId).toString());
    hideSystemUi();
    lastConfiguration.setTo(getResources().getConfiguration());
    DesktopController desktop = DesktopController.getInstance(this);
    if (!desktop.isForeground) {
      desktop.isForeground = true;
      desktop.updateState();
    }
    // Published on every resume so the static reference tracks the most recently resumed chooser.
    instance = this;
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Focus gain can bring system bars back, so the layout flags are applied again.
      hideSystemUi();
    }
  }
}
