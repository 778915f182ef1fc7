/*
 * BiConsumer that stores an element at an Integer index in one of the repeated children of a WSDL
 * definitions XmlBeans object, with the child array chosen by kind: 0 types, 1 portType, 2
 * message, 3 service, 4 binding, and any other kind imports.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.xb.substwsdl.TImport;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;

public final class DefinitionsArraySetter implements BiConsumer {
   public final int kind;
   public final DefinitionsDocumentImpl.DefinitionsImpl definitions;

   public DefinitionsArraySetter(DefinitionsDocumentImpl.DefinitionsImpl definitions, int kind) {
      this.kind = kind;
      this.definitions = definitions;
   }

   @Override
   public final void accept(Object key, Object element) {
      int kind = this.kind;
      // The key must be an Integer, and the element must be an XmlObject, or a TImport in the
      // import case; a wrong type throws ClassCastException before anything is written.
      int index = (Integer)key;
      DefinitionsDocumentImpl.DefinitionsImpl definitions = this.definitions;
      switch(kind) {
      case 0:
         XmlObject types = (XmlObject)element;
         definitions.setTypesArray(index, types);
         break;
      case 1:
         XmlObject portType = (XmlObject)element;
         definitions.setPortTypeArray(index, portType);
         break;
      case 2:
         XmlObject message = (XmlObject)element;
         definitions.setMessageArray(index, message);
         break;
      case 3:
         XmlObject service = (XmlObject)element;
         definitions.setServiceArray(index, service);
         break;
      case 4:
         XmlObject binding = (XmlObject)element;
         definitions.setBindingArray(index, binding);
         break;
      // Any kind other than 0 to 4, negatives included, writes to the import array.
      default:
         TImport anImport = (TImport)element;
         definitions.setImportArray(index, anImport);
      }

   }
}
