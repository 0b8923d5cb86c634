/*
 * Default attribute editor that overrides getEnumeration to return null instead of any enumerated
 * values.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;

import java.util.Collection;

public class TestAttrEditor
  extends DefaultAttrEditor
{
  public TestAttrEditor(DocumentElement elem, TagAttribute ta)
  {
    super(elem, ta);
  }
  
  public Collection getEnumeration()
  {
    return null;
  }
}
