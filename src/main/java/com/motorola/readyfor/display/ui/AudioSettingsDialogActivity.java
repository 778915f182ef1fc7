/*
 * Shows an audio output settings screen as a dialog-like activity, with a separate layout for the
 * cover display (CLI). launch starts this activity on the CLI display or the default display when
 * the audio dialog flag is on, and otherwise starts the MEDIA_OUTPUT action. onCreate binds a
 * vertical list backed by a PkbAdapter that reads this activity's items list. It also registers a
 * connect state listener and an audio setting callback and asks for microphone permission if it is
 * missing. onDestroy removes both listeners, so each registration lasts only as long as the
 * activity. In CLI mode, the header views and the normal done button are hidden and a separate
 * done button is sized and placed instead.
 */
package com.motorola.readyfor.display.ui;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.motorola.mobiledesktop.AudioSettingChangeListener;
import com.motorola.mobiledesktop.ActivityCallback;
import com.motorola.mobiledesktop.AudioDialogClickListener;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PkbAdapter;
import com.motorola.mobiledesktop.NearbyDisplayAudioDialogBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class AudioSettingsDialogActivity extends BaseAppCompatActivity {
    /**
     * Requested in onCreate only when it is not already granted.
     */
    public static final String PERMISSIONS[] = {Manifest.permission.RECORD_AUDIO};

    public PkbAdapter adapter;
    /**
     * The adapter receives this same list instance in onCreate, so anything added to it is what
     * the list view draws.
     */
    public final ArrayList items = new ArrayList();
    public NearbyDisplayAudioDialogBinding binding;

    /**
     * Both callbacks are kept in fields so that onDestroy can unregister the exact instances that
     * onCreate registered.
     */
    public final ActivityCallback displayListener =  new ActivityCallback(
            AudioSettingsDialogActivity.this, 0);

    public final AudioSettingChangeListener audioListener = new AudioSettingChangeListener(
            AudioSettingsDialogActivity.this, 1);

    public static void launch(Context context) {
        // When the flag is on, this activity opens in a new task, which is required when starting
        // from a context that is not an activity. When the flag is off, the MEDIA_OUTPUT action is
        // started instead, and nothing happens if the context is null.
        boolean flag = FeatureFlags2.SUPPORT_AUDIO_SETTINGS_DIALOG;
        if (flag) {
            Intent intent = new Intent();
            intent.setClassName(context, AudioSettingsDialogActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ActivityOptions options = ActivityOptions.makeBasic();
            // The target display is the CLI display when CliManagerHelper says to show on the CLI
            // screen, and the default display otherwise.
            options.setLaunchDisplayId(CliManagerHelper.isShowOnCliScreen(context)
                    ? CliManagerHelper.getCliDisplay() : Display.DEFAULT_DISPLAY);
            context.startActivity(intent, options.toBundle());
        } else {
            if (null != context) {
                context.startActivity(new Intent("com.motorola.mobiledesktop.action.MEDIA_OUTPUT"));
            }
        }
    }

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final boolean isSupportCLI() {
        // The CLI is supported only when it is not the small CLI variant.
        return !Utils.isSmallCli();
    }

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before the binding inflates its views, or the views will not
        // pick it up.
        if (isDisplayCli()) {
            setTheme(R.style.AppTheme);
        }
        binding = NearbyDisplayAudioDialogBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.rootView);
        MotoDesktopLog.debug("AudioSettingsDialogActivity", "onCreate");
        AppBarLayout appBarLayout = findViewById(R.id.customAppbar);
        // The app bar is hidden by default and is shown again only in the CLI branch below.
        appBarLayout.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        PkbAdapter multiViewAdapter = new PkbAdapter(1);
        new ArrayList();
        // The adapter holds a reference to the field's list, not a copy.
        multiViewAdapter.items = items;
        adapter = multiViewAdapter;
        binding.recyclerView.setAdapter(adapter);
        ConnectStateManager.getInstance(getApplicationContext()).
                addConnectStateListener(displayListener);
        binding.done.setOnClickListener(new AudioDialogClickListener(this, 0));
        if (!PermissionHelper.hasPermissions(this, PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, PERMISSIONS);
        }
        MotoDesktopCoreManager.getInstance(getApplicationContext())
                .addAudioSettingCallback(audioListener);
        // In CLI mode, the in-content icon, title and done button give way to the app bar label
        // and cliDoneBtn. The scrolling content gets a dp_40 margin on the left and right.
        if (isDisplayCli()) {
            appBarLayout.setVisibility(View.VISIBLE);
            setLabel(getString(R.string.media_output));
            binding.icon.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.done.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) binding.
                    contentNsv.
                    getLayoutParams()).setMargins(getResources()
                    .getDimensionPixelSize(R.dimen.dp_40),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.dp_40),
                    0);
            binding.contentNsv.requestLayout();

            Rect snippetRect = CliManagerHelper.getSnippetRect2(getApplicationContext());
            Display display = getSystemService(DisplayManager.class).
                    getDisplay(1);
            int rotation;
            // Rotation values 1 and 3 are Surface.ROTATION_90 and ROTATION_270, which use a dp_100
            // right margin. Otherwise the right margin is dp_240 when there is no snippet rect, or
            // the snippet width plus dp_30. For example, a 300 px snippet with dp_30 resolving to
            // 30 px gives 330 px. All three cases share a height of dp_48, a top margin of dp_4
            // and a bottom margin of dp_64.
            if (display != null && ((rotation = display.getRotation()) == 1 || rotation == 3)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
                params.setMargins(0,
                        getResources().getDimensionPixelSize(R.dimen.dp_4),
                        getResources().getDimensionPixelSize(R.dimen.dp_100),
                        getResources().getDimensionPixelSize(R.dimen.dp_64));
                binding.cliDoneBtn.setLayoutParams(params);
            } else {
                if (snippetRect == null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
                    params.setMargins(0,
                            getResources().getDimensionPixelSize(R.dimen.dp_4),
                            getResources().getDimensionPixelSize(R.dimen.dp_240),
                            getResources().getDimensionPixelSize(R.dimen.dp_64));
                    binding.cliDoneBtn.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
                    params.setMargins(0,
                            getResources().getDimensionPixelSize(R.dimen.dp_4),
                            snippetRect.width() + getResources().getDimensionPixelSize(R.dimen.dp_30),
                            getResources().getDimensionPixelSize(R.dimen.dp_64));
                    binding.cliDoneBtn.setLayoutParams(params);
                }
            }
            binding.cliDoneBtn.setVisibility(View.VISIBLE);
            // The CLI done button uses selector 1, while the normal done button set earlier uses
            // 0.
            binding.cliDoneBtn.setOnClickListener(new AudioDialogClickListener(this, 1));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConnectStateManager.getInstance(getApplicationContext()).
                removeConnectStateListener(displayListener);
        MotoDesktopCoreManager.getInstance(getApplicationContext())
                .removeAudioSettingCallback(audioListener);
    }
}
