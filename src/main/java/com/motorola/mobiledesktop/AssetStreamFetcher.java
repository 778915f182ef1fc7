package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Glide fetcher of the wallpaper picker's assets (AssetModelLoaderFactory): opens the asset's
 * bytes as a stream. An ImageSource opens its own stream; a wallpaper model (DeviceSession) reads
 * the wallpaper file of its slot; a CurrentWallpaperAsset reads its file.
 */
public final class AssetStreamFetcher implements DataFetcher<InputStream> {
    public final Object asset;
    public InputStream stream;

    public AssetStreamFetcher(Object asset) {
        this.asset = asset;
    }

    @Override
    public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            InputStream opened = open();
            if (opened == null) {
                callback.onLoadFailed(new IOException("No data for " + this.asset));
                return;
            }
            this.stream = opened;
            callback.onDataReady(opened);
        } catch (IOException | RuntimeException e) {
            callback.onLoadFailed(e);
        }
    }

    private InputStream open() throws IOException {
        Object asset = this.asset;
        if (asset instanceof ImageSource) {
            return ((ImageSource) asset).openStream();
        }
        if (asset instanceof DeviceSession) {
            DeviceSession model = (DeviceSession) asset;
            ParcelFileDescriptor file = model.sessionState.loadWallpaper(model.slotIndex);
            return file == null ? null : new ParcelFileDescriptor.AutoCloseInputStream(file);
        }
        return new FileInputStream(((CurrentWallpaperAsset) asset).path);
    }

    @Override
    public final void cleanup() {
        InputStream stream = this.stream;
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Closing is best effort; the data has been handed on already.
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
