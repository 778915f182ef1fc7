/*
 * Handles surface events for one dashboard device item. Each event logs the device model
 * serialized as JSON through Gson. Only surfaceCreated draws: it fills the new surface once with
 * the rf6_surface_container color taken from the item's resources.
 */
package com.motorola.mobiledesktop;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.google.gson.Gson;

public final class DashboardSurfaceCallback implements SurfaceHolder.Callback2 {
    public final DashboardDeviceAdapter device;
    public final DashboardDeviceHolder viewHolder;

    public DashboardSurfaceCallback(DashboardDeviceHolder dashboardDeviceHolder, DashboardDeviceAdapter deviceModel) {
        this.viewHolder = dashboardDeviceHolder;
        this.device = deviceModel;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        MotoDesktopLog.debug("DashBoardDeviceAdapter", "surfaceChanged()" + new Gson().toJson((Object) this.device));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        MotoDesktopLog.debug("DashBoardDeviceAdapter", "surfaceCreated()" + new Gson().toJson((Object) this.device));
        Canvas lockCanvas = surfaceHolder.lockCanvas();
        // lockCanvas can return null when the surface cannot be locked, and then the fill is
        // skipped. Each successful lock must be matched by unlockCanvasAndPost, which releases the
        // canvas and posts the fill to the screen.
        if (lockCanvas != null) {
            lockCanvas.drawColor(this.viewHolder.binding.root.getResources().getColor(R.color.rf6_surface_container));
            surfaceHolder.unlockCanvasAndPost(lockCanvas);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        MotoDesktopLog.debug("DashBoardDeviceAdapter", "surfaceDestroyed()" + new Gson().toJson((Object) this.device));
    }

    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
        MotoDesktopLog.debug("DashBoardDeviceAdapter", "surfaceRedrawNeeded()" + new Gson().toJson((Object) this.device));
    }
}
