/*
 * Builds an Android ColorStateList from a selector XML resource, resolving nested colour resources
 * and applying per-item alpha and optional L* adjustments. createFromXml advances the parser to
 * the first start tag and hands it to createFromXmlInner. That method walks the direct item
 * children, resolves each item's colour, turns its remaining boolean attributes into a state spec,
 * and appends both to parallel growable arrays. A colour attribute that points at another XML
 * colour list re-enters createFromXml, so the two methods can recurse, sharing the per-thread
 * TypedValue in typedValueCache. The arrays are trimmed to their filled length before the result
 * is built.
 */
package com.motorola.mobiledesktop;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * Holds one TypedValue per thread, so resolving each item's colour reference does not
     * allocate. Nested createFromXml calls on the same thread reuse and overwrite it, and the
     * outer call has already copied typedValue.type into a local before it recurses.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * Skips events until the first START_TAG (2) and parses from there. Reaching END_DOCUMENT (1)
     * first means the XML has no root element, so it throws.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlResourceParser);
        while (true) {
            int next = xmlResourceParser.next();
            if (next == 2 || next == 1) {
                if (next == 2) {
                    return createFromXmlInner(resources, xmlResourceParser, asAttributeSet, theme);
                }
                throw new XmlPullParserException("No start tag found");
            }
        }
    }

    public static ColorStateList createFromXmlInner(Resources resources, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = xmlResourceParser.getName();
        // The parser must sit on the root start tag, and only a selector root is accepted.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are direct children one level below the selector. For a selector at depth 1,
        // innerDepth is 2, so items at depth 3 or deeper are skipped. The loop ends on the
        // selector's own END_TAG, which reports depth 1 < 2.
        int innerDepth = xmlResourceParser.getDepth() + 1;
        // Parallel arrays with a starting capacity of 20: stateSpecs[i] is the state set that
        // selects colors[i], and size counts the filled entries.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int size = 0;
        while (true) {
            int next = xmlResourceParser.next();
            // END_DOCUMENT ends the list even if the selector's end tag never came.
            if (next == 1) {
                break;
            }
            int depth = xmlResourceParser.getDepth();
            if (depth < innerDepth && next == 3) {
                break;
            }
            // Only START_TAG events for item at item depth are read; text, other tags and anything
            // nested deeper are ignored.
            if (next == 2 && depth <= innerDepth && xmlResourceParser.getName().equals("item")) {
                int[] styleable = androidx.core.R.styleable.ColorStateListItem;
                TypedArray typedArray;
                // Without a theme, attributes come from resources alone, so theme attribute
                // references inside an item are not resolved.
                if (theme == null) {
                    typedArray = resources.obtainAttributes(attributeSet, styleable);
                } else {
                    typedArray = theme.obtainStyledAttributes(attributeSet, styleable, 0, 0);
                }
                // -1 means the color attribute is not a resource reference, such as a literal
                // colour, so the direct getColor path further down is used.
                int resourceId = typedArray.getResourceId(androidx.core.R.styleable.ColorStateListItem_android_color, -1);
                int color;
                if (resourceId != -1) {
                    ThreadLocal threadLocal = typedValueCache;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    // With resolveRefs true, getValue follows the reference chain to its final
                    // value, and the type read next decides whether that value is a plain colour
                    // int.
                    resources.getValue(resourceId, typedValue, true);
                    int valueType = typedValue.type;
                    // Types 28 to 31 are Android's colour-int types (TYPE_FIRST_COLOR_INT to
                    // TYPE_LAST_COLOR_INT). Anything else is parsed as a colour state list XML
                    // whose default colour stands in for this item. Any failure opening or parsing
                    // it falls back to getColor.
                    if (valueType < 28 || valueType > 31) {
                        try {
                            XmlResourceParser nestedParser = resources.getXml(resourceId);
                            try {
                                // Recurses through createFromXml with the same theme; the finally
                                // closes the nested parser even when parsing throws.
                                color = createFromXml(resources, nestedParser, theme).getDefaultColor();
                            } finally {
                                nestedParser.close();
                            }
                        } catch (Exception e) {
                            color = typedArray.getColor(androidx.core.R.styleable.ColorStateListItem_android_color, -65281);
                        }
                    } else {
                        color = typedArray.getColor(androidx.core.R.styleable.ColorStateListItem_android_color, -65281);
                    }
                } else {
                    // The -65281 default is used only when the attribute is absent altogether.
                    color = typedArray.getColor(androidx.core.R.styleable.ColorStateListItem_android_color, -65281);
                }
                float alpha;
                // android:alpha wins over the library alpha attribute. With neither present the
                // factor is 1.0, which leaves the colour's own alpha untouched.
                if (typedArray.hasValue(androidx.core.R.styleable.ColorStateListItem_android_alpha)) {
                    alpha = typedArray.getFloat(androidx.core.R.styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (typedArray.hasValue(androidx.core.R.styleable.ColorStateListItem_alpha)) {
                    alpha = typedArray.getFloat(androidx.core.R.styleable.ColorStateListItem_alpha, 1.0f);
                } else {
                    alpha = 1.0f;
                }
                float lStar;
                // android:lStar is read only on API 31 and up; otherwise the library lStar
                // attribute is used, and -1 means no L* request.
                if (Build.VERSION.SDK_INT >= 31 && typedArray.hasValue(androidx.core.R.styleable.ColorStateListItem_android_lStar)) {
                    lStar = typedArray.getFloat(androidx.core.R.styleable.ColorStateListItem_android_lStar, -1.0f);
                } else {
                    lStar = typedArray.getFloat(androidx.core.R.styleable.ColorStateListItem_lStar, -1.0f);
                }
                // Recycled right after the last typed read; the state scan below uses the raw
                // AttributeSet, not the TypedArray.
                typedArray.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] states = new int[attributeCount];
                int stateCount = 0;
                // Every attribute other than colour, the two alpha attributes and the library
                // lStar becomes a state. A true value stores the attribute id, and a false value
                // stores the negated id, which is StateSet's form for a state that must be absent.
                // Example: state_pressed="false" stores -state_pressed.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(index);
                    if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha
                            && attributeNameResource != androidx.core.R.attr.alpha
                            && attributeNameResource != androidx.core.R.attr.lStar) {
                        int nextCount = stateCount + 1;
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        states[stateCount] = attributeNameResource;
                        stateCount = nextCount;
                    }
                }
                // Cuts the array to the stateCount entries actually filled. An item with no states
                // gives an empty set, which matches any state, so later items after it can never
                // be chosen.
                int[] trimStateSet = StateSet.trimStateSet(states, stateCount);
                // lStar counts only inside 0..100, so the default of -1 turns the L* search off.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                if (alpha != 1.0f || hasLStar) {
                    // The new alpha byte is the colour's own alpha scaled by the factor and
                    // rounded. Example: alpha 255 with factor 0.5 gives (int)(127.5 + 0.5) = 128,
                    // which then goes through DeviceFeatures.clampInt with bounds 0 and 255.
                    int alphaByte = DeviceFeatures.clampInt((int) (Color.alpha(color) * alpha + 0.5f), 0, 255);
                    // The labelled block lets a first-pass match jump straight to the alpha merge,
                    // skipping the fallback assignments at the end of the search.
                    adjust:
                    {
                        if (hasLStar) {
                            // Look for a color with the requested L* that keeps the hue and as much chroma as possible
                            ColorAppearance appearance = ColorAppearance.fromArgb(color);
                            WhitePoint whitePoint = WhitePoint.DEFAULT;
                            float high = appearance.lightness;
                            // The search runs only when the starting value taken from
                            // appearance.lightness is at least 1 and lStar rounds strictly between
                            // 0 and 100. Otherwise colorFromLightness(lStar) is used directly.
                            // Example: lStar 99.6 rounds to 100 and takes that path.
                            if (!(high < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                                float hue = appearance.hue;
                                float clampedHue;
                                // The hue is held to 0..360 before it is passed to every fromJch
                                // call.
                                if (hue < 0.0f) {
                                    clampedHue = 0.0f;
                                } else {
                                    clampedHue = Math.min(360.0f, hue);
                                }
                                float low = 0.0f;
                                float mid = high;
                                ColorAppearance best = null;
                                boolean firstPass = true;
                                // Outer bisection runs over the second fromJch argument. The first
                                // pass tries the source value (mid = high) unchanged. Later passes
                                // halve [low, high]: a match raises low to mid and records it in
                                // best, and no match lowers high to mid. The loop stops when the
                                // gap is under 0.4.
                                while (Math.abs(low - high) >= 0.4f) {
                                    float bestDelta = 1000.0f;
                                    float lowTone = 0.0f;
                                    float highTone = 100.0f;
                                    float bestDistance = 1000.0f;
                                    ColorAppearance candidate = null;
                                    // Inner bisection runs over the first fromJch argument between
                                    // 0 and 100 and stops once the bounds are within 0.01. Each
                                    // step converts the candidate to ARGB and measures its L*.
                                    while (Math.abs(lowTone - highTone) > 0.01f) {
                                        float midTone = (highTone - lowTone) / 2.0f + lowTone;
                                        int argb = ColorAppearance.fromJch(midTone, mid, clampedHue).toXyz(WhitePoint.DEFAULT);
                                        float red = ConnectErrorHelper.linearized(Color.red(argb));
                                        float green = ConnectErrorHelper.linearized(Color.green(argb));
                                        float blue = ConnectErrorHelper.linearized(Color.blue(argb));
                                        // The dot product of the linearized channels with row 1 of
                                        // RGB_TO_XYZ, divided by 100, feeds the CIE L* formula.
                                        // Both branches meet at the threshold: 0.008856452 *
                                        // 903.2963 and 116 * cbrt(0.008856452) - 16 each give
                                        // about 8.0, and an input of 1 gives 100.
                                        float[] row = ConnectErrorHelper.RGB_TO_XYZ[1];
                                        float redPart = red * row[0];
                                        float redGreenPart = green * row[1] + redPart;
                                        float luminance = (blue * row[2] + redGreenPart) / 100.0f;
                                        float lightness;
                                        if (luminance <= 0.008856452f) {
                                            lightness = luminance * 903.2963f;
                                        } else {
                                            lightness = (float) Math.cbrt(luminance) * 116.0f - 16.0f;
                                        }
                                        float delta = Math.abs(lStar - lightness);
                                        // Within 0.2 of the target L*, the colour is converted
                                        // back and compared with a reference rebuilt from its own
                                        // first two values and the requested hue. The distance is
                                        // 1.41 times the 0.63 power of the Euclidean gap in
                                        // colorfulness, aAxis and bAxis. Only distances up to 1.0,
                                        // a raw gap of about 0.58, are accepted. Each accepted
                                        // match replaces the previous one.
                                        if (delta < 0.2f) {
                                            ColorAppearance found = ColorAppearance.fromArgb(argb);
                                            ColorAppearance reference = ColorAppearance.fromJch(found.tone, found.lightness, clampedHue);
                                            float deltaJ = found.colorfulness - reference.colorfulness;
                                            float deltaA = found.aAxis - reference.aAxis;
                                            float deltaB = found.bAxis - reference.bAxis;
                                            float distance = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                            if (distance <= 1.0f) {
                                                bestDistance = distance;
                                                candidate = found;
                                                bestDelta = delta;
                                            }
                                        }
                                        // Exact zero on both measures cannot be improved on, so
                                        // the inner search stops early.
                                        if (bestDelta == 0.0f && bestDistance == 0.0f) {
                                            break;
                                        }
                                        // Steers toward lStar: a result that is too dark raises
                                        // the lower bound, and any other result brings the upper
                                        // bound down.
                                        if (lightness < lStar) {
                                            lowTone = midTone;
                                        } else {
                                            highTone = midTone;
                                        }
                                    }
                                    // A match on the first pass keeps the source's full value and
                                    // is used at once through break adjust. Otherwise bisection
                                    // starts from the midpoint of [0, high].
                                    if (firstPass) {
                                        if (candidate != null) {
                                            color = candidate.toXyz(whitePoint);
                                            break adjust;
                                        }
                                        mid = (high - low) / 2.0f + low;
                                        firstPass = false;
                                    } else {
                                        if (candidate == null) {
                                            high = mid;
                                        } else {
                                            best = candidate;
                                            low = mid;
                                        }
                                        mid = (high - low) / 2.0f + low;
                                    }
                                }
                                // No pass found a match within tolerance, so
                                // colorFromLightness(lStar) supplies the colour.
                                if (best == null) {
                                    color = ConnectErrorHelper.colorFromLightness(lStar);
                                } else {
                                    color = best.toXyz(whitePoint);
                                }
                            } else {
                                color = ConnectErrorHelper.colorFromLightness(lStar);
                            }
                        }
                    }
                    // Keeps the RGB bits of the possibly adjusted colour and puts alphaByte in the
                    // top byte. alphaByte was taken from the item's original colour before any L*
                    // change. Example: 0xFF336699 with alphaByte 128 becomes 0x80336699.
                    color = (color & 16777215) | (alphaByte << 24);
                }
                // colors and stateSpecs grow in step by the same rule: 8 slots when size is at
                // most 4, otherwise size*2. From the starting capacity of 20, the first growth
                // happens when size reaches 20 and yields 40, with the filled entries copied over.
                int newSize = size + 1;
                int length = colors.length;
                int capacity = 8;
                if (newSize > length) {
                    int[] grownColors = new int[size <= 4 ? 8 : size * 2];
                    System.arraycopy(colors, 0, grownColors, 0, size);
                    colors = grownColors;
                }
                colors[size] = color;
                if (newSize > stateSpecs.length) {
                    // Array.newInstance with the component type int[] creates the grown int[][] of
                    // the chosen capacity.
                    Class<?> componentType = stateSpecs.getClass().getComponentType();
                    if (size > 4) {
                        capacity = size * 2;
                    }
                    int[][] grownSpecs = (int[][]) Array.newInstance(componentType, capacity);
                    System.arraycopy(stateSpecs, 0, grownSpecs, 0, size);
                    stateSpecs = grownSpecs;
                }
                stateSpecs[size] = trimStateSet;
                size = newSize;
            }
        }
        // Copies exactly size entries, so the ColorStateList receives no unfilled slots; a
        // selector with no items gives empty arrays.
        int[] colorArray = new int[size];
        int[][] specArray = new int[size][];
        System.arraycopy(colors, 0, colorArray, 0, size);
        System.arraycopy(stateSpecs, 0, specArray, 0, size);
        return new ColorStateList(specArray, colorArray);
    }
}
