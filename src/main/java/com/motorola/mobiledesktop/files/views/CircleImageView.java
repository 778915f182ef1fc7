/*
 * An image view fixed to CENTER_CROP that stores a border colour, a border width and a shape code.
 * Its onDraw replaces the superclass drawing with a centred circle when the shape code is 101 and
 * a full-size rectangle otherwise. Nothing is drawn when there is no drawable. Setting an image by
 * resource or by drawable also passes the drawable through toBitmap.
 */
package com.motorola.mobiledesktop.files.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
	public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	public int borderColor;
	public int borderWidth;
	public int imageShape;

	protected CircleImageView() {
		super(null, null);
	}

	// As pc_disk_item inflates it.
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getImageShape() {
		return this.imageShape;
	}

	/**
	 * Any scale type other than CENTER_CROP throws; CENTER_CROP itself is accepted but not stored,
	 * because getScaleType always returns it.
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		if (scaleType != SCALE_TYPE) {
			throw new IllegalArgumentException("ScaleType " + scaleType + " not supported.");
		}
	}

	public ImageView.ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * onDraw does not call the superclass, so the ImageView's own drawing of the drawable does not
	 * happen here.
	 */
	public final void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			if (this.imageShape == 101) {
				// The centre uses integer division; for example, a width of 75 puts the centre at
				// x 37.
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, 0.0f, null);
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, 0.0f, null);
			} else {
				canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null);
			}
		}
	}

	public void setBorderColor(int i) {
		if (i != this.borderColor) {
			this.borderColor = i;
			throw null;
		}
	}

	public int getBorderColor() {
		return this.borderColor;
	}

	public void setBorderWidth(int i) {
		// The value is stored only when it changes.
		if (i != this.borderWidth) {
			this.borderWidth = i;
		}
	}

	public int getBorderWidth() {
		return this.borderWidth;
	}

	public void setImageShape(int i) {
		if (i != this.imageShape) {
			this.imageShape = i;
		}
	}

	public void setImageResource(int i) {
		super.setImageResource(i);
		toBitmap(getDrawable());
	}

	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		toBitmap(drawable);
	}

	/**
	 * Returns null for a null drawable or when allocation runs out of memory. A BitmapDrawable
	 * yields its own bitmap. A ColorDrawable, like any drawable without an intrinsic size (a shape),
	 * is drawn into a 1x1 bitmap. Any other drawable uses its intrinsic width and height.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		Canvas canvas;
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			// For example, a vector drawable with an intrinsic size of 48x48 gives a 48x48 bitmap,
			// while a drawable reporting -1 for its width gives a 1x1 bitmap.
			Bitmap createBitmap = ((drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
					|| drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1,
					BITMAP_CONFIG) : Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), BITMAP_CONFIG));
			canvas = new Canvas(createBitmap);
			// The bounds are set to the bitmap size, so the drawable fills the whole bitmap when
			// drawn.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return createBitmap;
		} catch (OutOfMemoryError unused) {
			return null;
		}
	}
}
