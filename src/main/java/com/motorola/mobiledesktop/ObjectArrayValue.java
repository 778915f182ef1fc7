/*
 * Wraps an array of annotation argument values and converts each element into a typed, unnamed
 * value: enums, annotations, nested arrays, classes, and anything else as a literal. Nested arrays
 * recurse through a new ObjectArrayValue.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectArrayValue extends AnnotationBase implements ArrayValue {
  public final Object[] values;

  public ObjectArrayValue(ArgumentName name, Object[] values) {
    super(name);
    this.values = values;
  }

  public final ArrayList toValueList() {
    Object[] values = this.values;
    ArrayList valueList = new ArrayList(values.length);
    for (Object value : values) {
      // A null element throws here, so the array must hold none.
      Intrinsics.checkNotNull(value);
      Class valueClass = value.getClass();
      List knownClasses = ClassUtils.knownClasses;
      // The first matching test wins; a String element, for example, falls through to
      // LiteralValue.
      valueList.add(Enum.class.isAssignableFrom(valueClass) ? new EnumValue(null, (Enum) value)
              : value instanceof Annotation ? new AnnotationValue(null, (Annotation) value)
              : value instanceof Object[] ? new ObjectArrayValue(null, (Object[]) value)
              : value instanceof Class ? new ClassObjectValue(null, (Class) value)
              : new LiteralValue(null, value));
    }
    return valueList;
  }
}
