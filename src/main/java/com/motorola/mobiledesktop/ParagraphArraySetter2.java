/*
 * Adapts a paragraph's indexed setters into a BiConsumer, so callers can set one child element at
 * a given position through a generic (index, element) callback. The kind, fixed at construction,
 * decides whether the element is a math object, a deletion, a proofing error or a run.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

// Sets an indexed array element of the paragraph, element type selected by kind
public final class ParagraphArraySetter2 implements BiConsumer {
   public final int kind;
   public final CTPImpl paragraph;

   public ParagraphArraySetter2(CTPImpl paragraph, int kind) {
      this.kind = kind;
      this.paragraph = paragraph;
   }

   @Override
   public final void accept(Object key, Object value) {
      int index;
      CTR run;
      CTProofErr proofErr;
      CTRunTrackChange change;
      CTOMath math;
      switch (this.kind) {
         case 0:
            // The key must be a non-null Integer, since unboxing null throws; the value must match
            // the element type for this kind, or a ClassCastException is thrown.
            index = (Integer)key;
            math = (CTOMath)value;
            this.paragraph.setOMathArray(index, math);
            break;
         case 1:
            index = (Integer)key;
            change = (CTRunTrackChange)value;
            this.paragraph.setDelArray(index, change);
            break;
         case 2:
            index = (Integer)key;
            proofErr = (CTProofErr)value;
            this.paragraph.setProofErrArray(index, proofErr);
            break;
         // Any kind other than 0 to 2 sets a run, so kind 3 and every higher kind behave alike.
         default:
            index = (Integer)key;
            run = (CTR)value;
            this.paragraph.setRArray(index, run);
      }
   }
}
