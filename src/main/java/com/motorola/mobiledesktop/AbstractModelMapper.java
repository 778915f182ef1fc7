/*
 * Makes enhance a fixed step that takes the route's descriptor and passes it to toViewModel, so
 * subclasses supply only that mapping.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractModelMapper extends TypeUsageProvider {

    public static final IndexedCallback mapperCache = new IndexedCallback(27);

    @Override
    public final TypeProjection enhance(ClientRoute route) {
        return toViewModel(route.getDescriptor());
    }

    public abstract TypeProjection toViewModel(ErrorTypeDescriptor descriptor);
}
