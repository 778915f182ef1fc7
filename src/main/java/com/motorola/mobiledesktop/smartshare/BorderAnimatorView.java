/*
 * Draws a rounded-rectangle outline whose white highlight band sweeps down and back up the border
 * in a two-second loop. The view never sets its own size, so viewWidth and viewHeight must be
 * assigned and updateBorderPath called before it draws. BorderedImageView.syncBorderSize does
 * this. The animator starts on attach and is cancelled on detach. onDraw works out the band centre
 * from animationProgress and rebuilds the gradient shader only when the band's ends move or
 * updateBorderPath has cleared it.
 */
package com.motorola.mobiledesktop.smartshare;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.motorola.mobiledesktop.AnimationUpdateDispatcher;
import com.motorola.mobiledesktop.LogUtil;

public class BorderAnimatorView extends View {
    public final Path borderPath = new Path();
    /**
     * Read by onDraw as a 0..1 phase of the cycle; nothing in this class writes it.
     */
    public float animationProgress;
    public final ValueAnimator animator;
    public int viewWidth;
    public int viewHeight;
    public final RectF borderRect = new RectF();
    public float gradientStart = Float.NaN;
    public float gradientEnd = Float.NaN;
    public LinearGradient gradient;
    /**
     * Unit 1 is dp, so the default 3 dp stroke becomes 9 px at density 3.
     */
    public float borderWidth = TypedValue.applyDimension(1, 3.0f, getResources().getDisplayMetrics());
    /**
     * Flag 1 is anti-aliasing. The paint is shared by every frame, so onDraw restores its shader
     * afterwards.
     */
    public final Paint paint = new Paint(1);
    /**
     * Pixels, used directly by addRoundRect; unlike setBorderWidth, setCornerRadius does not
     * convert from dp.
     */
    public float cornerRadius = 24.0f;

    public BorderAnimatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Layer type 2 is a hardware layer.
        setLayerType(2, null);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(2000L);
        // Repeat count -1 loops forever; at 2000 ms per cycle each 0.15 hold lasts 300 ms and each
        // 0.35 sweep lasts 700 ms.
        this.animator.setRepeatCount(-1);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new AnimationUpdateDispatcher(this, 1));
    }

    // Cubic ease-in-out curve.
    public static float easeInOutCubic(float t) {
        if (t < 0.5f) {
            return 4.0f * t * t * t;
        }
        return 1.0f - ((float) Math.pow((-2.0f * t) + 2.0f, 3.0d)) / 2.0f;
    }

    public final void updateBorderPath() {
        // Returns without changes until a size is known, so the setCornerRadius call made before
        // sizing leaves the path empty.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            float inset = 3.0f / 2.0f;
            // Pulls the rectangle in so most of the centred stroke stays inside the view. With a 9
            // px stroke the offset is 4.5 - 1.5 = 3, leaving 1.5 px past the edge. Strokes under 3
            // px clamp to 0.
            float offset = (borderWidth / 2.0f) - inset;
            if (offset < 0.0f) {
                offset = 0.0f;
            }
            this.borderRect.set(offset, offset, this.viewWidth - offset, this.viewHeight - offset);
            this.borderPath.reset();
            this.borderPath.addRoundRect(this.borderRect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            // Clearing the shader makes the next onDraw rebuild it even if the band ends are
            // unchanged.
            this.gradient = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.animator != null && !this.animator.isRunning()) {
            this.animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        super.onDraw(canvas);
        if (this.viewWidth <= 0 || this.viewHeight <= 0) {
            return;
        }
        // The band is 55% of the height: at 400 px it spans 220 px, from centre minus 110 to
        // centre plus 110.
        float gradientLength = this.viewHeight * 0.55f;
        float halfLength = gradientLength / 2.0f;
        float centerPos = 0.0f;
        // Cycle: hold at 0 until 0.15, sweep to 0.5, hold at viewHeight until 0.65, then sweep
        // back to 1. In each sweep the eased fraction runs from 0 to 1; for example, progress
        // 0.325 gives (0.325 - 0.15) / 0.35 = 0.5.
        if (this.animationProgress < 0.15f) {
            centerPos = 0.0f;
        } else if (this.animationProgress < 0.5f) {
            centerPos = LogUtil.interpolate(this.viewHeight, 0.0f, easeInOutCubic((this.animationProgress - 0.15f) / 0.35f), 0.0f);
        } else if (this.animationProgress < 0.65f) {
            centerPos = this.viewHeight;
        } else {
            centerPos = LogUtil.interpolate(0.0f, this.viewHeight, easeInOutCubic(((this.animationProgress - 0.5f) - 0.15f) / 0.35f), this.viewHeight);
        }
        float gradientStartNew = centerPos - halfLength;
        float gradientEndNew = centerPos + halfLength;
        // The NaN starting values never compare equal, so the first frame always builds a
        // gradient.
        if (gradientStartNew != this.gradientStart || gradientEndNew != this.gradientEnd || this.gradient == null) {
            this.gradientStart = gradientStartNew;
            this.gradientEnd = gradientEndNew;
            // Transparent white at both ends, opaque white in the middle.
            this.gradient = new LinearGradient(0.0f, gradientStartNew, 0.0f, gradientEndNew, new int[] {16777215, -2130706433, -1, -2130706433, 16777215}, new float[] {0.0f, 0.25f, 0.5f, 0.75f, 1.0f}, Shader.TileMode.CLAMP);
        }
        paint.setShader(this.gradient);
        paint.setAlpha(255);
        canvas.drawPath(this.borderPath, paint);
        // Leaves the shared paint without a shader between frames.
        paint.setShader(null);
    }

    public void setBorderWidth(float dp) {
        this.borderWidth = TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
        this.paint.setStrokeWidth(this.borderWidth);
        updateBorderPath();
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        updateBorderPath();
        invalidate();
    }
}
