/*
 * Stacks a centred image, clipped to 24 dp rounded corners, under a BorderAnimatorView overlay of
 * the same size. The constructor reads the display size and stores 80% of it as maximum display
 * bounds. It builds both children with wrap-content centred params. Setting a drawable puts it in
 * the image and registers a layout listener for it. syncBorderSize copies the laid-out image size
 * into the overlay and its layout params, deferring to a layout listener while the image still has
 * no size.
 */
package com.motorola.mobiledesktop.smartshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.motorola.mobiledesktop.BorderedContentImageView;
import com.motorola.mobiledesktop.DrawableLayoutListener;
import com.motorola.mobiledesktop.GlobalLayoutListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.RoundedOutlineProvider3;

public class BorderedImageView extends FrameLayout {
    public final float cornerRadius;
    public final BorderedContentImageView imageView;
    public final BorderAnimatorView borderView;
    public final int screenWidth;
    public final int screenHeight;
    public final int maxWidth;
    public final int maxHeight;
    /**
     * Always 1, so the border matches the image size exactly.
     */
    public final float displayScale = 1.0f;

    public BorderedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // "window" is Context.WINDOW_SERVICE.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        this.screenWidth = screenSize.x;
        this.screenHeight = screenSize.y;
        float maxSizePercent = 0.8f;
        // A 1080x2400 screen gives a 864x1920 maximum; casting truncates fractions.
        this.maxWidth = (int) (screenWidth * maxSizePercent);
        this.maxHeight = (int) (screenHeight * maxSizePercent);
        MotoDesktopLog.debug("BorderedImageView", "[initScreenSize] Screen size: " + this.screenWidth + "x" + this.screenHeight + ", Maximum display size: " + this.maxWidth + "x" + this.maxHeight + ", mScreenScale=" + 0.8f);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converted to pixels here because setCornerRadius uses its argument as pixels.
        this.cornerRadius = 24.0f * density;
        this.imageView = new BorderedContentImageView(this, context);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView.setClipToOutline(true);
        this.imageView.setOutlineProvider(new RoundedOutlineProvider3(this, 0));
        this.borderView = new BorderAnimatorView(context, null);
        this.borderView.setCornerRadius(this.cornerRadius);
        // -2 is WRAP_CONTENT for both dimensions and gravity 17 is Gravity.CENTER.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        addView(this.imageView, params);
        // Added second so it draws above the image. The params are copied so syncBorderSize can
        // resize the border without changing the image's params.
        addView(this.borderView, new FrameLayout.LayoutParams(params));
    }

    // Sizes the border overlay to the laid-out image, waiting for layout if it has no size yet.
    public static void syncBorderSize(BorderedImageView view) {
        if (view.imageView == null || view.borderView == null) {
            return;
        }
        int imageWidth = view.imageView.getWidth();
        int imageHeight = view.imageView.getHeight();
        // Before the first layout the size is 0, so sizing waits for a global layout pass instead
        // of producing a zero-size border.
        if (imageWidth <= 0 || imageHeight <= 0) {
            ViewTreeObserver vto = view.imageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new GlobalLayoutListener(view, 2));
            return;
        }
        // With displayScale 1, a 600x400 image gives a 600x400 border.
        int borderWidth = (int) (imageWidth * view.displayScale);
        int borderHeight = (int) (imageHeight * view.displayScale);
        view.borderView.viewWidth = borderWidth;
        view.borderView.viewHeight = borderHeight;
        view.borderView.updateBorderPath();
        view.borderView.invalidate();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.borderView.getLayoutParams();
        // Layout params are reassigned only when the size differs, so repeated calls with the same
        // size do not request another layout.
        if (layoutParams.width != borderWidth || layoutParams.height != borderHeight) {
            layoutParams.width = borderWidth;
            layoutParams.height = borderHeight;
            view.borderView.setLayoutParams(layoutParams);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
    }

    public void setImageDrawable(Drawable fullDrawable) {
        // A null drawable is ignored and the current image stays.
        if (fullDrawable == null) {
            return;
        }
        this.imageView.setImageDrawable(fullDrawable);
        ViewTreeObserver vto = this.imageView.getViewTreeObserver();
        // Registered on every call; each listener carries the drawable it was created for.
        vto.addOnGlobalLayoutListener(new DrawableLayoutListener(this, fullDrawable));
    }
}
