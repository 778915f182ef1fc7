package com.lenovo.hec.vault.views.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lenovo.hec.vault.R

/**
 * Container that clips its background and children to a rounded rectangle. Each corner takes
 * cornerAll unless a side (cornerLeftSide/cornerRightSide) or the corner itself is given; a
 * stroke is drawn along the outline when strokeLineWidth is set, dashed when dashLineGap is set.
 */
open class RoundLayout : ConstraintLayout {
    private var cornerLeftTop = 0f
    private var cornerRightTop = 0f
    private var cornerRightBottom = 0f
    private var cornerLeftBottom = 0f
    private var fillColor = 0
    private var strokeLineWidth = 0f
    private var strokeLineColor = 0
    private var dashLineWidth = 0f
    private var dashLineGap = 0f

    private val clipPath = Path()
    private val rect = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        val all = a.getDimension(R.styleable.RoundLayout_cornerAll, 0f)
        val left = a.getDimension(R.styleable.RoundLayout_cornerLeftSide, all)
        val right = a.getDimension(R.styleable.RoundLayout_cornerRightSide, all)
        cornerLeftTop = a.getDimension(R.styleable.RoundLayout_cornerLeftTop, left)
        cornerLeftBottom = a.getDimension(R.styleable.RoundLayout_cornerLeftBottom, left)
        cornerRightTop = a.getDimension(R.styleable.RoundLayout_cornerRightTop, right)
        cornerRightBottom = a.getDimension(R.styleable.RoundLayout_cornerRightBottom, right)
        fillColor = a.getColor(R.styleable.RoundLayout_backgroundColor, 0)
        strokeLineWidth = a.getDimension(R.styleable.RoundLayout_strokeLineWidth, 0f)
        strokeLineColor = a.getColor(R.styleable.RoundLayout_strokeLineColor, 0)
        dashLineWidth = a.getDimension(R.styleable.RoundLayout_dashLineWidth, 0f)
        dashLineGap = a.getDimension(R.styleable.RoundLayout_dashLineGap, 0f)
        a.recycle()
        // The fill is drawn by this view, so the frame draws even without a background.
        setWillNotDraw(false)
    }

    /** Gives all four corners the same radius, in pixels. */
    fun setCornerAll(radius: Int) {
        val r = radius.toFloat()
        cornerLeftTop = r
        cornerRightTop = r
        cornerRightBottom = r
        cornerLeftBottom = r
        invalidate()
    }

    override fun setBackgroundColor(color: Int) {
        // The colour fills the rounded outline instead of the whole rectangle.
        fillColor = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    private fun updatePath(w: Int, h: Int) {
        val inset = strokeLineWidth / 2
        rect.set(inset, inset, w - inset, h - inset)
        clipPath.reset()
        clipPath.addRoundRect(
            rect,
            floatArrayOf(
                cornerLeftTop, cornerLeftTop, cornerRightTop, cornerRightTop,
                cornerRightBottom, cornerRightBottom, cornerLeftBottom, cornerLeftBottom
            ),
            Path.Direction.CW
        )
    }

    override fun draw(canvas: Canvas) {
        updatePath(width, height)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        if (fillColor != 0) {
            fillPaint.color = fillColor
            canvas.drawPath(clipPath, fillPaint)
        }
        super.draw(canvas)
        canvas.restoreToCount(save)
        if (strokeLineWidth > 0f && strokeLineColor != 0) {
            strokePaint.color = strokeLineColor
            strokePaint.strokeWidth = strokeLineWidth
            strokePaint.pathEffect = if (dashLineGap > 0f) {
                DashPathEffect(floatArrayOf(if (dashLineWidth > 0f) dashLineWidth else strokeLineWidth, dashLineGap), 0f)
            } else null
            canvas.drawPath(clipPath, strokePaint)
        }
    }
}
