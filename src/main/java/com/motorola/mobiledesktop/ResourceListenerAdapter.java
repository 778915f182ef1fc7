/*
 * Logs Glide image-load results for three screens, and the kind passed at construction picks the
 * log tag. Kind 0 and kind 1 each get their own tag, and every other value falls to the default
 * branch. The failure log includes the isFirstResource flag and the exception. Each callback
 * returns false, so Glide goes on with its normal handling of setting the resource or error on the
 * target.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ResourceListenerAdapter implements RequestListener<Drawable> 
{
    public final int kind;

    public ResourceListenerAdapter(int i) 
    {
        this.kind = i;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean z) 
    {
        switch (this.kind) 
        {
            case 0:
                // The boolean z is Glide's isFirstResource flag.
                MotoDesktopLog.warnNoDetail("EcosystemDevicesAdapter", "onLoadFailed:" + z + " e:" + error);
                return false;
            case 1:
                MotoDesktopLog.warnNoDetail("SetDefaultDeviceAdapter", "onLoadFailed:" + z + " e:" + error);
                return false;
            default:
                MotoDesktopLog.warnNoDetail("VRDeviceInfoFragment", "onLoadFailed : isFirstResource:" + z + " e:" + error);
                return false;
        }
    }
    
    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) 
    {
        switch (this.kind) 
        {
            case 0:
                Drawable drawable = obj;
                // The drawable is only logged here and not changed; the local copies in each case
                // are never read.
                MotoDesktopLog.debug("EcosystemDevicesAdapter", "onResourceReady");
                return false;
            case 1:
                Drawable drawable2 = obj;
                MotoDesktopLog.debug("SetDefaultDeviceAdapter", "onResourceReady");
                return false;
            default:
                Drawable drawable3 = obj;
                MotoDesktopLog.debug("VRDeviceInfoFragment", "onResourceReady");
                return false;
        }
    }
}
