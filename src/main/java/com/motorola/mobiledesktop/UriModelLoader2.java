/*
 * Glide model loader for media-store Uris whose behaviour depends on kind. Kind 0 delegates to
 * MediaStoreFileLoader, kind 1 serves image thumbnails, and kind 2 or any other value serves video
 * thumbnails. handles filters the Uris, and buildLoadData returns null when the size or frame
 * request does not fit a thumbnail.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class UriModelLoader2 implements ModelLoader
{
    public final int kind;
    public final Context context;

    /**
     * Kinds 1 and 2 store the application context; any other kind keeps the context passed in.
     */
    public UriModelLoader2(Context context, int i) 
    {
        this.kind = i;
        switch (i) {
            case 1: {
                Context applicationContext = context.getApplicationContext();
                this.context = applicationContext;
                break;
            }
            case 2: {
                Context applicationContext2 = context.getApplicationContext();
                this.context = applicationContext2;
                break;
            }
            default: {
                this.context = context;
            }
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options configOptions) {
        switch (kind) {
            case 0: {
                final Uri uri = (Uri) model;
                return new com.bumptech.glide.load.model.MediaStoreFileLoader(this.context).buildLoadData(uri, width, height, configOptions);
            }
            case 1: {
                final Uri uri2 = (Uri) model;
                LoadData loadData = null;
                // Thumbnails are only built for known target sizes within 512x384.
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so an original-size request
                // gets null. For example, 400x300 qualifies and 600x300 returns null.
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    // The Uri itself is the cache key.
                    final ObjectKey key2 = new ObjectKey(uri2);
                    final Context context = this.context;
                    loadData = new LoadData(key2, com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildImageFetcher(context, uri2));
                    return loadData;
                }
                return loadData;
            }
            default: {
                final Uri uri3 = (Uri) model;
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    // Video thumbnails are only built when the target frame option reads -1. null
                    // or any other frame time returns null.
                    final Long duration = configOptions.get(com.bumptech.glide.load.resource.bitmap.VideoDecoder.TARGET_FRAME);
                    if (duration != null && duration == -1L) {
                        final ObjectKey key3 = new ObjectKey(uri3);
                        final Context context = this.context;
                        return new LoadData(key3, com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildVideoFetcher(context, uri3));
                    }
                }
                return null;
            }
        }
    }

    @Override
    public final boolean handles(Object o) {
        switch (kind) {
            case 0: {
                final Uri uri = (Uri)o;
                return MediaStoreUtil.isMediaStoreUri(uri);
            }
            case 1: {
                final Uri uri2 = (Uri)o;
                // Kinds 1 and 2 split media-store Uris by whether any path segment is exactly
                // "video", so a Uri passes at most one of them.
                return MediaStoreUtil.isMediaStoreUri(uri2) && !uri2.getPathSegments().contains("video");
            }
            default: {
                final Uri uri3 = (Uri)o;
                return MediaStoreUtil.isMediaStoreUri(uri3) && uri3.getPathSegments().contains("video");
            }
        }
    }
}
