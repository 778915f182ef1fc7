/*
 * Acts as a Function from a boxed int index to a child of a VML shape type, with kind fixed at
 * construction choosing both the child kind and the operation. Some kinds read an existing element
 * at that index, and others insert a new element there and return it.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapeTypeChildAccessor implements Function {
    // Selects which child of the shape type is read or inserted.
    public final int kind;
    public final CTShapetypeImpl target;

    public ShapeTypeChildAccessor(CTShapetypeImpl cTShapetypeImpl, int kind) {
        this.kind = kind;
        this.target = cTShapetypeImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        CTShapetypeImpl cTShapetypeImpl = this.target;
        int intValue = ((Integer) obj).intValue();
        // Kinds 0, 2, 4, 6, 7, 9, 11 and 13 insert new children: client data, anchorlock, shadow,
        // extrusion, borderleft, skew, imagedata and signatureline. Kinds 1, 3, 5, 8, 10, 12 and
        // 14 read existing ones. Any other value inserts a new path.
        switch (this.kind) {
            case 0:
                return cTShapetypeImpl.insertNewClientData(intValue);
            case 1:
                return cTShapetypeImpl.getAnchorlockArray(intValue);
            case 2:
                return cTShapetypeImpl.insertNewAnchorlock(intValue);
            case 3:
                return cTShapetypeImpl.getShadowArray(intValue);
            case 4:
                return cTShapetypeImpl.insertNewShadow(intValue);
            case 5:
                return cTShapetypeImpl.getExtrusionArray(intValue);
            case 6:
                return cTShapetypeImpl.insertNewExtrusion(intValue);
            case 7:
                return cTShapetypeImpl.insertNewBorderleft(intValue);
            case 8:
                return cTShapetypeImpl.getSkewArray(intValue);
            case 9:
                return cTShapetypeImpl.insertNewSkew(intValue);
            case 10:
                return cTShapetypeImpl.getImagedataArray(intValue);
            case 11:
                return cTShapetypeImpl.insertNewImagedata(intValue);
            case 12:
                return cTShapetypeImpl.getSignaturelineArray(intValue);
            case 13:
                return cTShapetypeImpl.insertNewSignatureline(intValue);
            case 14:
                return cTShapetypeImpl.getPathArray(intValue);
            default:
                return cTShapetypeImpl.insertNewPath(intValue);
        }
    }
}
