/*
 * Image source backed by an Android resource id. loadInto passes this object itself to Glide as
 * the model, and openStream supplies the raw resource bytes. Equality and hashing both go through
 * a key of resource id and package name that is built on first use. Two instances for the same
 * resource therefore compare equal and hash alike.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceImage extends ImageSource {
    /**
     * Null until the first getKey call, then reused by every later equals and hashCode.
     */
    public ResourceKey cachedKey;
    public final Resources resources;
    public final int resourceId;
    public final RequestOptions requestOptions = RequestOptions.centerCropTransform();

    public ResourceImage(Resources resources, int resId) {
        this.resources = resources;
        this.resourceId = resId;
    }

    @Override
    public final void loadInto(Context context, ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        com.bumptech.glide.RequestBuilder glideRequestBuilder = com.bumptech.glide.Glide.with(context).as(Drawable.class).load(this);
        // ColorDrawable(-1) is the color int 0xFFFFFFFF, opaque white. It is shown until the image
        // loads and is then cross-faded out.
        ColorDrawable drawable = new ColorDrawable(-1);
        glideRequestBuilder.apply(this.requestOptions.placeholder(drawable)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ResourceImage) {
            // Only the key is compared, so the Resources instance plays no part. Any object that
            // is not a ResourceImage is unequal.
            return getKey().equals(((ResourceImage) object).getKey());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public final InputStream openStream() {
        return this.resources.openRawResource(this.resourceId);
    }

    public final Key getKey() {
        if (this.cachedKey == null) {
            Resources res = this.resources;
            // This throws if resources is null. getResourcePackageName throws for an id that does
            // not exist, so equals and hashCode fail for such an id.
            Intrinsics.checkNotNullParameter(res, "res");
            ResourceKey key = new ResourceKey();
            key.resourceId = this.resourceId;
            String packageName = res.getResourcePackageName(key.resourceId);
            Intrinsics.checkNotNullExpressionValue(packageName, "getResourcePackageName(...)");
            key.packageName = packageName;
            this.cachedKey = key;
        }
        ResourceKey cached = this.cachedKey;
        Intrinsics.checkNotNull(cached);
        return cached;
    }
}
