/*
 * Chains several Transformation instances into one by feeding each output into the next and
 * releasing intermediate results. The digest, equality and hash all come from the ordered list, so
 * two chains match only when they hold equal members in the same order.
 */
package com.motorola.mobiledesktop;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation implements Transformation {
    public final List transformations;

    public MultiTransformation(Transformation... transformationArr) {
        // Rejected, so at least one transformation always runs and the chain never just returns
        // its input.
        if (transformationArr.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        transformations = Arrays.asList(transformationArr);
    }

    @Override
    public final ElementSource a(ResourceContext resourceContext, ElementSource elementSource, int i, int i2) {
        ElementSource elementSource2 = elementSource;
        // Example with A then B: A maps the input to x, then B maps x to y. Since x is neither the
        // input nor y, x.reset() runs, and y is returned. The caller's input is never reset.
        for (Object transformation : transformations) {
            ElementSource elementSource3 = ((Transformation) transformation).a(resourceContext, elementSource2, i, i2);
            // Release intermediate results that are neither the input nor the new output.
            if (!(elementSource2 == null || elementSource2.equals(elementSource) || elementSource2.equals(elementSource3))) {
                elementSource2.reset();
            }
            elementSource2 = elementSource3;
        }
        return elementSource2;
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        // Each member writes into the same digest in list order, so reordering the chain changes
        // the result.
        for (Object transformation : transformations) {
            ((Transformation) transformation).b(messageDigest);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return transformations.hashCode();
    }
}
