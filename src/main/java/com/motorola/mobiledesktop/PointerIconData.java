package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.ByteArrayOutputStream;

/**
 * One pointer icon as ConnectSettingsProvider.updatePointerIcon sends it to the clients of the
 * mirror display (InputData.Pointer): the pointer type as id, the hotspot and the icon bitmap as
 * PNG bytes. The provider caches one per type at the current pointer size.
 */
public final class PointerIconData {
    public final int id;
    public final float hotspotX;
    public final float hotspotY;
    public final byte[] bitmap;

    public PointerIconData(int id, float hotspotX, float hotspotY, byte[] bitmap) {
        this.id = id;
        this.hotspotX = hotspotX;
        this.hotspotY = hotspotY;
        this.bitmap = bitmap;
    }

    /**
     * The icon of the pointer type (android.view.PointerIcon TYPE_* values, 1000 the arrow) in the
     * Pointer style of the size: 1 Pointer, 3 LargestPointer, any other LargePointer, as
     * RdpInputManager picks them. A type the style does not define falls back to that size's
     * arrow. A pointer-icon resource gives its own bitmap and hotspot; a plain drawable has its
     * hotspot at 0,0.
     */
    public static PointerIconData load(Context context, Resources resources, int type, int size) {
        int styleId;
        int defaultResourceId;
        switch (size) {
            case 1:
                styleId = R.style.Pointer;
                defaultResourceId = R.drawable.pointer_arrow_icon;
                break;
            case 3:
                styleId = R.style.LargestPointer;
                defaultResourceId = R.drawable.pointer_arrow_largest_icon;
                break;
            default:
                styleId = R.style.LargePointer;
                defaultResourceId = R.drawable.pointer_arrow_large_icon;
                break;
        }
        int resourceId = -1;
        int index = styleableIndex(type);
        if (index != -1) {
            TypedArray a = context.obtainStyledAttributes(null, R.styleable.Pointer, 0, styleId);
            resourceId = a.getResourceId(index, -1);
            a.recycle();
        }
        if (resourceId == -1) {
            resourceId = defaultResourceId;
        }

        int bitmapResourceId = resourceId;
        float hotspotX = 0.0f;
        float hotspotY = 0.0f;
        if (isPointerIconXml(resources, resourceId)) {
            try (XmlResourceParser parser = resources.getXml(resourceId)) {
                int event;
                while ((event = parser.next()) != XmlResourceParser.START_TAG && event != XmlResourceParser.END_DOCUMENT) {
                }
                AttributeSet attrs = Xml.asAttributeSet(parser);
                TypedArray a = resources.obtainAttributes(attrs, R.styleable.PointerIcon);
                bitmapResourceId = a.getResourceId(R.styleable.PointerIcon_assetFile, resourceId);
                hotspotX = a.getDimension(R.styleable.PointerIcon_hotSpotX, 0.0f);
                hotspotY = a.getDimension(R.styleable.PointerIcon_hotSpotY, 0.0f);
                a.recycle();
            } catch (Exception e) {
                MotoDesktopLog.warnNoDetail("R4InputManager", "pointer icon " + type + " not parsed: " + e);
            }
        }

        Drawable drawable = resources.getDrawable(bitmapResourceId, context.getTheme());
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return new PointerIconData(type, hotspotX, hotspotY, out.toByteArray());
    }

    /** A drawable resource whose root element is pointer-icon. */
    private static boolean isPointerIconXml(Resources resources, int resourceId) {
        try (XmlResourceParser parser = resources.getXml(resourceId)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.START_TAG && event != XmlResourceParser.END_DOCUMENT) {
            }
            return event == XmlResourceParser.START_TAG && "pointer-icon".equals(parser.getName());
        } catch (Exception e) {
            // A bitmap (png) drawable is no XML resource.
            return false;
        }
    }

    /** The Pointer styleable index of an android.view.PointerIcon type; -1 for types it lacks. */
    private static int styleableIndex(int type) {
        switch (type) {
            case 1000:
                return R.styleable.Pointer_pointerIconArrow;
            case 1001:
                return R.styleable.Pointer_pointerIconContextMenu;
            case 1002:
                return R.styleable.Pointer_pointerIconHand;
            case 1003:
                return R.styleable.Pointer_pointerIconHelp;
            case 1004:
                return R.styleable.Pointer_pointerIconWait;
            case 1006:
                return R.styleable.Pointer_pointerIconCell;
            case 1007:
                return R.styleable.Pointer_pointerIconCrosshair;
            case 1008:
                return R.styleable.Pointer_pointerIconText;
            case 1009:
                return R.styleable.Pointer_pointerIconVerticalText;
            case 1010:
                return R.styleable.Pointer_pointerIconAlias;
            case 1011:
                return R.styleable.Pointer_pointerIconCopy;
            case 1012:
                return R.styleable.Pointer_pointerIconNodrop;
            case 1013:
                return R.styleable.Pointer_pointerIconAllScroll;
            case 1014:
                return R.styleable.Pointer_pointerIconHorizontalDoubleArrow;
            case 1015:
                return R.styleable.Pointer_pointerIconVerticalDoubleArrow;
            case 1016:
                return R.styleable.Pointer_pointerIconTopRightDiagonalDoubleArrow;
            case 1017:
                return R.styleable.Pointer_pointerIconTopLeftDiagonalDoubleArrow;
            case 1018:
                return R.styleable.Pointer_pointerIconZoomIn;
            case 1019:
                return R.styleable.Pointer_pointerIconZoomOut;
            case 1020:
                return R.styleable.Pointer_pointerIconGrab;
            case 1021:
                return R.styleable.Pointer_pointerIconGrabbing;
            case 2000:
                return R.styleable.Pointer_pointerIconSpotHover;
            case 2001:
                return R.styleable.Pointer_pointerIconSpotTouch;
            case 2002:
                return R.styleable.Pointer_pointerIconSpotAnchor;
            default:
                return -1;
        }
    }
}
