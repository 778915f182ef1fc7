/*
 * A read-only view of one declaration: its full name, kind, arity and annotations, plus per-index
 * names, types, reified flags and child declarations.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface AnnotatedDeclaration {
    int getArity();

    boolean getHasDefaultValue();

    boolean isWrapper();

    List getAnnotations();

    AnnotatedDeclaration getChild(int i);

    String getName(int i);

    int indexOfName(String str);

    String getFullName();

    DeclarationKind getKind();

    boolean getReified(int i);

    List getTypes(int i);
}
