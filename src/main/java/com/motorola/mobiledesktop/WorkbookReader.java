/*
 * Opens a spreadsheet stream by detecting its format, then pairs a workbook context with a
 * matching sheet reader. open must run before workbook or sheetIterator are used. close releases
 * the context's resources at most once: each step is tried on its own, then several thread-local
 * caches are cleared, and a failure is reported only after every step has run.
 */
package com.motorola.mobiledesktop;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.DocumentFactoryHelper;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.IOUtils;

public final class WorkbookReader {
   public static final Logger3 LOGGER = LogProvider.getLogger(WorkbookReader.class);
   public SheetReader sheetIterator;
   /**
    * Set on the first close call, so later calls do nothing.
    */
   public boolean closed;

   public WorkbookContext workbook;

   public WorkbookReader() {
   }

   public final void open(StreamWrapper request) {
      try {
         request.getClass();
         InputStream stream = request.stream;
         if (stream == null) {
            throw new MobileDesktopException("File and inputStream must be a non-null.");
         }

         SpreadsheetFileType excelType;
         try {
            // When the stream lacks mark support it is wrapped, and the wrapper is stored back
            // into request so that every later reader uses the same stream.
            excelType = SpreadsheetFileType.detect(!stream.markSupported() ? (request.stream = new BufferedInputStream(stream)) : stream);
         } catch (FormatConversionException converterError) {
            // Conversion errors from detection pass through unchanged; any other exception is
            // wrapped with a hint to set the type by hand.
            throw converterError;
         } catch (Exception e) {
            throw new FormatConversionException("Convert excel format exception." + "You can try specifying the 'excelType' yourself", e);
         }

         // 0 is CSV, 1 is an OLE2 container, 2 is XLSX
         switch (excelType.ordinal()) {
            case 0:
               CsvWorkbookContext csvProcessor = new CsvWorkbookContext(request, SpreadsheetFileType.CSV);
               this.workbook = csvProcessor;
               this.sheetIterator = new CsvSheetReader(csvProcessor);
               break;
            case 1:
               POIFSFileSystem poi = new POIFSFileSystem(request.stream);
               // An encrypted XLSX file is wrapped in an OLE2 container
               if (poi.getRoot().hasEntry("EncryptedPackage")) {
                  InputStream decrypted = null;
                  try {
                     // Decrypts with a null password. The decrypted stream and the file system are
                     // closed in finally once the reader has been built, and the return skips the
                     // XLS setup.
                     decrypted = DocumentFactoryHelper.getDecryptedStream(poi.getRoot().getFileSystem(), null);
                     XlsxWorkbookContext decryptedProcessor = new XlsxWorkbookContext(request, SpreadsheetFileType.XLSX);
                     this.workbook = decryptedProcessor;
                     this.sheetIterator = new LogHolder(decryptedProcessor, decrypted);
                  } finally {
                     IOUtils.closeQuietly(decrypted);
                     poi.close();
                  }
                  return;
               }

               // The file system is kept on the state so that close can close it later.
               XlsWorkbookContext poiProcessor = new XlsWorkbookContext(request, SpreadsheetFileType.XLS);
               ((XlsWorkbookState) poiProcessor.holder).poifsFileSystem = poi;
               this.workbook = poiProcessor;
               this.sheetIterator = new XlsRecordProcessor(poiProcessor);
               break;
            case 2:
               XlsxWorkbookContext xlsxProcessor = new XlsxWorkbookContext(request, SpreadsheetFileType.XLSX);
               this.workbook = xlsxProcessor;
               this.sheetIterator = new LogHolder(xlsxProcessor, null);
               break;
            // Any other ordinal leaves workbook and sheetIterator as they were, which is null on a
            // first open.
            default:
               break;
         }
      } catch (Throwable t) {
         // Checked throwables are rethrown as they are, neither wrapped nor declared; rethrow
         // always throws, so its return value is never used.
         throw rethrow(t);
      }
   }

   public final void close() {
      if (!this.closed) {
         this.closed = true;
         if (this.workbook != null) {
            // Each failing step overwrites t, so only the last failure is reported and earlier
            // ones are dropped.
            Throwable t = null;
            WorkbookState resource = this.workbook.holder;
            if (resource != null) {
               try {
                  if (resource.responseListener != null) {
                     resource.responseListener.destroy();
                  }
               } catch (Throwable e) {
                  t = e;
               }

               try {
                  if (resource instanceof WorkbookData) {
                     WorkbookData wbData = (WorkbookData)resource;
                     if (wbData.opcPackage != null) {
                        wbData.opcPackage.revert();
                     }
                  }
               } catch (Throwable e) {
                  t = e;
               }

               try {
                  if (resource instanceof XlsWorkbookState) {
                     XlsWorkbookState xlsData = (XlsWorkbookState)resource;
                     if (xlsData.poifsFileSystem != null) {
                        xlsData.poifsFileSystem.close();
                     }
                  }
               } catch (Throwable e) {
                  t = e;
               }

               try {
                  if (resource instanceof CsvFormatSpec) {
                     CsvFormatSpec csvData = (CsvFormatSpec)resource;
                     // The parser, and the stream below, are closed only when the holder's
                     // isActive flag is set.
                     if (csvData.parser != null && this.workbook.holder.isActive) {
                        csvData.parser.close();
                     }
                  }
               } catch (Throwable e) {
                  t = e;
               }

               try {
                  if (this.workbook.holder.isActive && resource.stream != null) {
                     resource.stream.close();
                  }
               } catch (Throwable e) {
                  t = e;
               }

               try {
                  if (resource.file != null) {
                     FileCleaner.delete(resource.file);
                  }
               } catch (Throwable e) {
                  t = e;
               }

               this.workbook.holder.getClass();
               // These thread-local caches are cleared only for the thread calling close; they are
               // still cleared when an earlier step failed.
               NumberFormatter.formatCache.remove();
               DateUtil2.isDateFormatCache.remove();
               DateUtil2.parsedFormatCache.remove();
               ReaderThreadLocals.cellCache.remove();
               ReaderThreadLocals.styleCache.remove();
               ReaderThreadLocals.valueCache.remove();
               if (t != null) {
                  throw new MobileDesktopException("Can not close IO.", t);
               }
            }
         }

      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so a checked Throwable escapes without being declared.
      throw (T) thrown;
   }

}
