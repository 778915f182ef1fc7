/*
 * A single two-argument factory whose kind picks what apply builds. Kinds 3 to 8 build POI Escher
 * properties from a Short id and an Integer value, and kind 9 returns an Integer sum. Kinds 12 to
 * 21 do typed MapUtils lookups of key obj2 in map obj, and kinds 23, 24 and every unlisted kind
 * build Visio sections from a SectionType and an XDGFSheet. Arguments are cast without checks, so
 * a wrong type throws ClassCastException and a null Short or Integer throws NullPointerException
 * on unboxing.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.SectionType;

import java.io.IOException;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.IOIndexedException;
import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBoolProperty;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherRGBProperty;
import org.apache.poi.ddf.EscherShapePathProperty;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.xdgf.usermodel.XDGFSheet;
import org.apache.poi.xdgf.usermodel.section.CharacterSection;
import org.apache.poi.xdgf.usermodel.section.GenericSection;
import org.apache.poi.xdgf.usermodel.section.GeometrySection;

public final class ObjectFactory2 implements BiFunction {
    public final int kind;

    public ObjectFactory2(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 3:
                return new EscherBoolProperty(((Short) obj).shortValue(), ((Integer) obj2).intValue());
            case 4:
                return new EscherRGBProperty(((Short) obj).shortValue(), ((Integer) obj2).intValue());
            case 5:
                return new EscherShapePathProperty(((Short) obj).shortValue(), ((Integer) obj2).intValue());
            case 6:
                return new EscherArrayProperty(((Short) obj).shortValue(), ((Integer) obj2).intValue());
            case 7:
                return new EscherComplexProperty(((Short) obj).shortValue(), ((Integer) obj2).intValue());
            case 8:
                return new EscherSimpleProperty(((Short) obj).shortValue(), ((Integer) obj2).intValue());
            case 9:
                // The int sum wraps on overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
                return Integer.valueOf(Integer.sum(((Integer) obj).intValue(), ((Integer) obj2).intValue()));
            // Kind 10 pairs an int index with an IOException.
            case 10:
                return new IOIndexedException(((Integer) obj).intValue(), (IOException) obj2);
            case 12:
                // MapUtils getters return null for a null map or a missing key. getBoolean also
                // reads a Number as true when its intValue is nonzero.
                return MapUtils.getBoolean((Map) obj, obj2);
            case 13:
                return MapUtils.getNumber((Map) obj, obj2);
            case 14:
                return MapUtils.getFloat((Map) obj, obj2);
            case 15:
                return MapUtils.getLong((Map) obj, obj2);
            case 16:
                return MapUtils.getMap((Map) obj, obj2);
            case 17:
                return MapUtils.getString((Map) obj, obj2);
            case 18:
                return MapUtils.getDouble((Map) obj, obj2);
            case 19:
                // Numeric getters narrow the Number they look up; a stored Double 2.7 read here
                // gives Integer 2.
                return MapUtils.getInteger((Map) obj, obj2);
            case 20:
                return MapUtils.getByte((Map) obj, obj2);
            case 21:
                return MapUtils.getShort((Map) obj, obj2);
            case 23:
                return new GenericSection((SectionType) obj, (XDGFSheet) obj2);
            case 24:
                return new GeometrySection((SectionType) obj, (XDGFSheet) obj2);
            default:
                // Reached for kind 25 and for every unlisted kind, such as 0, 11 or 22.
                return new CharacterSection((SectionType) obj, (XDGFSheet) obj2);
        }
    }
}
