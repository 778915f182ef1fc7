/*
 * Abstract type reference that holds annotations, type arguments and a nullability mark, and
 * yields changed copies through replaceAnnotations and setNullable. withSource and withFlag route
 * ConfigBuilder3's hooks to those two methods. toString builds the display form from the
 * annotations, then the type name, then the arguments, then the nullability mark.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

public abstract class AnnotatedType extends ConfigBuilder3 implements AIFileImageSource, TagMarker {
    public abstract AnnotatedType setNullable(boolean nullable);

    public abstract AnnotatedType replaceAnnotations(AttributeMap2 annotations);

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = (this.getAnnotations()).iterator();

        // Each annotation is rendered as "[annotation] " before the type itself
        while (iterator.hasNext()) {
            Declaration annotation = (Declaration) iterator.next();
            builder.append("[").append(lj2.e.v(annotation, null)).append("] ");
        }

        builder.append(this.renderTypeName());
        // The argument list goes to CollectionUtils2.joinTo with "<", ">" and ", " only when it is
        // non-empty, so a type with no arguments prints no brackets. A nullable type then gets a
        // trailing "?".
        if (!(this.getArguments()).isEmpty()) {
            CollectionUtils2.joinTo(this.getArguments(), builder, ", ", "<", ">", null, 112);
        }

        if (this.isMarkedNullable()) {
            builder.append("?");
        }

        return builder.toString();
    }

    @Override
    public ConfigBuilder3 withSource(AttributeMap2 annotations) {
        return this.replaceAnnotations(annotations);
    }

    @Override
    public ConfigBuilder3 withFlag(boolean nullable) {
        return this.setNullable(nullable);
    }
}
