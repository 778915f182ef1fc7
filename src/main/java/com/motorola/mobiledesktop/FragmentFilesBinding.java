package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_files; FilesFragment.java builds it after looking up every view.
 */
public final class FragmentFilesBinding {
    public final LinearLayout rootView;
    public final LinearLayout clipboardLl;
    public final CloudConnectNoticeBinding cloudConnectionNotice;
    public final RecyclerView deviceRv;
    public final RecyclerView fileCategoriesRv;
    public final LinearLayout noDeviceLl;
    public final TextView phoneGalleryDesc;
    public final ImageView phoneGalleryIv;
    public final LinearLayout photoGalleryCompatibilityLl;
    public final TextView photoGalleryCompatibilityTv;
    public final LinearLayout photoGalleryDefaultLl;
    public final LottieAnimationView photoGalleryNoDateView;
    public final CardView photogalleryCv;
    public final RecyclerView photogalleryFilesRv;
    public final CardView recentFileCv;
    public final LinearLayout recentFileDefaultLl;
    public final TextView recentFileDesc;
    public final ImageView recentFileIv;
    public final LottieAnimationView recentFileNoDateView;
    public final LinearLayout recentFilesCompatibilityLl;
    public final TextView recentFilesCompatibilityTv;
    public final RecyclerView recentFilesRv;
    public final LinearLayout shareHubLl;
    public final LinearLayout sharehubAndClipboardLl;

    public FragmentFilesBinding(LinearLayout rootView, LinearLayout clipboardLl, CloudConnectNoticeBinding cloudConnectionNotice, RecyclerView deviceRv, RecyclerView fileCategoriesRv, LinearLayout noDeviceLl, TextView phoneGalleryDesc, ImageView phoneGalleryIv, LinearLayout photoGalleryCompatibilityLl, TextView photoGalleryCompatibilityTv, LinearLayout photoGalleryDefaultLl, LottieAnimationView photoGalleryNoDateView, CardView photogalleryCv, RecyclerView photogalleryFilesRv, CardView recentFileCv, LinearLayout recentFileDefaultLl, TextView recentFileDesc, ImageView recentFileIv, LottieAnimationView recentFileNoDateView, LinearLayout recentFilesCompatibilityLl, TextView recentFilesCompatibilityTv, RecyclerView recentFilesRv, LinearLayout shareHubLl, LinearLayout sharehubAndClipboardLl) {
        this.rootView = rootView;
        this.clipboardLl = clipboardLl;
        this.cloudConnectionNotice = cloudConnectionNotice;
        this.deviceRv = deviceRv;
        this.fileCategoriesRv = fileCategoriesRv;
        this.noDeviceLl = noDeviceLl;
        this.phoneGalleryDesc = phoneGalleryDesc;
        this.phoneGalleryIv = phoneGalleryIv;
        this.photoGalleryCompatibilityLl = photoGalleryCompatibilityLl;
        this.photoGalleryCompatibilityTv = photoGalleryCompatibilityTv;
        this.photoGalleryDefaultLl = photoGalleryDefaultLl;
        this.photoGalleryNoDateView = photoGalleryNoDateView;
        this.photogalleryCv = photogalleryCv;
        this.photogalleryFilesRv = photogalleryFilesRv;
        this.recentFileCv = recentFileCv;
        this.recentFileDefaultLl = recentFileDefaultLl;
        this.recentFileDesc = recentFileDesc;
        this.recentFileIv = recentFileIv;
        this.recentFileNoDateView = recentFileNoDateView;
        this.recentFilesCompatibilityLl = recentFilesCompatibilityLl;
        this.recentFilesCompatibilityTv = recentFilesCompatibilityTv;
        this.recentFilesRv = recentFilesRv;
        this.shareHubLl = shareHubLl;
        this.sharehubAndClipboardLl = sharehubAndClipboardLl;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
