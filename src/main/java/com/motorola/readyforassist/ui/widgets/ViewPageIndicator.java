/*
 * A View that reads a selected color, a default color, a dot radius and a span from the
 * PageIndicatorRFA attributes, falling back to blue, gray and the dp_2 and dp_4 dimensions. Only
 * the radius is kept, for measuring. Drawing is left to View's default. The measured height is the
 * dot diameter plus vertical padding unless the parent fixes it.
 */
package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.motorola.mobiledesktop.R;

public class ViewPageIndicator extends View {
    public final float mRadius;
    public int mSelectColor = Color.BLUE;
    public int mDefaultColor = Color.GRAY;

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float radius = (float) getResources()
                .getDimensionPixelSize(R.dimen.dp_2);
        float span = (float) getResources()
                .getDimensionPixelSize(R.dimen.dp_4);
        // Views built in code without attributes keep the defaults above.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.PageIndicatorRFA);
            mSelectColor = a.getColor(R.styleable.PageIndicatorRFA_vpIndicatorSelectColor,
                    mSelectColor);
            mDefaultColor = a.getColor(R.styleable.PageIndicatorRFA_vpIndicatorDefaultColor,
                    mDefaultColor);
            // getDimension returns the unrounded pixel value, unlike the pixel-size calls used for
            // the defaults.
            radius = a.getDimension(R.styleable.PageIndicatorRFA_vpIndicatorRadius, radius);
            span = a.getDimension(R.styleable.PageIndicatorRFA_vpIndicatorSpan, span);
            // The TypedArray must be recycled only after every read from it.
            a.recycle();
        }
        mRadius = radius;

        mSelectPaint.setStyle(Paint.Style.FILL);
        mSelectPaint.setColor(mSelectColor);
        mDefaultPaint.setStyle(Paint.Style.FILL);
        mDefaultPaint.setColor(mDefaultColor);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getLayoutDirection();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact height is taken as given, together with the width spec's size.
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        // Width always takes the spec size whatever its mode, so an UNSPECIFIED width of 0 stays
        // 0.
        int width = widthSize;
        // Diameter plus top and bottom padding, plus one before truncation. With radius 4.5 and
        // padding 2 and 2: 9 + 4 + 1 = 14.
        int max = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        int height = max;
        // AT_MOST caps the natural height at the parent's limit; UNSPECIFIED keeps it.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(max, heightSize);
        }
        setMeasuredDimension(width, height);
    }
}
