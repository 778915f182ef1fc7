/*
 * Declares lookup of a single annotation by its FqName and retrieval of every annotation on the
 * member.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;

public interface AnnotatedMember extends Marker14 
{
    AnnotationResult resolveAnnotation(FqName fqName);

    Collection getAnnotations();
}
