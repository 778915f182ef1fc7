package com.motorola.taskbar.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under the guide's pager, one per page; the current page's dot is drawn in the
 * selected colour. GuideActivity attaches it to its ViewPager and adds it as a page listener.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int dotSize;
    public final int dotSpace;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotSize = getResources().getDimensionPixelSize(R.dimen.indicator_size);
        this.dotSpace = getResources().getDimensionPixelSize(R.dimen.indicator_space);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int width = count * this.dotSize + Math.max(0, count - 1) * this.dotSpace;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(this.dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        int current = this.viewPager.getCurrentItem();
        int width = count * this.dotSize + (count - 1) * this.dotSpace;
        float radius = this.dotSize / 2.0f;
        float x = (getWidth() - width) / 2.0f + radius;
        float y = getHeight() / 2.0f;
        for (int i = 0; i < count; i++) {
            this.paint.setColor(getContext().getColor(i == current
                    ? R.color.on_board_indicator_select : R.color.on_board_indicator_no_select));
            canvas.drawCircle(x, y, radius, this.paint);
            x += this.dotSize + this.dotSpace;
        }
    }

    public final int getPageCount() {
        ViewPager pager = this.viewPager;
        if (pager == null || pager.getAdapter() == null) {
            return 0;
        }
        return pager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
