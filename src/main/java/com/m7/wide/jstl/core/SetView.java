/*
 * Labels a set tag inline by appending its operand in parentheses to the base label. The operand
 * is the declared variable's name, or else the string form of the target reference.
 */
package com.m7.wide.jstl.core;

import com.m7.util.StringUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

public class SetView
  extends LabelInlineView
{
  public SetView(DocumentElement elem, LineView parentView)
  {
    super(elem, parentView);
  }
  
  public String getLabelText()
  {
    SetElem elem = (SetElem)getElement();
    
    String labelText = super.getLabelText();
    String operand = null;
    
    // A declared var takes precedence over a target reference.
    Variable var = elem.getVariable(0);
    if (var != null)
    {
      operand = var.getName();
    }
    else
    {
      ValueReference valRef = elem.getValueRef();
      if (valRef != null) {
        operand = valRef.toString();
      }
    }
    // With neither a var nor a target, the base label is shown unchanged.
    if (operand == null) {
      return labelText;
    }
    String valueStr = null;
    
    // Example: base label "set" with variable count gives "set (count)".
    StringBuffer buffer = new StringBuffer(labelText);
    buffer.append(" (");
    buffer.append(operand);
    if (valueStr != null)
    {
      buffer.append(", ");
      buffer.append(StringUtil.truncate(valueStr, 20));
    }
    buffer.append(')');
    
    return buffer.toString();
  }
}
