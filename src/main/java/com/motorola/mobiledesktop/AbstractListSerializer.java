/*
 * Serializes a list-like collection as a sized collection: the subclass supplies the element count
 * and iterator, each element goes through elementSerializer, and reading hands each decoded
 * element with its index to the subclass's setElement to store in a builder.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class AbstractListSerializer extends CollectionSerializerBase {
   public final KSerializer elementSerializer;

   public AbstractListSerializer(KSerializer elementSerializer) {
      this.elementSerializer = elementSerializer;
   }

   @Override
   public void serialize(Encoder encoder, Object collection) {
      int size = this.collectionSize(collection);
      TypeDescriptor serialDesc = this.getDescriptor();
      CompositeEncoder composite = encoder.beginCollection(serialDesc, size);
      Iterator iterator = this.collectionIterator(collection);

      // The loop runs exactly size times and calls iterator.next() on each pass, so collectionSize
      // must match what the iterator yields, or next() fails or trailing elements are left out.
      for(int index = 0; index < size; ++index) {
         composite.writeElement(this.getDescriptor(), index, (KSerializer)this.elementSerializer, iterator.next());
      }

      composite.endStructure(serialDesc);
   }

   @Override
   public void readElement(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
      // Decodes with a null previous value, then stores the element at the given index through
      // setElement; checkIndex is not used here.
      this.setElement(index, builder, decoder.decodeElement(this.getDescriptor(), index, (KSerializer)this.elementSerializer, null));
   }

   public abstract void setElement(int index, Object builder, Object element);
}
