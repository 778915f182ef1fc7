/*
 * Netty future listener whose kind decides how it reacts to a completed operation of a
 * ShareFileSession. Kind 0 reaches the session through a ConfigCallback and sends a version
 * negotiation message that offers version 1. Every other kind treats the target as the session
 * itself, clears its server bean and drops the stored channel handler context.
 */
package com.motorola.mobiledesktop;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FutureCompletionListener implements GenericFutureListener {
   // 0: the channel was opened, 1 and others: the channel was closed
   public final int kind;
   public final Object target;

   public FutureCompletionListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void operationComplete(Future future) {
      Object holder = this.target;
      switch(this.kind) {
         case 0:
            // In this branch the target is a ConfigCallback that wraps the session. The default
            // branch instead casts the target straight to ShareFileSession.
            ShareFileSession session = (ShareFileSession)((ConfigCallback)holder).target;
            ConnectEventHandler handler = session.taskQueue;
            JsonMessageHandler worker = session.messageHandler;
            TraceLog.info("kf6", "onCompleteOpen");
            JSONObject message = new JSONObject();

            try {
               JSONArray versions = new JSONArray();
               versions.put(1);
               message.put("versions", versions);
               message.put("version", 1);
               ConfigCallback state = (ConfigCallback)handler.value;
               // The message is sent only when the task queue holds a ConfigCallback. Otherwise
               // the listener returns and sends nothing.
               if (state != null) {
                  String event = worker.createEvent("versionNegotiation", message).toString();
                  ((ShareFileSession)state.target).sendMessage(event);
                  return;
               }
            } catch (JSONException e) {
               // A JSON failure is logged and swallowed, so the future's caller sees no error.
               TraceLog.error(e, "kf6", "");
            }

            return;
         default:
            ((ShareFileSession)holder).serverBean.clear();
            ((ShareFileSession)holder).serverBean.setCurChannelHandlerContext(null);
      }
   }
}
