/*
 * Callable that defers one of two loader calls to whatever executor runs it. The WeakReference
 * constructor sets kind 0, and call() then passes the reference, context, number and name to
 * LottieCompositionFactory.a. The FileType constructor sets kind 1, and call() then returns
 * SCThumbnailUtils.generateThumbnail for that file type, context, name and number. Both
 * constructors fill the same fields from arguments in different orders, and call() hands them back
 * in each callee's order.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;
import com.lenovo.nfsserver.utils.SCThumbnailUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ThumbnailCallable implements Callable {
    public final int kind;

    public final Object source;

    public final Context context;

    public final String name;

    public final int number;

    public ThumbnailCallable(WeakReference weakReference, Context context, int i, String str) {

        this.kind = 0;

        this.source = weakReference;

        this.context = context;

        this.number = i;

        this.name = str;

    }

    @Override
    public final Object call() {

        switch (this.kind) {

            case 0:

                return LottieCompositionFactory.a((WeakReference) this.source, this.context, this.number, this.name);

            default:

                return SCThumbnailUtils.generateThumbnail((SCThumbnailUtils.FileType) this.source, this.context, this.name, this.number);

        }

    }

    public ThumbnailCallable(SCThumbnailUtils.FileType fileType, Context context, String str, int i) {

        this.kind = 1;

        this.source = fileType;

        this.context = context;

        this.name = str;

        this.number = i;

    }
}
