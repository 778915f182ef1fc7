/*
 * A RecyclerView adapter for wallpaper thumbnails whose list is held by an AsyncListDiffer, so the
 * item count and binding both read the differ's current list. Diffing runs on a two-thread pool
 * shared through DataSourceFactory, and results reach the adapter through an
 * AdapterListUpdateCallback. A ResourceRequestHolder is registered as a list listener. Binding
 * loads each wallpaper's image into the item's ImageView using the application context and
 * attaches click and hover listeners, the click listener carrying the host presenter.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.motorola.taskbar.settings.WallpaperFragment;
import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final WallpaperFragment fragment;
    public final AsyncListDiffer differ;
    public final WallpaperPickerPresenter hostCallback;

    public WallpaperAdapter(WallpaperFragment fragment, WallpaperPickerPresenter presenter) {
        // presenter must be non-null, and this check runs before any field is set. fragment is not
        // checked, and a null fragment throws NullPointerException at fragment.differCallback.
        Intrinsics.checkNotNullParameter(presenter, "hostCallback");
        this.fragment = fragment;
        WallpaperHolder itemCallback = fragment.differCallback;
        ResourceRequestHolder listener = new ResourceRequestHolder(this);
        Object lockHost = DataSourceFactory.LOCK;
        // The shared background executor is created once, on first use
        synchronized (lockHost) {
            // Testing and assigning inside the lock stops two adapters built at the same time from
            // each creating a pool.
            if (DataSourceFactory.executor == null) {
                DataSourceFactory.executor = Executors.newFixedThreadPool(2);
            }
        }
        // The field is read after the lock is released and given to the differ config as its
        // background executor.
        ExecutorService executor2 = DataSourceFactory.executor;
        this.differ = new AsyncListDiffer(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder(itemCallback).setBackgroundThreadExecutor(executor2).build());
        this.differ.addListListener(listener);
        this.hostCallback = presenter;
    }

    @Override
    public final int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        WallpaperViewHolder holderSx = (WallpaperViewHolder) holder;
        Intrinsics.checkNotNullParameter(holderSx, "holder");
        // Position i must fall within the current list, or get throws IndexOutOfBoundsException.
        Object item = this.differ.getCurrentList().get(i);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        WallpaperInfo wallpaper = (WallpaperInfo) item;
        WallpaperPickerPresenter hostCallback = this.hostCallback;
        Intrinsics.checkNotNullParameter(hostCallback, "hostCallback");
        ImageView imageView = holderSx.wallpaperImage;
        Context context = imageView.getContext().getApplicationContext();
        Intrinsics.checkNotNull(context);
        wallpaper.getImageSource(context).loadInto(context, imageView);
        // Listeners are set again on every bind and replace those left on a recycled holder, so a
        // click reports the wallpaper now shown.
        holderSx.itemView.setOnClickListener(new ActionClickListener3(hostCallback, 4, holderSx, wallpaper));
        imageView.setOnHoverListener(new HoverDispatcher(holderSx, 12));
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot set to false, so the RecyclerView, not this call, adds the
        // view to its parent.
        View view = this.fragment.getLayoutInflater().inflate(com.motorola.taskbar.guide.R.layout.wallpaper_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new WallpaperViewHolder(view);
    }
}
