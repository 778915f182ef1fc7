package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.util.Log;

public final class RecyclerItem {
    public final Object data;
    public final int type;

    /**
     * The type is 1 for a String and 2 for a MediaRouter.RouteInfo. Anything else, including null, gets 0
     * and a warning.
     */
    public RecyclerItem(Object obj) {
        this.data = obj;
        if (obj instanceof String) {
            this.type = 1;
        } else if (obj instanceof MediaRouter.RouteInfo) {
            this.type = 2;
        } else {
            this.type = 0;
            Log.w("RecyclerAdapter", "Wrong type of data passed to Item constructor");
        }
    }
}
