/*
 * Reads an old-format Excel workbook through Apache POI's event API and routes each record to a
 * handler chosen by its record sid. execute wraps this listener so that missing rows and cells are
 * reported and cell formats are tracked, stores that tracking listener and a stub workbook in the
 * shared WorkbookState, feeds every record of state.fileSystem through it, then calls the
 * context's finisher. processRecord runs for each record and uses the handler table built once in
 * the static block.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.HashMap;

import org.apache.poi.hssf.eventusermodel.EventWorkbookBuilder;
import org.apache.poi.hssf.eventusermodel.FormatTrackingHSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.eventusermodel.MissingRecordAwareHSSFListener;
import org.apache.poi.hssf.record.Record;

public final class XlsRecordProcessor implements HSSFListener, ProcessAction {
   // record handlers keyed by BIFF record sid
   public static final HashMap handlers;
   public final XlsReadContext context;

   public XlsRecordProcessor(XlsReadContext context) {
      this.context = context;
   }

   @Override
   public final void execute() {
      ReadContext context = this.context;
      WorkbookState state = (WorkbookState)context.state;
      MissingRecordAwareHSSFListener listener = new MissingRecordAwareHSSFListener(this);
      FormatTrackingHSSFListener tracking = state.tracking = new FormatTrackingHSSFListener(listener);
      state.workbook = (new EventWorkbookBuilder.SheetRecordCollectingListener(tracking)).getStubHSSFWorkbook();
      HSSFEventFactory factory = new HSSFEventFactory();
      HSSFRequest request = new HSSFRequest();
      request.addListenerForAllRecords(state.tracking);

      try {
         // An IOException is rethrown as MobileDesktopException, so finish runs only after every
         // record has been processed.
         factory.processWorkbookEvents(request, state.fileSystem);
      } catch (IOException e) {
         throw new MobileDesktopException(e);
      }

      context.finisher.finish(context);
   }

   @Override
   public final void processRecord(Record record) {
      // A record whose sid has no handler is ignored; auxiliary handlers are skipped while
      // state.skipAuxiliary is set, and any handler can also decline through canHandle before
      // handleRecord runs.
      RecordHandler handler = (RecordHandler)handlers.get(record.getSid());
      if (handler == null) {
         return;
      }

      boolean auxiliary = handler instanceof AuxiliaryInterface;
      XlsReadContext context = this.context;
      if (auxiliary && ((WorkbookState)context.state).skipAuxiliary) {
         return;
      }

      if (!handler.canHandle(context)) {
         return;
      }

      handler.handleRecord(context, record);
   }

   static {
      Loggers.get(XlsRecordProcessor.class);
      Loggers.get(XlsRecordProcessor.class);
      // Keys are boxed as Short so that lookups with record.getSid(), also a short, match; the
      // table holds 19 handlers, and the SimpleRecordHandler and BoundaryRecordHandler instances
      // are told apart by their kind number.
      HashMap map = new HashMap(32);
      map.put((short)513, new SimpleRecordHandler(0));
      map.put((short)2057, new BoundaryRecordHandler(0));
      map.put((short)517, new SimpleRecordHandler(1));
      map.put((short)133, new SimpleRecordHandler(2));
      map.put((short)-1, new SimpleRecordHandler(3));
      map.put((short)10, new BoundaryRecordHandler(1));
      map.put((short)6, new FormulaRecordHandler());
      map.put((short)440, new SimpleRecordHandler(4));
      map.put((short)523, new SimpleRecordHandler(5));
      map.put((short)516, new SimpleRecordHandler(6));
      map.put((short)253, new SimpleRecordHandler(7));
      map.put((short)229, new SimpleRecordHandler(8));
      map.put((short)28, new SimpleRecordHandler(9));
      map.put((short)515, new SimpleRecordHandler(10));
      map.put((short)93, new SimpleRecordHandler(11));
      map.put((short)638, new SimpleRecordHandler(12));
      map.put((short)252, new SimpleRecordHandler(13));
      map.put((short)519, new StringRecordProcessor());
      map.put((short)438, new TextObjectRecordProcessor());
      handlers = map;
   }
}
