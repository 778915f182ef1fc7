package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.hec.vault.window.helper.WindowTouchHelper;
import com.motorola.mobiledesktop.dbg.DebugActivity;
import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.readyfor.settings.GlobalSettingsActivity;

/**
 * Routes touch events by type. The class of target depends on type and is cast on every event.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final Object target;
    public final int type;

    public TouchDispatcher(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        switch (this.type) {
            case 0:
                int mode = GlobalSettingsActivity.DEFAULT_MODE;
                GlobalSettingsActivity globalSettingsActivity = (GlobalSettingsActivity) this.target;
                // Throws NullPointerException on a null target before the count changes.
                globalSettingsActivity.getClass();
                handled = false;
                // The sixth press opens the debug screen and resets the count.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN counts, so each tap adds exactly one however many move
                    // or up events follow.
                    int count = globalSettingsActivity.retryCount + 1;
                    globalSettingsActivity.retryCount = count;
                    if (count == 6) {
                        globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, DebugActivity.class));
                        globalSettingsActivity.retryCount = 0;
                        handled = true;
                    }
                }
                // Presses one to five and all non-down events are left unconsumed, so the view
                // handles them normally.
                return handled;
            // Marks the holder as touched but does not consume the event, so normal handling
            // continues.
            case 2:
                ((PanelTooltip) this.target).setTouched(true);
                return false;
            // The PC panel's root (its window watches outside touches): a touch outside the panel
            // closes it through the service's own release path.
            case 4:
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ((PcPanelService) this.target).stopIfNotConnecting();
                    return true;
                }
                return false;
            default:
                return ((WindowTouchHelper) this.target).handleRootTouchEvent(view, motionEvent);
        }
    }
}
