/*
 * When branch of a choose tag. setTest stores the given text as the test attribute, or passes a
 * null value when given null.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;

public class WhenElem
  extends ChooseChildElem
{
  public static final String TAG_NAME = "when";
  public static final String TEST_ATTR = "test";
  
  public WhenElem(Document doc)
  {
    super(doc);
  }
  
  public void setTest(String test)
  {
    AttributeValue av = test != null ? new AttributeValue(test) : null;
    setAttributeValue(TEST_ATTR, av);
  }
}
