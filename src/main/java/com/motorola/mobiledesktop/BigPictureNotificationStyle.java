package com.motorola.mobiledesktop;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureNotificationStyle extends NotificationStyle {
    public IconCompat bigPicture;
    public IconCompat largeIcon;
    public boolean showLargeIcon;

    @Override
    public final void applyStyle(AppInfoBinding builder) {
        Notification.BigPictureStyle style = (new Notification.BigPictureStyle((Notification.Builder) builder.platformBuilder)).setBigContentTitle(this.bigTitle);
        IconCompat picture = this.bigPicture;
        Context context = (Context) builder.context;
        IconCompat icon;
        Bitmap bitmap;
        Shader.TileMode tileMode;
        Paint paint;
        BitmapShader shader;
        Canvas canvas;
        int size;
        if (picture != null) {
            // From API 31 the icon is passed as an Icon. Older versions take only a bitmap, so
            // only icons that resolve to type 1 are applied.
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureApi31.setBigPicture(style, IconConverter.toIcon(picture, context));
            } else {
                int type = picture.a;
                // A type of -1 is resolved from the stored object.
                type = type == -1 ? IconAccessor.getType2(picture.b) : type;
                if (type == 1) {
                    icon = this.bigPicture;
                    type = icon.a;
                    if (type == -1) {
                        Object raw = icon.b;
                        bitmap = raw instanceof Bitmap ? (Bitmap) raw : null;
                    } else if (type == 1) {
                        bitmap = (Bitmap) icon.b;
                    } else {
                        if (type != 5) {
                            throw new IllegalStateException("called getBitmap() on " + icon);
                        }

                        Bitmap source = (Bitmap) icon.b;
                        // Crops a circle from the center. Example: a 300x450 source gives size
                        // 200, center 100 and radius about 91.7.
                        size = (int) ((float) Math.min(source.getWidth(), source.getHeight()) * 0.6666667F);
                        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                        paint = new Paint(3);
                        float sizeF = (float) size;
                        float center = sizeF * 0.5F;
                        float radius = center * 0.9166667F;
                        // Shadow blur is size/96 and the drop offset size/48.
                        float shadowBlur = sizeF * 0.010416667F;
                        paint.setColor(0);
                        // The two shadow colors are black at low alpha, 0x3D000000 and 0x1E000000;
                        // -16777216 is opaque black.
                        paint.setShadowLayer(shadowBlur, 0.0F, sizeF * 0.020833334F, 1023410176);
                        canvas.drawCircle(center, center, radius, paint);
                        paint.setShadowLayer(shadowBlur, 0.0F, 0.0F, 503316480);
                        canvas.drawCircle(center, center, radius, paint);
                        paint.clearShadowLayer();
                        paint.setColor(-16777216);
                        tileMode = Shader.TileMode.CLAMP;
                        shader = new BitmapShader(source, tileMode, tileMode);
                        Matrix matrix = new Matrix();
                        // The shift centers the size-by-size crop on the source.
                        matrix.setTranslate(-((float) (source.getWidth() - size) / 2.0F), -(float) (source.getHeight() - size) / 2.0F);
                        shader.setLocalMatrix(matrix);
                        paint.setShader(shader);
                        canvas.drawCircle(center, center, radius, paint);
                        // Detaches the canvas from the bitmap before the bitmap is used.
                        canvas.setBitmap((Bitmap) null);
                    }

                    style = style.bigPicture(bitmap);
                }
            }
        }

        if (this.showLargeIcon) {
            IconCompat large = this.largeIcon;
            if (large == null) {
                // With showLargeIcon set and no icon, null hides the large icon in the expanded
                // view.
                style.bigLargeIcon((Bitmap) null);
            } else {
                NotificationStyleHelper.setBigLargeIcon(style, IconConverter.toIcon(large, context));
            }
        }

        if (this.showSummary) {
            style.setSummaryText(this.summaryText);
        }

        // From API 31 the picture is not shown when collapsed, and the content description is
        // cleared.
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureApi31.showBigPictureWhenCollapsed(style, false);
            BigPictureApi31.setContentDescription(style, null);
        }

    }

    @Override
    public final String getTemplateName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
