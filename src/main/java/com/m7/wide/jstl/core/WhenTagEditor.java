/*
 * When a when tag is inserted, presets its test attribute to an empty expression and returns the
 * element wrapped in a fragment.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class WhenTagEditor
  extends DefaultTagEditor
{
  public WhenTagEditor(DocumentElement elem, TagEditInfo editInfo)
  {
    super(elem, editInfo);
  }
  
  public DocFragmentElem getInsertFragment()
  {
    DocumentElement elem = getElement();
    // This changes the edited element itself before it is wrapped, so the fragment carries the
    // "${}" test.
    elem.setAttributeValue(WhenElem.TEST_ATTR, new AttributeValue("${}"));
    return new DocFragmentElem(elem);
  }
}
