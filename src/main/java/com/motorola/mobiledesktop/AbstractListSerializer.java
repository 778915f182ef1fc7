package com.motorola.mobiledesktop;

import java.util.Iterator;

/**
 * Serializes a collection as a sized sequence, passing each element through elementSerializer.
 */
public abstract class AbstractListSerializer extends CollectionSerializerBase {
   public final KSerializer2 elementSerializer;

   public AbstractListSerializer(KSerializer2 elementSerializer) {
      this.elementSerializer = elementSerializer;
   }

   @Override
   public void serialize(ValueEncoder2 encoder, Object collection) {
      int size = this.collectionSize(collection);
      TypeDescriptor serialDesc = this.getDescriptor();
      FieldWriter composite = encoder.beginCollection(serialDesc, size);
      Iterator iterator = this.collectionIterator(collection);

      // The loop count comes from the size taken up front. The iterator must yield at least that
      // many elements, or next() throws.
      for(int index = 0; index < size; ++index) {
         composite.writeElement(this.getDescriptor(), index, (KSerializer2)this.elementSerializer, iterator.next());
      }

      composite.endStructure(serialDesc);
   }

   @Override
   public void readElement(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
      // Each decoded element is stored at its own index through setElement.
      this.setElement(index, builder, decoder.decodeElement(this.getDescriptor(), index, (KSerializer2)this.elementSerializer, null));
   }

   public abstract void setElement(int index, Object builder, Object element);
}
