package com.motorola.mobiledesktop.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import com.motorola.mobiledesktop.R;

/**
 * A pointer icon as the RDP server draws it on its client: the pointer type, the icon's bitmap
 * and its hotspot. A pointer-icon resource gives its bitmap and hotspot; a plain drawable has its
 * hotspot at 0,0.
 */
public final class PointerIcon {
    public final int type;
    public final Bitmap bitmap;
    public final float hotSpotX;
    public final float hotSpotY;

    public PointerIcon(int type, Bitmap bitmap, float hotSpotX, float hotSpotY) {
        this.type = type;
        this.bitmap = bitmap;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
    }

    /** The icon of resourceId for the pointer type; null when the resource cannot be drawn. */
    public static PointerIcon load(Resources resources, int resourceId, int type) {
        int bitmapResourceId = resourceId;
        float hotSpotX = 0.0f;
        float hotSpotY = 0.0f;
        try (XmlResourceParser parser = resources.getXml(resourceId)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.START_TAG && event != XmlResourceParser.END_DOCUMENT) {
            }
            if (event == XmlResourceParser.START_TAG && "pointer-icon".equals(parser.getName())) {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                TypedArray a = resources.obtainAttributes(attrs, R.styleable.PointerIcon);
                bitmapResourceId = a.getResourceId(R.styleable.PointerIcon_assetFile, resourceId);
                hotSpotX = a.getDimension(R.styleable.PointerIcon_hotSpotX, 0.0f);
                hotSpotY = a.getDimension(R.styleable.PointerIcon_hotSpotY, 0.0f);
                a.recycle();
            }
        } catch (Exception e) {
            // a bitmap (png) drawable is no XML resource
        }
        try {
            Drawable drawable = resources.getDrawable(bitmapResourceId, null);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return new PointerIcon(type, bitmap, hotSpotX, hotSpotY);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
