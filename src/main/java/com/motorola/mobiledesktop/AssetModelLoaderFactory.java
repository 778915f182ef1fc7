/*
 * Glide model loader whose behaviour is chosen by the type given to its constructor; each type
 * expects a different model class. Types 1, 3, 4 and the default build LoadData from a cache key
 * taken from the model plus an AssetStreamFetcher over that model. Types 0 and 2 delegate to
 * Glide's unit and file loaders, and type 5 builds nothing and accepts no model. handles makes the
 * same casts as buildLoadData, so a model of the wrong class for types 1 to 4 and the default
 * fails there.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class AssetModelLoaderFactory implements ModelLoader {
    /**
     * Shared instance of type 0, the pass-through unit loader.
     */
    public static final AssetModelLoaderFactory DEFAULT = new AssetModelLoaderFactory(0);
    /**
     * Selects the branch in both methods: 0 unit, 1 DeviceSession, 2 File, 3
     * CurrentWallpaperAsset, 4 WallpaperThumbnailLoader, 5 none, and any other value
     * ResourceImage.
     */
    public final int type;

    public AssetModelLoaderFactory(int i) {
        this.type = i;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options sortItem) {
        switch (this.type) {
            case 0:
                // Glide's UnitModelLoader: the model is its own data.
                return UnitModelLoader.getInstance().buildLoadData(obj, width, height, sortItem);
            case 1:
                {
                    DeviceSession wallpaperModel = (DeviceSession) obj;
                    Intrinsics.checkNotNullParameter(wallpaperModel, "wallpaperModel");
                    Intrinsics.checkNotNullParameter(sortItem, "options");
                    // The model object itself is the key, so whether the cache hits depends on
                    // that class's equals and hashCode.
                    ObjectKey tempKey2 = new ObjectKey(wallpaperModel);
                    // The fetcher reads the slot's wallpaper file whole; the requested size is left
                    // to the decoder.
                    return new ModelLoader.LoadData(tempKey2, new AssetStreamFetcher(wallpaperModel));
                }
            case 2:
                {
                    File file = (File) obj;
                    // Glide's FileLoader (stream form).
                    return new FileLoader.StreamFactory().build(null).buildLoadData(file, width, height, sortItem);
                }
            case 3:
                CurrentWallpaperAsset asset = (CurrentWallpaperAsset) obj;
                Intrinsics.checkNotNullParameter(asset, "currentWallpaperAsset");
                Intrinsics.checkNotNullParameter(sortItem, "options");
                // Path and size are combined, so the same path with a different size is a separate
                // cache entry; for example, path /a with size 10 gives the key "/a:10".
                ObjectKey key = new ObjectKey(asset.path + ":" + asset.size);
                return new ModelLoader.LoadData(key, new AssetStreamFetcher(asset));
            case 4:
                WallpaperThumbnailLoader wallpaperThumbnailLoader = (WallpaperThumbnailLoader) obj;
                Intrinsics.checkNotNullParameter(wallpaperThumbnailLoader, "liveWallpaperThumbAsset");
                Intrinsics.checkNotNullParameter(sortItem, "options");
                // Keyed by the live wallpaper's component: one thumbnail per live wallpaper.
                ObjectKey thumbnailKey = new ObjectKey(wallpaperThumbnailLoader.source.getComponent());
                return new ModelLoader.LoadData(thumbnailKey, new AssetStreamFetcher(wallpaperThumbnailLoader));
            case 5:
                // Null LoadData tells Glide this loader cannot load the model, and handles also
                // returns false for this type.
                return null;
            default:
                ResourceImage resourceImage = (ResourceImage) obj;
                Intrinsics.checkNotNullParameter(resourceImage, "resourceAsset");
                Intrinsics.checkNotNullParameter(sortItem, "options");
                // The resource image supplies its own Key instead of one built here.
                Key resourceImageKey = resourceImage.getKey();
                return new ModelLoader.LoadData(resourceImageKey, new AssetStreamFetcher(resourceImage));
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.type) {
            case 0:
                // Type 0 accepts any model without inspecting it.
                return true;
            case 1:
                Intrinsics.checkNotNullParameter((DeviceSession) obj, "wallpaperModel");
                return true;
            case 2:
                // Only the cast does any work here: a model that is not a File throws
                // ClassCastException, and any File is accepted.
                File file = (File) obj;
                return true;
            case 3:
                Intrinsics.checkNotNullParameter((CurrentWallpaperAsset) obj, "currentWallpaperAsset");
                return true;
            case 4:
                Intrinsics.checkNotNullParameter((WallpaperThumbnailLoader) obj, "liveWallpaperThumbAsset");
                return true;
            case 5:
                // Type 5 rejects every model, matching the null LoadData that buildLoadData
                // returns for it.
                return false;
            default:
                Intrinsics.checkNotNullParameter((ResourceImage) obj, "resourceAsset");
                return true;
        }
    }
}
