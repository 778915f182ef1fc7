package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

/**
 * type picks the model kind; DEFAULT is type 0, which handles any object.
 */
public final class AssetModelLoaderFactory implements ModelLoader {
    public static final AssetModelLoaderFactory DEFAULT = new AssetModelLoaderFactory(0);
    public final int type;

    public AssetModelLoaderFactory(int i) {
        this.type = i;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options sortItem) {
        // Types 1, 3, 4 and the default check that model and options are non-null; types 0 and 2
        // check nothing.
        switch (this.type) {
            case 0:
                EventKey tempKey = new EventKey(obj);
                return new ModelLoader.LoadData(tempKey, new DataFetcher(obj, 4));
            case 1:
                {
                    DeviceSession wallpaperModel = (DeviceSession) obj;
                    Intrinsics.checkNotNullParameter(wallpaperModel, "wallpaperModel");
                    Intrinsics.checkNotNullParameter(sortItem, "options");
                    EventKey tempKey2 = new EventKey(wallpaperModel);
                    // Only this branch passes width and height on; the others ignore the requested
                    // size.
                    return new ModelLoader.LoadData(tempKey2, new WallpaperModelFetcher(wallpaperModel, width, height));
                }
            case 2:
                {
                    File file = (File) obj;
                    EventKey tempKey3 = new EventKey(file);
                    return new ModelLoader.LoadData(tempKey3, new DataFetcher(file, 0));
                }
            case 3:
                CurrentWallpaperAsset asset = (CurrentWallpaperAsset) obj;
                Intrinsics.checkNotNullParameter(asset, "currentWallpaperAsset");
                Intrinsics.checkNotNullParameter(sortItem, "options");
                // The key joins path and size, so a file of the same path but another size gets a
                // different key.
                WallpaperFileKey key = new WallpaperFileKey(asset.path, asset.size);
                return new ModelLoader.LoadData(key, new DataFetcher(asset));
            case 4:
                WallpaperThumbnailLoader wallpaperThumbnailLoader = (WallpaperThumbnailLoader) obj;
                Intrinsics.checkNotNullParameter(wallpaperThumbnailLoader, "liveWallpaperThumbAsset");
                Intrinsics.checkNotNullParameter(sortItem, "options");
                ThumbnailKey thumbnailKey = new ThumbnailKey(wallpaperThumbnailLoader.key);
                return new ModelLoader.LoadData(thumbnailKey, new DataFetcher(wallpaperThumbnailLoader));
            case 5:
                // Type 5 never produces load data, matching handles returning false.
                return null;
            default:
                ResourceImage resourceImage = (ResourceImage) obj;
                Intrinsics.checkNotNullParameter(resourceImage, "resourceAsset");
                Intrinsics.checkNotNullParameter(sortItem, "options");
                EventKey resourceImageKey = resourceImage.getKey();
                return new ModelLoader.LoadData(resourceImageKey, new DataFetcher(resourceImage));
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                Intrinsics.checkNotNullParameter((DeviceSession) obj, "wallpaperModel");
                return true;
            case 2:
                File file = (File) obj;
                return true;
            case 3:
                Intrinsics.checkNotNullParameter((CurrentWallpaperAsset) obj, "currentWallpaperAsset");
                return true;
            case 4:
                Intrinsics.checkNotNullParameter((WallpaperThumbnailLoader) obj, "liveWallpaperThumbAsset");
                return true;
            case 5:
                return false;
            default:
                Intrinsics.checkNotNullParameter((ResourceImage) obj, "resourceAsset");
                return true;
        }
    }
}
