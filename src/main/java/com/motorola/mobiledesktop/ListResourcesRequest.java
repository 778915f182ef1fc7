/*
 * A resources-list request that carries optional pagination params and a method defaulting to
 * RequestMethods.ResourcesList. Its serializer comes from Companion. The seen-mask constructor
 * fills each absent field with the same default the no-argument constructor uses.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class ListResourcesRequest implements Request {
   public final PaginatedRequestParams params;
   public final SubscribeMethod method;
   public static final SerializerProvider Companion = new SerializerProvider();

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
      } else if (!(other instanceof ListResourcesRequest)) {
         return false;
      } else {
         ListResourcesRequest request = (ListResourcesRequest)other;
         // Equality and hashCode use only params, so two requests that differ only in method
         // compare equal and hash alike.
         if (!Intrinsics.areEqual(this.params, request.params)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null params hashes to 0, which agrees with areEqual treating two nulls as equal.
      int hash = 0;
      PaginatedRequestParams params = this.params;
      if (params != null) {
         hash = params.hashCode();
      }

      return hash;
   }

   @Override
   public final String toString() {
      return "ListResourcesRequest(params=" + this.params + ")";
   }

   public ListResourcesRequest() {
      this.params = null;
      this.method = RequestMethods.ResourcesList;
   }

   // Bits of seen mark which fields were present when deserialized.
   public ListResourcesRequest(int seen, PaginatedRequestParams params, SubscribeMethod method) {
      if ((seen & 1) == 0) {
         this.params = null;
      } else {
         this.params = params;
      }

      // Example: seen = 1 keeps the given params but replaces method with ResourcesList, while
      // seen = 3 keeps both arguments.
      if ((seen & 2) == 0) {
         this.method = RequestMethods.ResourcesList;
      } else {
         this.method = method;
      }

   }
}
