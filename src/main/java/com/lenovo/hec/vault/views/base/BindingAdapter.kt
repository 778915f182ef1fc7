/*
 * Data-binding adapters for two XML attributes. One passes a file list to a ThumbnailGroupView,
 * which rebuilds its preview stack. The other loads a URL into an ImageView through Glide.
 */
package com.lenovo.hec.vault.views.base

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.utils.FSLog
import com.motorola.mobiledesktop.ObservableArrayList

object BindingAdapter {
    private const val TAG = "BindingAdapter"

    @JvmStatic
    @androidx.databinding.BindingAdapter("thumbnail_group_data")
    fun setBitmaps(view: ThumbnailGroupView, bitmaps: ObservableArrayList<FileItemData>) {
        view.setFileList(bitmaps)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter(value = ["bind_glide_image_loader"], requireAll = true)
    fun loadImage(imageView: ImageView, url: String?) {
        FSLog.d(TAG, "image url: $url", null, null)
        // A null or empty URL cancels any Glide request tied to the view and shows a transparent
        // colour, so the view stops showing an earlier image.
        if (url.isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(android.R.color.transparent)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }


}
