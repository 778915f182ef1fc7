/*
 * Hover listener that moves a highlight among the mode views of a SplashScreenManager. On hover
 * enter it finds the hovered view's position in modeIds by view id and records it as pendingIndex.
 * It then clears any currently selected mode and highlights the new one. On hover exit it clears
 * the highlight at that position. Views not found in modeIds change no state, and every event ends
 * with invalidate and returns false, so the event is not consumed.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

public final class HoverListener implements View.OnHoverListener {
    public final SplashScreenManager grid;

    public HoverListener(SplashScreenManager externalDisplaySplashScreenManager) {
        this.grid = externalDisplaySplashScreenManager;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int exitIndex = -1;
        SplashScreenManager externalDisplaySplashScreenManager = this.grid;
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            int index = 0;
            while (true) {
                int[] modeIds = externalDisplaySplashScreenManager.modeIds;
                // The search stops at the first matching id, or sets index to -1 once every entry
                // has been checked.
                if (index < modeIds.length) {
                    if (modeIds[index] == view.getId()) {
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
            if (index >= 0) {
                externalDisplaySplashScreenManager.pendingIndex = index;
                int selectedIndex = externalDisplaySplashScreenManager.selectedIndex;
                // A selectedIndex of -1 means nothing is selected; after clearing it is reset to
                // -1 before setModeSelected is called for the hovered index.
                if (selectedIndex != -1) {
                    externalDisplaySplashScreenManager.clearModeSelected(selectedIndex);
                    externalDisplaySplashScreenManager.selectedIndex = -1;
                }
                externalDisplaySplashScreenManager.setModeSelected(index, false);
            }
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            int index = 0;
            while (true) {
                int[] modeIds = externalDisplaySplashScreenManager.modeIds;
                // Same linear search as above, but the result lands in exitIndex, which stays -1
                // if no id matches.
                if (index >= modeIds.length) {
                    break;
                }
                if (modeIds[index] == view.getId()) {
                    exitIndex = index;
                    break;
                }
                index++;
            }
            if (exitIndex >= 0) {
                externalDisplaySplashScreenManager.clearModeSelected(exitIndex);
            }
        }
        view.invalidate();
        return false;
    }
}
