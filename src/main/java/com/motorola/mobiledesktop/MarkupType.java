/*
 * Names three kinds of markup: comment, hyperlink and merge.
 */
package com.motorola.mobiledesktop;

public enum MarkupType {
   COMMENT,
   HYPERLINK,
   MERGE;
}
