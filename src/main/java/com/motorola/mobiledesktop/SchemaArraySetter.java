/*
 * Writes one item into an indexed array of an XmlBeans schema element, with kind choosing which
 * array: attributes, annotations, complex types, simple types, elements, includes, attribute
 * groups, imports, redefines, notations or groups. accept takes the index as its first argument
 * and the item as its second.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.AnnotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.ImportDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.IncludeDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.NamedAttributeGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.NamedGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.NotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.RedefineDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelAttribute;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelElement;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;

public final class SchemaArraySetter implements BiConsumer {
    /**
     * Values 0 to 9 select a specific array; any other value, negative ones included, selects the
     * group array.
     */
    public final int kind;
    public final SchemaDocumentImpl.SchemaImpl schema;

    public SchemaArraySetter(SchemaDocumentImpl.SchemaImpl schemaImpl, int kind) {
        this.kind = kind;
        this.schema = schemaImpl;
    }

    /**
     * The index must be a non-null Integer and the item must match the type its kind expects;
     * otherwise the unboxing or the cast throws before the schema is touched. Example: kind 4 with
     * (2, element) sets the element array at index 2.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        int kind = this.kind;
        int intValue = ((Integer) obj).intValue();
        switch (kind) {
            case 0:
                this.schema.setAttributeArray(intValue, (TopLevelAttribute) obj2);
                return;
            case 1:
                this.schema.setAnnotationArray(intValue, (AnnotationDocument.Annotation) obj2);
                return;
            case 2:
                this.schema.setComplexTypeArray(intValue, (TopLevelComplexType) obj2);
                return;
            case 3:
                this.schema.setSimpleTypeArray(intValue, (TopLevelSimpleType) obj2);
                return;
            case 4:
                this.schema.setElementArray(intValue, (TopLevelElement) obj2);
                return;
            case 5:
                this.schema.setIncludeArray(intValue, (IncludeDocument.Include) obj2);
                return;
            case 6:
                this.schema.setAttributeGroupArray(intValue, (NamedAttributeGroup) obj2);
                return;
            case 7:
                this.schema.setImportArray(intValue, (ImportDocument.Import) obj2);
                return;
            case 8:
                this.schema.setRedefineArray(intValue, (RedefineDocument.Redefine) obj2);
                return;
            case 9:
                this.schema.setNotationArray(intValue, (NotationDocument.Notation) obj2);
                return;
            default:
                this.schema.setGroupArray(intValue, (NamedGroup) obj2);
                return;
        }
    }
}
