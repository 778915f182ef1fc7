/*
 * Turns a CTTextCharacterProperties into a Consumer, so one value given to accept replaces the
 * current setting of the property chosen by the fixed mode. No mode reads the old value. The value
 * must have the type the chosen setter takes, or the cast throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTEffectContainer;
import org.openxmlformats.schemas.drawingml.x2006.main.CTEffectList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLineProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeArtExtensionList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextFont;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextCapsType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;

public final class TextPropertySetter implements Consumer {
   /**
    * The cases below use 0 to 27. Any other value, including a negative one, reaches the default
    * branch.
    */
   public final int mode;
   public final CTTextCharacterProperties properties;

   public TextPropertySetter(CTTextCharacterProperties properties, int mode) {
      this.mode = mode;
      this.properties = properties;
   }

   @Override
   public final void accept(Object value) {
      int mode = this.mode;
      CTTextCharacterProperties properties = this.properties;
      // Each mode writes one character property.
      switch (mode) {
         case 0:
            // Modes 0, 1, 4, 9, 12, 15, 19 and 20 to 23 take element objects, each cast to the
            // type its setter declares.
            CTLineProperties line = (CTLineProperties) value;
            properties.setLn(line);
            return;
         case 1:
            CTOfficeArtExtensionList extensions = (CTOfficeArtExtensionList) value;
            properties.setExtLst(extensions);
            return;
         case 2:
            // Modes 2, 7 and 14 take enum values of the matching ST type. For example, mode 14
            // needs an STTextStrikeType.Enum, and an STTextUnderlineType.Enum there throws
            // ClassCastException.
            STTextCapsType.Enum caps = (STTextCapsType.Enum) value;
            properties.setCap(caps);
            return;
         case 3:
            // Modes 3, 16 and 18 take Strings, cast without any check of their content.
            String lang = (String) value;
            properties.setLang(lang);
            return;
         case 4:
            CTHyperlink mouseOverLink = (CTHyperlink) value;
            properties.setHlinkMouseOver(mouseOverLink);
            return;
         case 5:
            // Boolean modes 5, 8, 11 and 24 onward unbox the value, so a null value throws
            // NullPointerException before the setter runs.
            boolean kumimoji = (Boolean) value;
            properties.setKumimoji(kumimoji);
            return;
         case 6:
            Integer baseline = (Integer) value;
            properties.setBaseline(baseline);
            return;
         case 7:
            STTextUnderlineType.Enum underline = (STTextUnderlineType.Enum) value;
            properties.setU(underline);
            return;
         case 8:
            boolean bold = (Boolean) value;
            properties.setB(bold);
            return;
         case 9:
            CTColor highlight = (CTColor) value;
            properties.setHighlight(highlight);
            return;
         case 10:
            // Kern and size (modes 10 and 17) unbox to int, so null throws NullPointerException.
            // Any Integer is passed on as is; for example, 1200 reaches setSz as 1200.
            int kern = (Integer) value;
            properties.setKern(kern);
            return;
         case 11:
            boolean dirty = (Boolean) value;
            properties.setDirty(dirty);
            return;
         case 12:
            CTEffectList effects = (CTEffectList) value;
            properties.setEffectLst(effects);
            return;
         case 13:
            // Spacing, like baseline in mode 6, is cast to Integer but kept boxed within this
            // method.
            Integer spacing = (Integer) value;
            properties.setSpc(spacing);
            return;
         case 14:
            STTextStrikeType.Enum strike = (STTextStrikeType.Enum) value;
            properties.setStrike(strike);
            return;
         case 15:
            CTEffectContainer effectDag = (CTEffectContainer) value;
            properties.setEffectDag(effectDag);
            return;
         case 16:
            String bookmark = (String) value;
            properties.setBmk(bookmark);
            return;
         case 17:
            int size = (Integer) value;
            properties.setSz(size);
            return;
         case 18:
            String altLang = (String) value;
            properties.setAltLang(altLang);
            return;
         case 19:
            CTHyperlink clickLink = (CTHyperlink) value;
            properties.setHlinkClick(clickLink);
            return;
         case 20:
            CTTextFont symbolFont = (CTTextFont) value;
            properties.setSym(symbolFont);
            return;
         case 21:
            CTTextFont complexScriptFont = (CTTextFont) value;
            properties.setCs(complexScriptFont);
            return;
         case 22:
            CTTextFont eastAsianFont = (CTTextFont) value;
            properties.setEa(eastAsianFont);
            return;
         case 23:
            CTTextFont latinFont = (CTTextFont) value;
            properties.setLatin(latinFont);
            return;
         case 24:
            boolean italic = (Boolean) value;
            properties.setI(italic);
            return;
         case 25:
            boolean normalizeHeight = (Boolean) value;
            properties.setNormalizeH(normalizeHeight);
            return;
         case 26:
            boolean error = (Boolean) value;
            properties.setErr(error);
            return;
         default:
            boolean noProof = (Boolean) value;
            // Reached for mode 27 and for every unlisted mode, so a wrong mode number sets noProof
            // instead of failing.
            properties.setNoProof(noProof);
      }
   }
}
