package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

/**
 * The MCP tools/list request (params: an optional page cursor). equals and hashCode use only
 * params, so two requests that differ only in method compare equal.
 */
@CustomSerializer
public final class ListToolsRequest implements Request {
   public final PaginatedRequestParams params;
   public final SubscribeMethod method;
   public static final Companion Companion = new Companion();

   @Override
   public final RequestParams getParams() {
      return this.params;
   }

   @Override
   public final SubscribeMethod getMethod() {
      return this.method;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ListToolsRequest)) {
         return false;
      } else {
         ListToolsRequest request = (ListToolsRequest)other;
         if (!Intrinsics.areEqual(this.params, request.params)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = 0;
      PaginatedRequestParams params = this.params;
      if (params != null) {
         hash = params.hashCode();
      }

      return hash;
   }

   @Override
   public final String toString() {
      return "ListToolsRequest(params=" + this.params + ")";
   }

   /**
    * With no arguments, params is null and method defaults to ToolsList.
    */
   public ListToolsRequest() {
      this.params = null;
      this.method = RequestMethods.ToolsList;
   }

   // Bits of seen mark which fields were present when deserialized.
   public ListToolsRequest(int seen, PaginatedRequestParams params, SubscribeMethod method) {
      if ((seen & 1) == 0) {
         this.params = null;
      } else {
         this.params = params;
      }

      // A missing method bit falls back to ToolsList, matching the no-arg constructor.
      if ((seen & 2) == 0) {
         this.method = RequestMethods.ToolsList;
      } else {
         this.method = method;
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public final KSerializer serializer() {
         return ListToolsRequestSerializer.INSTANCE;
      }
   }
}
