/*
 * Draws a stacked preview of up to three files. Each file becomes a rounded card holding a cropped
 * bitmap, a rendered HTML page, a text snippet or a file-type icon. The cards are layered in the
 * centre, with each card further back rotated more and faded. setFileList, which the data-binding
 * adapter calls, rebuilds the whole stack each time and destroys the previous cards' WebViews.
 * onMeasure sizes every card to a fixed fraction of the offered space, and all touches are
 * intercepted so the cards never react.
 */
package com.lenovo.hec.vault.views.base

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.IconResources
import com.lenovo.hec.vault.utils.htmlOfDisableAllElement
import com.motorola.mobiledesktop.ObservableArrayList
import com.syteza.continuity.board.util.DimenUtil

class ThumbnailGroupView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    companion object {
        private const val TAG = "ThumbnailGroupView"
    }

    /**
     * Fraction of each dimension given to a card: a 200×100 spec gives 146×73 cards.
     */
    private val scale = 0.73F;

    /**
     * Returning true keeps every touch away from the cards, including their WebViews; events go to
     * this view's own onTouchEvent instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Spec sizes are taken whatever the mode, so this view's measured size is exactly what the
        // parent offered.
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val dWidth = (parentWidth * scale).toInt()
        val dHeight = (parentHeight * scale).toInt()
        // Each card is remeasured to an exact size, replacing the MATCH_PARENT measurement super
        // just made; the CENTER gravity then centres it in the leftover space.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(dWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(parentWidth, parentHeight)
    }

    fun setFileList(fileList: ObservableArrayList<FileItemData>) {
        FSLog.d(TAG, "setFileList: ${fileList.size}", null, null)
        // Each card is a container whose first child is its content. Only cards whose content is a
        // WebView are collected, so they can be destroyed after being detached.
        val oldWebViews = (0 until childCount).mapNotNull {
            (getChildAt(it) as? ViewGroup)?.getChildAt(0) as? WebView
        }
        removeAllViews()
        oldWebViews.forEach { it.destroy() }
        // An empty list leaves the view with no cards.
        if (fileList.isNotEmpty()) {
            addView(fileList)
        }
    }

    private fun addView(fileList: ObservableArrayList<FileItemData>) {
        // Runs from the highest index down: with 5 files i is 2, 1, 0; with 1 file only 0. Because
        // index 0 is added last, the FrameLayout draws it on top.
        for (i in Math.min(fileList.size - 1, 2) downTo 0) {
            val fileData = fileList[i]
            // Order of choice: a ready bitmap wins, then HTML becomes a WebView, text becomes a
            // TextView, and any other type falls back to a type icon.
            fileData.iconBitmap?.let { bitmap ->
                addImage(bitmap, i)
            } ?: run {
                if (fileData.isHtmlType() || fileData.fileData.fileType == FileType.HTML.value) {
                    val html = fileData.fileData.htmlOfDisableAllElement
                    addWebView(html, i)
                } else if (fileData.fileData.fileType == FileType.Text.value) {
                    addTextView(fileData.fileData.content, i)
                } else {
                    addIcon(
                        IconResources.getFileIconBitmap(context, fileData.fileData.fileType),
                        i
                    )
                }
            }
        }
    }

    private fun addWebView(html: String?, index: Int) {
        // Empty HTML adds no card, so the stack can hold fewer cards than files, while the other
        // cards keep their index-based rotation.
        if (html.isNullOrEmpty()) {
            FSLog.e(TAG, "html is null!!", null, null)
            return
        }
        val webView = WebView(context)
        webView.isClickable = false
        webView.isFocusable = false
        webView.isEnabled = false
        webView.isFocusableInTouchMode = false
        // The markup is passed base64-encoded with the "base64" encoding, so characters such as
        // '#' or '%' are not read as URL syntax; toByteArray encodes as UTF-8.
        val base64html: String =
            Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING)
        val myMime = "text/html"
        val encoding = "base64"
        webView.loadData(base64html, myMime, encoding)
        addToRoundLayout(webView, index)
    }

    private fun addIcon(bitmap: Bitmap?, index: Int) {
        // A null or recycled bitmap adds no card, since a recycled bitmap cannot be drawn.
        if (bitmap == null || bitmap.isRecycled) {
            FSLog.d(TAG, "addImage", "image is null or recycled")
            return
        }
        val imageView = ImageView(context)
        // Icons are shown whole inside an 8dp padding, unlike file thumbnails, which are cropped
        // to fill the card.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageBitmap(bitmap)
        val padding = DimenUtil.dp2px(context, 8f)
        imageView.setPadding(padding, padding, padding, padding)
        imageView.isClickable = false
        imageView.isFocusable = false
        addToRoundLayout(imageView, index)
    }

    private fun addImage(bitmap: Bitmap?, index: Int) {
        if (bitmap == null || bitmap.isRecycled) {
            FSLog.d(TAG, "addImage", "image is null or recycled")
            return
        }
        val imageView = ImageView(context)
        // CENTER_CROP fills the whole card with the thumbnail, cutting off whatever overflows.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageBitmap(bitmap)
        imageView.isClickable = false
        imageView.isFocusable = false
        addToRoundLayout(imageView, index)
    }

    private fun addTextView(content: String?, index: Int) {
        val textView = TextView(context)
        // Null content shows an empty card; long text is cut to six lines ending in an ellipsis.
        textView.text = content;
        textView.gravity = Gravity.CENTER
        textView.textSize = 11f
        textView.setMaxLines(6)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(context.getColor(R.color.textColorPrimary))
        val padding = DimenUtil.dp2px(context, 4f)
        textView.setPadding(padding, padding, padding, padding)
        addToRoundLayout(textView, index)
    }

    private fun addToRoundLayout(childView: View, index: Int) {
        val roundview = RoundLayout(context)
        // Wraps the content in a card with 16dp corners and a secondary background colour.
        roundview.setCornerAll(DimenUtil.dp2px(context, 16f))
        roundview.addView(
            childView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )
        roundview.setBackgroundColor(context.getColor(R.color.bgColorSecondary))
        // The front card stays upright and each card behind turns 5 more degrees: 0, 5 and 10
        // degrees for indexes 0, 1 and 2.
        roundview.rotation = index * 5.0f
        // Only the front card is fully opaque; the cards behind are drawn at 38% opacity.
        if (index > 0) {
            roundview.alpha = 0.38f
        }
        // MATCH_PARENT here is overridden by the exact size set in onMeasure.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        addView(roundview, layoutParams)
    }
}
