package com.motorola.taskbar.settings;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.CachedBleDeviceManager;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.DataSourceFactory;
import com.motorola.mobiledesktop.ObjectValueSupplier;
import com.motorola.mobiledesktop.ValueSupplierFunction;
import com.motorola.mobiledesktop.SwitchedInvoker;
import com.motorola.mobiledesktop.WallpaperAdapter;
import com.motorola.mobiledesktop.WallpaperHolder;
import com.motorola.mobiledesktop.WallpaperPickerPresenter;
import com.motorola.mobiledesktop.WallpaperRepository;
import com.motorola.mobiledesktop.WallpaperStreamFunction;
import com.motorola.taskbar.guide.R;
import com.motorola.taskbar.settings.wallpaper.model.CurrentWallpaperInfo;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The taskbar settings' wallpaper page (wallpaper_layout): the current home-screen wallpaper
 * (image_current_wallpaper), the grid of the wallpapers the picker offers (wallpaper_list, a
 * WallpaperAdapter; tapping one applies it, ActionClickListener3 kind 4) and the way to more
 * wallpapers (browser_more_wallpaper, ClickHandler2's wallpaper kind: the system's wallpaper
 * choosers). The categories come from the WallpaperRepository view model (created lazily,
 * SwitchedInvoker kind 10); the grid shows the wallpapers of its usable categories
 * (WallpaperStreamFunction kind 0).
 */
public class WallpaperFragment extends Fragment {
    public static final String TAG = "WallpaperFragment";
    /** ClickHandler2 runs the wallpaper click for any type from this value up. */
    public static final int CLICK_TYPE = 19;

    public final WallpaperHolder differCallback = new WallpaperHolder(this);
    public final Lazy wallpaperViewModel$delegate = LazyKt.lazy(new SwitchedInvoker(this, 10));
    public RecyclerView wallpaperList;
    public ImageView currentWallpaper;
    public WallpaperAdapter adapter;

    public static Object computeLazyValue(WallpaperFragment fragment) {
        return new ViewModelProvider(fragment.requireActivity()).get(WallpaperRepository.class);
    }

    public final WallpaperRepository getWallpaperViewModel() {
        return (WallpaperRepository) this.wallpaperViewModel$delegate.getValue();
    }

    /**
     * The wallpaper picker's injector (DataSourceFactory.observer, which the picker's tasks read)
     * is set up by the first settings window that shows this page: its WallpaperHelper comes from
     * the window's application context (ObjectValueSupplier kind 10); the module slots are only
     * null-checked.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        synchronized (DataSourceFactory.LOCK) {
            if (DataSourceFactory.observer == null && context instanceof SettingsActivity) {
                CachedBleDeviceManager injector = new CachedBleDeviceManager();
                injector.context = new ObjectValueSupplier(context, 10);
                injector.uwbEntries = new ValueSupplierFunction(0);
                injector.fileExDevices = new ValueSupplierFunction(0);
                DataSourceFactory.observer = injector;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.wallpaper_layout, container, false);
        this.currentWallpaper = (ImageView) view.findViewById(R.id.image_current_wallpaper);
        this.wallpaperList = (RecyclerView) view.findViewById(R.id.wallpaper_list);
        this.wallpaperList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.adapter = new WallpaperAdapter(this, new WallpaperPickerPresenter(this));
        this.wallpaperList.setAdapter(this.adapter);
        view.findViewById(R.id.browser_more_wallpaper).setOnClickListener(new ClickHandler2(this, CLICK_TYPE));
        WallpaperRepository viewModel = getWallpaperViewModel();
        viewModel.categoryState.observe(getViewLifecycleOwner(), categories -> {
            List wallpapers = (List) new WallpaperStreamFunction(viewModel, 0).invoke(categories);
            this.adapter.differ.submitList(wallpapers);
        });
        viewModel.fetchCategories();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCurrentWallpaper();
    }

    /** Shows the wallpaper now set on the home screen. */
    public void showCurrentWallpaper() {
        Context context = getContext();
        if (context == null || this.currentWallpaper == null) {
            return;
        }
        new CurrentWallpaperInfo(WallpaperManager.FLAG_SYSTEM).getImageSource(context).loadInto(context, this.currentWallpaper);
    }

    /** browser_more_wallpaper: lets the user pick a wallpaper app (the system's choosers). */
    public static void onWallpaperClick(WallpaperFragment fragment, View view) {
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), fragment.getString(R.string.settings_screen_wallpaper));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No wallpaper chooser", e);
        }
    }
}
