/*
 * Builds presentation and spreadsheet document parts, and fetches paragraph properties, through
 * one object whose fixed mode selects the behavior, so a single class can serve three callback
 * interfaces. init() handles construction with no arguments, init(PackagePart) handles
 * construction from an existing package part, and fetch hands paragraph properties to a consumer.
 * Each method recognises its own set of mode numbers and sends every unlisted mode to its final
 * branch. The mode must therefore match the interface the instance is used through.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFCommentAuthors;
import org.apache.poi.xslf.usermodel.XSLFComments;
import org.apache.poi.xslf.usermodel.XSLFDiagramDrawing;
import org.apache.poi.xslf.usermodel.XSLFFontData;
import org.apache.poi.xslf.usermodel.XSLFNotesMaster;
import org.apache.poi.xslf.usermodel.XSLFObjectData;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.poi.xslf.usermodel.XSLFTableStyles;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTheme;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class DocumentPartFactory implements POIXMLRelation.NoArgConstructor, POIXMLRelation.PackagePartConstructor,
      ParagraphPropertyFetcher.ParaPropFetcher {
   /**
    * Set at construction and never changed. The three methods list disjoint numbers: for example,
    * 0 gives a new picture part and 1 gives one read from a package part.
    */
   public final int mode;

   public DocumentPartFactory(int mode) {
      this.mode = mode;
   }

   @Override
   public POIXMLDocumentPart init() {
      int mode = this.mode;
      POIXMLDocumentPart part;
      // Any mode not named here, including those meant for the other two methods, yields a new
      // XSLFDiagramDrawing. For instance, mode 4 gives a diagram drawing, not a slide layout.
      if(mode == 0) {
         part = new XSLFPictureData();
      } else if(mode == 2) {
         part = new XSLFSlide();
      } else if(mode == 5) {
         part = new XSLFTableStyles();
      } else if(mode == 7) {
         part = new XSLFObjectData();
      } else if(mode == 8) {
         part = new XSLFCommentAuthors();
      } else if(mode == 10) {
         part = new XSLFFontData();
      } else if(mode == 13) {
         part = new XSLFNotesMaster();
      } else if(mode == 15) {
         part = new XSLFComments();
      } else if(mode == 18) {
         part = new XSLFTheme();
      } else if(mode == 20) {
         part = new XSSFWorkbook();
      } else if(mode == 22) {
         part = new XSLFChart();
      } else {
         part = new XSLFDiagramDrawing();
      }

      return part;
   }

   @Override
   public POIXMLDocumentPart init(PackagePart packagePart) throws IOException, XmlException {
      int mode = this.mode;
      POIXMLDocumentPart part;
      // Unlisted modes, including 0 and every no-argument or fetch mode, construct an XSLFChart
      // from the part. IOException or XmlException thrown by these constructors propagates to the
      // caller.
      switch(mode) {
      case 1:
         part = new XSLFPictureData(packagePart);
         break;
      case 3:
         part = new XSLFSlide(packagePart);
         break;
      case 4:
         part = new XSLFSlideLayout(packagePart);
         break;
      case 6:
         part = new XSLFTableStyles(packagePart);
         break;
      case 9:
         part = new XSLFObjectData(packagePart);
         break;
      case 11:
         part = new XSLFFontData(packagePart);
         break;
      case 12:
         part = new XSLFSlideMaster(packagePart);
         break;
      case 14:
         part = new XSLFNotesMaster(packagePart);
         break;
      case 16:
         part = new XSLFComments(packagePart);
         break;
      case 17:
         part = new XSLFCommentAuthors(packagePart);
         break;
      case 19:
         part = new XSLFTheme(packagePart);
         break;
      case 21:
         part = new XSSFWorkbook(packagePart);
         break;
      default:
         part = new XSLFChart(packagePart);
      }

      return part;
   }

   @Override
   public void fetch(CTTextParagraphProperties properties, Consumer consumer) {
      int mode = this.mode;
      // Modes 25 to 28 each select a specific XSLFTextParagraph helper, and every other mode falls
      // through to B. A mismatched mode still calls a helper rather than failing.
      if(mode == 25) {
         XSLFTextParagraph.m(properties, consumer);
      } else if(mode == 26) {
         XSLFTextParagraph.w(properties, consumer);
      } else if(mode == 27) {
         XSLFTextParagraph.d(properties, consumer);
      } else if(mode == 28) {
         XSLFTextParagraph.t(properties, consumer);
      } else {
         XSLFTextParagraph.B(properties, consumer);
      }
   }
}
