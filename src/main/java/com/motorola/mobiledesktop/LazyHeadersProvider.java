/*
 * Builds the shared HEADERS value once, when the interface is initialized, through
 * createLazyHeaders.
 */
package com.motorola.mobiledesktop;

public interface LazyHeadersProvider {
   te5 HEADERS = createLazyHeaders();

   static te5 createLazyHeaders() {
      HeadersBuilder builder = new HeadersBuilder();
      builder.headers = HeadersBuilder.DEFAULT_HEADERS;
      return new te5();
   }
}
