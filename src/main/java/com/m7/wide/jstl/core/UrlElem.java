/*
 * URL tag element that exposes its value attribute as the URL value required by UrlRewriteElem.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.UrlRewriteElem;

public class UrlElem
  extends TagElem
  implements UrlRewriteElem
{
  public static final String VALUE_ATTR = "value";
  
  public UrlElem(Document doc)
  {
    super(doc);
  }
  
  public AttributeValue getUrlValue()
  {
    return getAttributeValue(VALUE_ATTR);
  }
}
