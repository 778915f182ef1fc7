package com.motorola.mobiledesktop.redkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.FileShareManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The red key's PC panel: the trampoline starts the panel service, whose overlay lists the panel's features; its
 * settings icon opens the panel settings, where a feature switched on is stored. And turn-to-transfer's full-screen
 * image window shows the image sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PcPanelServiceTest {
    @Test
    public void redKeyPanelShowsItsFeaturesAndItsSettingsStoreOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        // a product with the red key's panel (a build switch, off here), past the desktop welcome
        FeatureFlags2.pcPanelEnabled = true;
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("first_launch_rf5", false).commit();

        start.startActivity(new Intent().setComponent(new ComponentName(app, PcPanelEmptyActivity.class)));
        Intent started = next(shadowOf(app)::getNextStartedService); // after the app's own start's services
        PcPanelService service = (PcPanelService) start.startService(started, false);
        assertTrue(PcPanelService.isPcPanelShowing);
        RecyclerView tiles = (RecyclerView) service.binding.recyclerView;
        assertTrue(tiles.isAttachedToWindow());
        assertEquals(1, tiles.getChildCount()); // the first launch puts the first feature on the panel
        assertEquals(app.getString(R.string.main_service_file_explorer),
                ((TextView) tiles.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());

        ((View) service.binding.settingIv).performClick();
        ProgramStart.idle();
        // the panel releases itself: the service stops, and as the system then destroys it, its overlay goes
        assertTrue(next(shadowOf(app)::getNextStoppedService) != null);
        service.onDestroy();
        ProgramStart.idle();
        assertTrue(!PcPanelService.isPcPanelShowing && !tiles.isAttachedToWindow());
        Intent settings = shadowOf(app).getNextStartedActivity();
        Activity screen = start.startActivity(settings);
        assertEquals(PcPanelSettingsActivity.class, screen.getClass());
        RecyclerView rows = screen.findViewById(R.id.itemRv);
        assertEquals(app.getString(R.string.mirror_phone), ((TextView) rows.getChildAt(1).findViewById(R.id.titleTv)).getText().toString());
        rows.getChildAt(1).performClick();
        ProgramStart.idle();
        assertTrue(app.getSharedPreferences("R4_PcPanel", Context.MODE_PRIVATE).getBoolean("MirrorPhone", false));
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.selectStateCb)).isChecked());
    }

    /** The next of the panel service's intents in a queue of started or stopped services, or null. */
    private static Intent next(Supplier<Intent> queue) {
        ComponentName panel = new ComponentName(RuntimeEnvironment.getApplication(), PcPanelService.class);
        Intent intent = queue.get();
        while (intent != null && !panel.equals(intent.getComponent())) {
            intent = queue.get();
        }
        return intent;
    }

    @Test
    public void confirmedTurnToTransferShowsTheImageFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        File image = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RemoteClient pc = new RemoteClient();
        pc.setDeviceName("PC");

        // the send-again confirmation as the turn-to-transfer device picker opens it; confirm sends the image
        Activity dialog = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName(app, ActionNoticeCommonDialogActivity.class))
                .putExtra("isReversePortrait", true).putExtra("dialog_title", "Send again?")
                .putExtra("dialog_style", 16).putExtra("dialog_event", 19)
                .putExtra("remote_client", pc).putExtra("path", image.getPath()));
        dialog.findViewById(R.id.notice_confirm).performClick();
        ProgramStart.idle();
        FullscreenImageWindow window = FileShareManager.getInstance(app).fullscreenWindow;
        for (long end = System.currentTimeMillis() + 10000; window.borderedImage.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertTrue(window.isAttachedToWindow());
        assertEquals(View.VISIBLE, window.borderedImage.getVisibility());
        assertTrue(window.borderedImage.imageView.getDrawable() != null);
    }
}
