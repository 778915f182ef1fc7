/*
 * Binds a Lucene spatial visitor to one of two of its static helpers as a BiFunction over two byte
 * arrays: kind 0 uses one helper and any other kind uses the other.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiFunction;

import org.apache.lucene.document.SpatialQuery;

public final class SpatialByteCombiner implements BiFunction {
    public final int kind;
    public final SpatialQuery.SpatialVisitor visitor;

    public SpatialByteCombiner(SpatialQuery.SpatialVisitor spatialVisitor, int i) {
        this.kind = i;
        this.visitor = spatialVisitor;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return SpatialQuery.SpatialVisitor.b(this.visitor, (byte[]) obj, (byte[]) obj2);
            default:
                return SpatialQuery.SpatialVisitor.a(this.visitor, (byte[]) obj, (byte[]) obj2);
        }
    }
}
