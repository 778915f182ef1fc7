package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import android.content.Context;
import android.net.Uri;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class UriModelLoaderFactory implements ModelLoader {
    public final Context appContext;
    public final Class dataClass;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;

    public UriModelLoaderFactory(Context context, ModelLoader eventHandler, ModelLoader eventHandler2, Class cls) {
        // Only the application context is kept, not the context passed in.
        this.appContext = context.getApplicationContext();
        this.uriLoader = eventHandler;
        this.fileLoader = eventHandler2;
        this.dataClass = cls;
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public final ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, LoadOptions options) {
        Uri uri = (Uri) obj;
        // Every call builds a new fetcher carrying the two size arguments, the options and the
        // data class. The key is derived from the uri alone.
        return new ModelLoader.LoadData(new xj6(uri), new UriFetcher(this.appContext, this.uriLoader, this.fileLoader, uri, i, i2, options, this.dataClass));
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public final boolean handles(Object obj) {
        // Only URIs accepted by DisplayUtils2.isSupportedUri are handled here.
        return MediaStoreUtil.isMediaStoreUri((Uri) obj);
    }
}
