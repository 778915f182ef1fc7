/*
 * Opens a Glide asset path as either an AssetFileDescriptor (kind 0) or an InputStream (any other
 * kind). getDataClass, loadResource and close all switch on the same kind, so the type that is
 * reported, opened and later closed always agrees. close casts data to that type.
 */
package com.motorola.mobiledesktop;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetOpener extends com.bumptech.glide.load.data.AssetPathFetcher {
    public final int kind;

    public AssetOpener(AssetManager assetMgr, String fname, int kind) {
        super(assetMgr, fname);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0: return AssetFileDescriptor.class;
            default: return InputStream.class;
        }
    }

    @Override
    public final void close(Object data) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor)data).close();
                return;
            default:
                ((InputStream)data).close();
                return;
        }
    }

    @Override
    public final Object loadResource(AssetManager mgr, String fname) throws IOException {
        switch (this.kind) {
            case 0: return mgr.openFd(fname);
            default: return mgr.open(fname);
        }
    }
}
