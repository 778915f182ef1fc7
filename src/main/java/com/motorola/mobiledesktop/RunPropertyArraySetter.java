/*
 * Sets one indexed element of a run-properties array on a CTParaRPrOriginalImpl, acting as a
 * BiConsumer of index and value. The constructor fixes which of 30 arrays the setter writes.
 * accept casts the value to that array's element type and calls the matching setXxxArray method,
 * so one instance can take any number of index and value pairs for the same array.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFitText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTextScale;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnderline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class RunPropertyArraySetter implements BiConsumer {
   /**
    * Selects the target array: types 0 to 28 each map to one named setter, and every other value,
    * negative ones included, falls through to the caps array.
    */
   public final int type;
   public final CTParaRPrOriginalImpl target;

   /**
    * The id given here becomes type and stays fixed for the life of the instance, since the field
    * is final.
    */
   public RunPropertyArraySetter(CTParaRPrOriginalImpl target, int id) {
      this.type = id;
      this.target = target;
   }

   @Override
   public final void accept(Object key, Object value) {
      // The key must be an Integer: a null key throws NullPointerException on unboxing, and a
      // value of the wrong CT type throws ClassCastException at its cast.
      int index = (Integer)key;
      // Example: type 3 with key 2 and a CTUnderline replaces element 2 of the underline array
      // through setUArray(2, value).
      switch (this.type) {
         // kern, sz and szCs (types 0, 2 and 6) take CTHpsMeasure values, while most other types
         // take CTOnOff values.
         case 0:
            this.target.setKernArray(index, (CTHpsMeasure)value);
            break;
         case 1:
            this.target.setVanishArray(index, (CTOnOff)value);
            break;
         case 2:
            this.target.setSzArray(index, (CTHpsMeasure)value);
            break;
         case 3:
            this.target.setUArray(index, (CTUnderline)value);
            break;
         case 4:
            this.target.setStrikeArray(index, (CTOnOff)value);
            break;
         case 5:
            this.target.setOutlineArray(index, (CTOnOff)value);
            break;
         case 6:
            this.target.setSzCsArray(index, (CTHpsMeasure)value);
            break;
         case 7:
            this.target.setSnapToGridArray(index, (CTOnOff)value);
            break;
         case 8:
            this.target.setImprintArray(index, (CTOnOff)value);
            break;
         case 9:
            // Type 9 takes a CTFitText, type 3 a CTUnderline, type 11 a CTVerticalAlignRun and
            // type 14 a CTHighlight. Types 16, 17, 18, 20, 22, 25 and 26 take CTBorder, CTFonts,
            // CTLanguage, CTEm, CTTextScale, CTShd and CTString values, in that order.
            this.target.setFitTextArray(index, (CTFitText)value);
            break;
         case 10:
            this.target.setNoProofArray(index, (CTOnOff)value);
            break;
         case 11:
            this.target.setVertAlignArray(index, (CTVerticalAlignRun)value);
            break;
         case 12:
            this.target.setSmallCapsArray(index, (CTOnOff)value);
            break;
         case 13:
            this.target.setWebHiddenArray(index, (CTOnOff)value);
            break;
         case 14:
            this.target.setHighlightArray(index, (CTHighlight)value);
            break;
         case 15:
            this.target.setOMathArray(index, (CTOnOff)value);
            break;
         case 16:
            this.target.setBdrArray(index, (CTBorder)value);
            break;
         case 17:
            this.target.setRFontsArray(index, (CTFonts)value);
            break;
         case 18:
            this.target.setLangArray(index, (CTLanguage)value);
            break;
         case 19:
            this.target.setShadowArray(index, (CTOnOff)value);
            break;
         case 20:
            this.target.setEmArray(index, (CTEm)value);
            break;
         case 21:
            this.target.setSpecVanishArray(index, (CTOnOff)value);
            break;
         case 22:
            this.target.setWArray(index, (CTTextScale)value);
            break;
         case 23:
            this.target.setEmbossArray(index, (CTOnOff)value);
            break;
         case 24:
            this.target.setICsArray(index, (CTOnOff)value);
            break;
         case 25:
            this.target.setShdArray(index, (CTShd)value);
            break;
         case 26:
            this.target.setRStyleArray(index, (CTString)value);
            break;
         case 27:
            this.target.setDstrikeArray(index, (CTOnOff)value);
            break;
         case 28:
            this.target.setCsArray(index, (CTOnOff)value);
            break;
         // The default branch also takes any type outside 0 to 28, so such an id writes the caps
         // array with a CTOnOff value.
         default:
            this.target.setCapsArray(index, (CTOnOff)value);
      }

   }
}
