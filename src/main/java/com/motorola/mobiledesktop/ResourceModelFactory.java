package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

/**
 * build pairs the resources with a Uri-to-AssetFileDescriptor handler from the factory.
 */
public final class ResourceModelFactory implements ElementTranscoder, HandlerFactory {
    public final Resources resources;

    public ResourceModelFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public ModelLoader build(ShareManager factory) {
        return new ResourceUriLoader(this.resources, factory.createHandler(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public ElementSource transcode(ElementSource source, Options options) {
        // A null source is returned as null instead of being wrapped.
        if (source == null) {
            return null;
        }
        return new ResourceWrapper(this.resources, source);
    }
}
