/*
 * Models a JSTL set tag in a document and derives from its attributes either a declared page
 * variable or a reference to the bean property it writes. getVariable and getValueRef each compute
 * their result once and cache it behind a flag. invalidateCache clears both caches, so the next
 * call recomputes from the current attributes. validate reports at most one problem with the var,
 * target and property combination before the superclass checks run.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.mldoc.elemkit.VarDeclarationElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.List;

public class SetElem
  extends TagElem
  implements VarDeclarationElem
{
  /**
   * Cached results of getVariable and getValueRef. The matching flag tells a null meaning "not yet
   * computed" apart from a null meaning "computed, nothing there".
   */
  private Variable mVar;
  private ValueReference mValRef;
  private boolean mVarComputed;
  private boolean mValRefComputed;
  
  public static final String VAR_ATTR = "var";
  public static final String SCOPE_ATTR = "scope";
  public static final String TARGET_ATTR = "target";
  public static final String PROPERTY_ATTR = "property";
  public static final String VALUE_ATTR = "value";
  
  public SetElem(Document doc)
  {
    super(doc);
  }
  
  public int getCountVariables()
  {
    // Only index 0 exists, so the count is 1 when a variable is declared and 0 otherwise.
    return getVariable(0) != null ? 1 : 0;
  }
  
  public Variable getVariable(int index)
  {
    assert (index == 0);
    if (mVarComputed) {
      return mVar;
    }
    mVar = null;
    // The flag is set before any early return, so a missing var name or an empty body is also
    // cached as null.
    mVarComputed = true;
    
    String varName = ElementUtil.getFixedAttrValue(
      this, VAR_ATTR);
    if (varName == null) {
      return null;
    }
    DataType varType;
    
    AttributeValue value = getAttributeValue(VALUE_ATTR);
    // The type is chosen as follows: a value that resolves to a reference takes that reference's
    // type, an unresolved expression gets the unspecified type, and any other value is typed as
    // String.
    if (value != null)
    {
      ValueReference valRef = AttrValueUtil.getAttrValueRef(value, this);
      if (valRef != null) {
        varType = valRef.getType();
      } else if (value.getDocElement() instanceof ExpressionElem) {
        varType = DataType.getUnspecifiedType();
      } else {
        varType = getDocument().getWebApp().getDataType(
          String.class.getName(), null);
      }
    }
    else
    {
      // With no value attribute and no body children nothing is assigned, so no variable is
      // declared.
      if (getChildrenCount() == 0) {
        return null;
      }
      varType = getDocument().getWebApp().getDataType(
        String.class.getName(), null);
    }
    int scope = Variable.scopeFromStr(ElementUtil.getFixedAttrValue(this, SCOPE_ATTR));
    
    this.mVar = new Variable(varName, varType, scope);
    mVar.setScriptable(false);
    return mVar;
  }
  
  public ValueReference getValueRef()
  {
    if (mValRefComputed) {
      return mValRef;
    }
    mValRef = null;
    mValRefComputed = true;
    
    AttributeValue target = getAttributeValue(TARGET_ATTR);
    if (target == null) {
      return null;
    }
    ValueReference targetValRef = AttrValueUtil.getAttrValueRef(target, this);
    if (targetValRef == null) {
      return null;
    }
    String property = ElementUtil.getFixedAttrValue(this, PROPERTY_ATTR);
    
    // For example, a target resolving to variable user with field "address" and property "city"
    // yields user with "address.city". With no property it yields just "address". With no field,
    // the property is used as it stands, possibly null.
    String fieldName = targetValRef.getFieldName();
    if (fieldName != null) {
      if (property != null) {
        property = fieldName + "." + property;
      } else {
        property = fieldName;
      }
    }
    mValRef = new ValueReference(
      targetValRef.getVariable(), property);
    return mValRef;
  }
  
  public void validate(List errors)
  {
    String errorKey = null;
    // The target rules apply only when var is empty. They are checked in order, so only the first
    // failure is reported.
    if (AttrValueUtil.getNonEmptyAttrValue(this, VAR_ATTR) == null)
    {
      AttributeValue target = AttrValueUtil.getNonEmptyAttrValue(this, TARGET_ATTR);
      if (target == null)
      {
        errorKey = "set.invalid";
      }
      else if (AttrValueUtil.getNonEmptyAttrValue(this, PROPERTY_ATTR) == null)
      {
        errorKey = "set.missingProperty";
      }
      else if (AttrValueUtil.getAttrValueRef(target, this) == null && !(target.getDocElement() instanceof ExpressionElem))
      {
        errorKey = "set.invalidTarget";
      }
    }
    if (errorKey != null) {
      errors.add(new ElementMessage(this, 
        JstlResourceUtil.getInstance().getMessage(
        ResourceKeys.coreBaseName(), errorKey), 
        ElementMessage.WANNABE_ERROR));
    }
    super.validate(errors);
  }
  
  protected void invalidateCache(boolean invalidateAttrValuesCache)
  {
    // Both flags and values are reset before the superclass clears its own caches.
    mVarComputed = false;
    mValRefComputed = false;
    mVar = null;
    mValRef = null;
    
    super.invalidateCache(invalidateAttrValuesCache);
  }
}
