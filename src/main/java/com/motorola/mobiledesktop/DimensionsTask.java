/*
 * Runs a size lookup on a background thread and passes the resulting Point to a callback in
 * onPostExecute, following AsyncTask. Mode 0 reads the built-in size of a BuiltInIconTarget
 * source; any other mode reads a BitmapStreamSource's image size. The source must fit the mode, or
 * the cast in doInBackground fails.
 */
package com.motorola.mobiledesktop;

import android.graphics.Point;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class DimensionsTask extends AsyncTask {
    public final Function1 callback;
    public final int mode;
    /**
     * Its type depends on mode and is cast only in the matching branch.
     */
    public final Object source;

    public DimensionsTask(Object notificationChannelHelper, Function1 invoker2, int i2) {
        super();
        this.mode = i2;
        this.source = notificationChannelHelper;
        this.callback = invoker2;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                Void[] voidArr = (Void[]) objArr;
                Intrinsics.checkNotNullParameter(voidArr, "unused");
                return BuiltInIconTarget.getBuiltInSize((BuiltInIconTarget) this.source);
            default:
                Void[] voidArr2 = (Void[]) objArr;
                Intrinsics.checkNotNullParameter(voidArr2, "unused");
                return ((BitmapStreamSource) this.source).getImageSize();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                Point point = (Point) obj;
                // Mode 0 rejects a null Point before calling back; the other branch passes the
                // result unchecked, null included.
                Intrinsics.checkNotNullParameter(point, "dimensions");
                this.callback.invoke(point);
                break;
            default:
                Function1 invoker2 = this.callback;
                Point point2 = (Point) obj;
                invoker2.invoke(point2);
                break;
        }
    }
}
