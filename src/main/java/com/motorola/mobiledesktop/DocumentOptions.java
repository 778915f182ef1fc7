/*
 * Reads and writes line options (dash pattern, line style, line width and line endings) kept in
 * one AttributeBuilder dictionary under CosName keys. Getters fall back to defaults when a key is
 * missing. getDashPattern and getLineEndings also write their default array back into the
 * dictionary, so a first read changes it. Setters replace the entry, and a null argument is passed
 * to setItem as null for that key.
 */
package com.motorola.mobiledesktop;

/**
 * The dictionary may be shared with whoever supplied it, so changes made here are visible to them.
 */
public class DocumentOptions implements ProviderHolder {
    public static final String TYPE_DASHED = "D";
    public static final String TYPE_SOLID = "S";
    private final AttributeBuilder dictionary;

    public DocumentOptions() {
        this.dictionary = new AttributeBuilder();
    }

    public DocumentOptions(AttributeBuilder attributeBuilder) {
        this.dictionary = attributeBuilder;
    }

    @Override
    public AttributeBuilder getProvider() {
        return this.dictionary;
    }

    public ColorValue getDashPattern() {
        AttributeBuilder attributeBuilder = this.dictionary;
        CosName cosName = CosName.DASH_PATTERN;
        CosArray dashArray = (CosArray) attributeBuilder.getDictionaryObject(cosName);
        // A missing entry is replaced by a three-zero array that is stored, so later reads see the
        // same stored array instead of building a new default.
        if (dashArray == null) {
            dashArray = new CosArray();
            dashArray.addItem(CosInt.ZERO);
            dashArray.addItem(CosInt.ZERO);
            dashArray.addItem(CosInt.ZERO);
            this.dictionary.setItem(cosName, dashArray);
        }
        // The floats are read from the stored array each time. For the default this gives [0, 0,
        // 0].
        return new ColorValue(dashArray.toFloatArray(), ZeroVectorSingleton.INSTANCE);
    }

    public String getLineStyle() {
        String style = this.dictionary.getNameAsString(CosName.LINE_STYLE);
        // A missing style name reads as TYPE_SOLID, "S". The stored dictionary is left untouched.
        return style == null ? TYPE_SOLID : style;
    }

    public float getLineWidth() {
        // getFloat supplies 1.0 when no width is stored.
        return this.dictionary.getFloat(CosName.LINE_WIDTH, 1.0f);
    }

    public IconSerializerLineEndings getLineEndings() {
        AttributeBuilder attributeBuilder = this.dictionary;
        CosName cosName = CosName.LINE_ENDINGS;
        CosArray cosArray = (CosArray) attributeBuilder.getDictionaryObject(cosName);
        // The default is a one-item array holding 3, written back into the dictionary like the
        // dash default.
        if (cosArray == null) {
            cosArray = new CosArray();
            cosArray.addItem(CosInt.THREE);
            this.dictionary.setItem(cosName, cosArray);
        }
        // The stored array is nested as the only item of a fresh outer array, which is passed with
        // index 0 to IconSerializerLineEndings.
        CosArray endingsArray = new CosArray();
        endingsArray.addItem(cosArray);
        return new IconSerializerLineEndings(endingsArray, 0);
    }

    public void setDashPattern(ColorValue colorValue) {
        CosArray cosArray;
        AttributeBuilder attributeBuilder = this.dictionary;
        CosName cosName = CosName.DASH_PATTERN;
        if (colorValue != null) {
            cosArray = new CosArray();
            cosArray.items.clear();
            // Each component is appended as a FloatNumber in order. For example, [3, 2] stores two
            // numbers.
            for (float component : colorValue.components) {
                cosArray.addItem(new FloatNumber(component));
            }
        } else {
            cosArray = null;
        }
        attributeBuilder.setItem(cosName, cosArray);
    }

    public void setLineStyle(String style) {
        this.dictionary.setName(CosName.LINE_STYLE, style);
    }

    public void setLineWidth(float width) {
        this.dictionary.setFloat(CosName.LINE_WIDTH, width);
    }

    /**
     * The given array is stored under LINE_ENDINGS as is. getLineEndings later wraps whatever
     * array is stored there.
     */
    public void setLineEndings(CosArray cosArray) {
        CosArray value;
        AttributeBuilder attributeBuilder = this.dictionary;
        CosName cosName = CosName.LINE_ENDINGS;
        if (cosArray == null) {
            value = null;
        } else {
            value = cosArray;
        }
        attributeBuilder.setItem(cosName, value);
    }
}
