/*
 * Shows the screen-share floating menu as a blurred dialog over the screen-share activity, wiring
 * each row to a click handler chosen by index. onCreate loads the saved audio setting into the
 * switch and sets the window-mode row's icon and text from the activity's current mode. It shows
 * the resolution row unless the peer version is empty or exactly pc_ss_ver_1Dot0. A main-thread
 * handler holds a task that onStop removes. show keeps the window non-focusable only while the
 * dialog is being added.
 */
package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

public final class GaussianBlurDialog extends AlertDialog {
    public Drawable background;
    public Switch mAudioSwitch;
    public final ScreenShareActivity mScreenShareActivity;
    public long mTimeStamp;
    public Window mWindow;
    /**
     * Runs on the main looper; onStop removes task from it, so a pending post of task does not
     * fire after the dialog stops.
     */
    public final Handler hander = new Handler(Looper.getMainLooper());
    public final TaskRunnable task = new TaskRunnable(this, 4);

    public GaussianBlurDialog(ScreenShareActivity screenShareActivity) {
        super(screenShareActivity, R.style.SS_BlurDialogTheme);
        this.mTimeStamp = -1L;
        this.mScreenShareActivity = screenShareActivity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screen_share_new_menu);
        this.mWindow = getWindow();
        // The dispatcher is handed to a listener on the decor view, so its work follows the window
        // being attached or detached rather than onCreate itself.
        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 6);
        getWindow().getDecorView().addOnAttachStateChangeListener(new WindowAttachListener(this, actionDispatcher, 0));
        // Flag 4 is FLAG_BLUR_BEHIND and flag 2 is FLAG_DIM_BEHIND.
        getWindow().addFlags(4);
        getWindow().addFlags(2);
        LinearLayout keyboardLayout = (LinearLayout) findViewById(R.id.ll_keyboard);
        LinearLayout disconnectLayout = (LinearLayout) findViewById(R.id.ll_Disconnect);
        LinearLayout audioLayout = (LinearLayout) findViewById(R.id.ll_audioSwitch);
        LinearLayout resolutionLayout = (LinearLayout) findViewById(R.id.ll_resolution);
        this.mAudioSwitch = (Switch) audioLayout.findViewById(R.id.toggleAudio);
        // Defaults to false when the setting was never saved, so the switch starts off.
        boolean audioEnabled = SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "setAudio", false);
        Switch audioSwitch = this.mAudioSwitch;
        // If the layout has no toggle, no listener is attached.
        if (audioSwitch != null) {
            audioSwitch.setChecked(audioEnabled);
            this.mAudioSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(this, 1));
        }
        LinearLayout menuOpsLayout = (LinearLayout) findViewById(R.id.ll_menu_ops);
        menuOpsLayout.setOnClickListener(new ScreenShareClickHandler(this, 0));
        String peerSsVersion = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).peerSsVersion;
        ScreenShareConfig.getInstance(MobileDesktopApplication.instance).getClass();
        MotoDesktopLog.debug("R4SS GassianBlurDialog", "ReConTag:resolutionTag---PC      ss version: " + peerSsVersion);
        MotoDesktopLog.debug("R4SS GassianBlurDialog", "ReConTag:resolutionTag---Android ss version: android_ss_ver_2Dot5");
        // Example: an empty version or pc_ss_ver_1Dot0 hides the row, while any other string, even
        // an unknown one, shows it and attaches handler 1.
        if (!peerSsVersion.isEmpty() && !peerSsVersion.equals("pc_ss_ver_1Dot0")) {
            MotoDesktopLog.debug("R4SS GassianBlurDialog", "show resolution menu..., resolutionTag:since peer device's version is equal to or higher than android_ss_ver_2Dot0");
            resolutionLayout.setVisibility(View.VISIBLE);
            resolutionLayout.setOnClickListener(new ScreenShareClickHandler(this, 1));
        } else {
            MotoDesktopLog.debug("R4SS GassianBlurDialog", "hide resolution menu..., resolutionTag:since peer device's version is below than android_ss_ver_2Dot0");
            resolutionLayout.setVisibility(View.GONE);
        }
        keyboardLayout.setOnClickListener(new ScreenShareClickHandler(this, 2));
        disconnectLayout.setOnClickListener(new ScreenShareClickHandler(this, 3));
        Drawable drawable = getContext().getDrawable(R.drawable.ss_dialog_bg);
        this.background = drawable;
        getWindow().setBackgroundDrawable(drawable);
        // With a dim amount of zero, the dim flag leaves the content behind undarkened, so only
        // the blur shows.
        getWindow().setDimAmount(0.0f);
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.ll_menu_ops);
        ImageView imageView = (ImageView) menuLayout.findViewById(R.id.menu_image);
        TextView textView = (TextView) menuLayout.findViewById(R.id.menu_text);
        // The row offers the opposite of the current mode: a maximized window shows minimize, and
        // any other mode shows maximize.
        if (this.mScreenShareActivity.mWindowMode == WindowMode.MAXIMIZED) {
            imageView.setImageResource(R.drawable.ss_ic_menu_minimize);
            textView.setText(MobileDesktopApplication.instance.getResources().getString(R.string.screenshare_floating_menu_text_min_menu));
        } else {
            imageView.setImageResource(R.drawable.ss_ic_menu_maxmize);
            textView.setText(MobileDesktopApplication.instance.getResources().getString(R.string.screenshare_floating_menu_text_max_menu));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("R4SS GassianBlurDialog", "remove runnable...");
        this.hander.removeCallbacks(this.task);
    }

    @Override
    public final void show() {
        // Flag 8 is FLAG_NOT_FOCUSABLE; it is set before super.show and cleared after, so the
        // window is added without focus and becomes focusable only once shown.
        getWindow().setFlags(8, 8);
        super.show();
        getWindow().clearFlags(8);
    }
}
