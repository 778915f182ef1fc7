/*
 * Supplies an input stream, two parameter objects and a matrix transform; implementations decide
 * what each returns.
 */
package com.motorola.mobiledesktop;

import java.io.InputStream;

public interface KeyMaterialSource {
    InputStream openStream();

    PdfRectangle getFirstParams();

    ResourceProviderImpl getSecondParams();

    MatrixTransform getMatrix();
}
