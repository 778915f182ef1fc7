/*
 * Annotation kept at runtime that names a serializer class through with; the default is the
 * KSerializer interface itself.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlinx.serialization.KSerializer;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomSerializer {
    Class with() default KSerializer.class;
}
