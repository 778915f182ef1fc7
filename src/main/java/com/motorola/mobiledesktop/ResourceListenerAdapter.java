package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

/**
 * kind only selects the log tag: 0, 1, or any other value for the third tag.
 */
public final class ResourceListenerAdapter implements EventHandler2 
{
    public final int kind;

    public ResourceListenerAdapter(int i) 
    {
        this.kind = i;
    }

    @Override
    public final void dispatch(LoadFailure error, boolean z) 
    {
        // Failures are only logged and nothing is retried.
        switch (this.kind) 
        {
            case 0:
                MotoDesktopLog.warnNoDetail("EcosystemDevicesAdapter", "onLoadFailed:" + z + " e:" + error);
                return;
            case 1:
                MotoDesktopLog.warnNoDetail("SetDefaultDeviceAdapter", "onLoadFailed:" + z + " e:" + error);
                return;
            default:
                MotoDesktopLog.warnNoDetail("VRDeviceInfoFragment", "onLoadFailed : isFirstResource:" + z + " e:" + error);
                return;
        }
    }
    
    @Override
    public final boolean matches(Object obj) 
    {
        // Every kind logs and returns false. A non-Drawable argument throws ClassCastException.
        switch (this.kind) 
        {
            case 0:
                Drawable drawable = (Drawable)obj;
                MotoDesktopLog.debug("EcosystemDevicesAdapter", "onResourceReady");
                return false;
            case 1:
                Drawable drawable2 = (Drawable)obj;
                MotoDesktopLog.debug("SetDefaultDeviceAdapter", "onResourceReady");
                return false;
            default:
                Drawable drawable3 = (Drawable)obj;
                MotoDesktopLog.debug("VRDeviceInfoFragment", "onResourceReady");
                return false;
        }
    }
}
