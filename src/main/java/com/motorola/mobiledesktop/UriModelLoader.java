/*
 * Glide model loader for Uri sources with the file, android.resource or content scheme. handles
 * filters by scheme, and buildLoadData keys each load by the Uri and takes its fetcher from the
 * UriResolver given at construction.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader implements ModelLoader {
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("file", "android.resource", "content")));
    public final Object model;

    public UriModelLoader(UriResolver uriResolver) {
        this.model = uriResolver;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object source, int width, int height, Options options) {
        Uri uri = (Uri) source;
        return new ModelLoader.LoadData(new ObjectKey(uri), ((UriResolver) this.model).resolve(uri));
    }

    @Override
    public final boolean handles(Object source) {
        // A Uri without a scheme yields null and an http Uri is not in the set, so both give
        // false.
        return SUPPORTED_SCHEMES.contains(((Uri) source).getScheme());
    }
}
