/*
 * Three extra CopyOption constants for copy calls that accept options beyond the standard ones.
 */
package com.motorola.mobiledesktop;

import java.nio.file.CopyOption;

public enum CopyFlag implements CopyOption {
   RECURSIVE,
   NOSPAN_FILESTORES,
   DEEP_COPY;

   private CopyFlag() {}
}
