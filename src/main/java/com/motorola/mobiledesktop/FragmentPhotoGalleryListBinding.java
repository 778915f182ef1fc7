package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyfor.dashboard.sharehubfiles.SharehubFilesUIOperateView;
import com.motorola.readyfor.view.NoticeAllowAccessAllFilesView;
import com.motorola.readyfor.view.NoticeMountFailView;

/**
 * Holds the views of fragment_photo_gallery_list; SharehubFilesUIListFragment.java builds it after looking up every view.
 */
public final class FragmentPhotoGalleryListBinding {
    public final LinearLayout rootView;
    public final TextView btnGalleryLivePhotoEduTipSetting;
    public final RecyclerView categoriesRv;
    public final LinearLayout compatibilityLl;
    public final TextView compatibilityTv;
    public final RecyclerView devicesRv;
    public final RecyclerView filesRv;
    public final ImageView galleryLivePhotoTipCloseIv;
    public final CardView galleryLivePhotoTipEduCv;
    public final NoticeMountFailView mountErrorView;
    public final LottieAnimationView noDataLottieView;
    public final TextView noFileBoldTitleTv;
    public final TextView noFileDesTv;
    public final RelativeLayout noFilesView;
    public final LinearLayout normalEmptyLl;
    public final SharehubFilesUIOperateView operateFilesView;
    public final RecyclerView pathRv;
    public final NoticeAllowAccessAllFilesView permissionErrorView;

    public FragmentPhotoGalleryListBinding(LinearLayout rootView, TextView btnGalleryLivePhotoEduTipSetting, RecyclerView categoriesRv, LinearLayout compatibilityLl, TextView compatibilityTv, RecyclerView devicesRv, RecyclerView filesRv, ImageView galleryLivePhotoTipCloseIv, CardView galleryLivePhotoTipEduCv, NoticeMountFailView mountErrorView, LottieAnimationView noDataLottieView, TextView noFileBoldTitleTv, TextView noFileDesTv, RelativeLayout noFilesView, LinearLayout normalEmptyLl, SharehubFilesUIOperateView operateFilesView, RecyclerView pathRv, NoticeAllowAccessAllFilesView permissionErrorView) {
        this.rootView = rootView;
        this.btnGalleryLivePhotoEduTipSetting = btnGalleryLivePhotoEduTipSetting;
        this.categoriesRv = categoriesRv;
        this.compatibilityLl = compatibilityLl;
        this.compatibilityTv = compatibilityTv;
        this.devicesRv = devicesRv;
        this.filesRv = filesRv;
        this.galleryLivePhotoTipCloseIv = galleryLivePhotoTipCloseIv;
        this.galleryLivePhotoTipEduCv = galleryLivePhotoTipEduCv;
        this.mountErrorView = mountErrorView;
        this.noDataLottieView = noDataLottieView;
        this.noFileBoldTitleTv = noFileBoldTitleTv;
        this.noFileDesTv = noFileDesTv;
        this.noFilesView = noFilesView;
        this.normalEmptyLl = normalEmptyLl;
        this.operateFilesView = operateFilesView;
        this.pathRv = pathRv;
        this.permissionErrorView = permissionErrorView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPhotoGalleryListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPhotoGalleryListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_photo_gallery_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentPhotoGalleryListBinding bind(View view) {
        int i;
        i = R.id.btnGalleryLivePhotoEduTipSetting;
        TextView btnGalleryLivePhotoEduTipSetting = (TextView) ViewBindings.findChildViewById(view, i);
        if (btnGalleryLivePhotoEduTipSetting != null) {
            i = R.id.categoriesRv;
            RecyclerView categoriesRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (categoriesRv != null) {
                i = R.id.compatibilityLl;
                LinearLayout compatibilityLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (compatibilityLl != null) {
                    i = R.id.compatibilityTv;
                    TextView compatibilityTv = (TextView) ViewBindings.findChildViewById(view, i);
                    if (compatibilityTv != null) {
                        i = R.id.devicesRv;
                        RecyclerView devicesRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (devicesRv != null) {
                            i = R.id.filesRv;
                            RecyclerView filesRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (filesRv != null) {
                                i = R.id.galleryLivePhotoTipCloseIv;
                                ImageView galleryLivePhotoTipCloseIv = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (galleryLivePhotoTipCloseIv != null) {
                                    i = R.id.galleryLivePhotoTipEduCv;
                                    CardView galleryLivePhotoTipEduCv = (CardView) ViewBindings.findChildViewById(view, i);
                                    if (galleryLivePhotoTipEduCv != null) {
                                        i = R.id.mountErrorView;
                                        NoticeMountFailView mountErrorView = (NoticeMountFailView) ViewBindings.findChildViewById(view, i);
                                        if (mountErrorView != null) {
                                            i = R.id.noDataLottieView;
                                            LottieAnimationView noDataLottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                            if (noDataLottieView != null) {
                                                i = R.id.noFileBoldTitleTv;
                                                TextView noFileBoldTitleTv = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (noFileBoldTitleTv != null) {
                                                    i = R.id.noFileDesTv;
                                                    TextView noFileDesTv = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (noFileDesTv != null) {
                                                        i = R.id.noFilesView;
                                                        RelativeLayout noFilesView = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                        if (noFilesView != null) {
                                                            i = R.id.normalEmptyLl;
                                                            LinearLayout normalEmptyLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (normalEmptyLl != null) {
                                                                i = R.id.operateFilesView;
                                                                SharehubFilesUIOperateView operateFilesView = (SharehubFilesUIOperateView) ViewBindings.findChildViewById(view, i);
                                                                if (operateFilesView != null) {
                                                                    i = R.id.pathRv;
                                                                    RecyclerView pathRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                    if (pathRv != null) {
                                                                        i = R.id.permissionErrorView;
                                                                        NoticeAllowAccessAllFilesView permissionErrorView = (NoticeAllowAccessAllFilesView) ViewBindings.findChildViewById(view, i);
                                                                        if (permissionErrorView != null) {
                                                                            return new FragmentPhotoGalleryListBinding((LinearLayout) view, btnGalleryLivePhotoEduTipSetting, categoriesRv, compatibilityLl, compatibilityTv, devicesRv, filesRv, galleryLivePhotoTipCloseIv, galleryLivePhotoTipEduCv, mountErrorView, noDataLottieView, noFileBoldTitleTv, noFileDesTv, noFilesView, normalEmptyLl, operateFilesView, pathRv, permissionErrorView);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
