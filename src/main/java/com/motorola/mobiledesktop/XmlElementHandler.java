/*
 * Base callbacks for an XML parse that subclasses override selectively. Every event hook does
 * nothing by default, and shouldContinue returns true.
 */
package com.motorola.mobiledesktop;

import org.xml.sax.Attributes;

public abstract class XmlElementHandler {
  public void onCharacters(ParseContext context, char[] ch, int start, int length) {
  }


  public void onEndDocument(ParseContext context) {
  }


  public void onStartElement(ParseContext context, Attributes attributes) {
  }


  public boolean shouldContinue(ParseContext context) {
    return true;
  }
}
