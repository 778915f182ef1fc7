/*
 * Converts images to Base64 text for notification records, and back. Icons become drawables,
 * drawables become bitmaps, and bitmaps are compressed to JPEG and encoded. base64ToBitmap
 * reverses only the last step.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class JsonImageData {

    /**
     * A null bitmap, or an IOException while writing, yields null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. Base64.DEFAULT output wraps the text
                // with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 makes decode throw IllegalArgumentException, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String DrawableToBase64(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is reused without redrawing.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
            int height = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size, such as those reporting -1, cannot be drawn at a
            // fixed size, so they give null.
            if (width <= 0 || height <= 0) {
                return null;
            }
            drawable.setBounds(0, 0, width, height);
            // A drawable that is not fully opaque gets ARGB_8888 so its alpha is kept in the
            // bitmap; an opaque one uses the smaller RGB_565. For example, a translucent 48 by 48
            // icon becomes a 48 by 48 ARGB_8888 bitmap.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;//取 drawable 的颜色格式
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);//建立对应 bitmap 的画布
            drawable.draw(canvas);
        }
        return bitmapToBase64(bitmap);
    }

    public static String IconToBase64(Context c, Icon icon) {
        if (icon == null) {
            return null;
        }
        // loadDrawable resolves resource icons against c, which is why callers pass the posting
        // app's package context.
        return DrawableToBase64(icon.loadDrawable(c));
    }


}
