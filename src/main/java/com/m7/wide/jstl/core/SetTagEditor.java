/*
 * Edits a set tag through a bean-property picker bound to the "_targetProperty" field and turns
 * the picked reference back into target and property attributes. createFieldEditor seeds the
 * picker from SetElem.getValueRef. getAttributeValue converts the picker's current reference into
 * an element attribute value. getEditedAttrValues writes target and property and clears var and
 * scope when the picker is enabled, and clears target and property otherwise.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.jstudio.bind.PropertyFilter;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.BeanPropAttrEditor;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.webapp.ValueReference;

import java.util.Map;

public class SetTagEditor
  extends DefaultTagEditor
{
  private static final String TARGET_PROP_FIELD = "_targetProperty";
  
  public SetTagEditor(DocumentElement elem, TagEditInfo editInfo)
  {
    super(elem, editInfo);
  }
  
  protected AttrEditor createFieldEditor(TagAttribute ta)
  {
    if (ta.getName().equals(TARGET_PROP_FIELD))
    {
      SetElem elem = (SetElem)getElement();
      
      BeanPropAttrEditor attrEditor = new BeanPropAttrEditor(elem, ta);
      attrEditor.setValueRef(elem.getValueRef());
      attrEditor.setFilter(new PropertyFilter());
      
      return attrEditor;
    }
    return super.createFieldEditor(ta);
  }
  
  protected AttributeValue getAttributeValue(String name)
  {
    if (name.equals(TARGET_PROP_FIELD))
    {
      BeanPropAttrEditor attrEditor = (BeanPropAttrEditor)
        getAttrEditor(name);
      
      ValueReference valueRef = attrEditor.getValueRef();
      // With nothing picked this returns null instead of falling through to the superclass.
      if (valueRef == null) {
        return null;
      }
      DocumentElement valRefElem = BindingUtil.createValRefElem(
        valueRef, 
        getElement().getDocument(), getElement());
      
      assert (valRefElem != null);
      if (valRefElem != null) {
        return AttrValueUtil.newElemAttrValue(valRefElem);
      }
    }
    return super.getAttributeValue(name);
  }
  
  protected Map getEditedAttrValues()
  {
    Map map = super.getEditedAttrValues();
    
    // The cast relies on createFieldEditor having built a BeanPropAttrEditor for this field.
    BeanPropAttrEditor targetPropEditor = (BeanPropAttrEditor)
      getAttrEditor(TARGET_PROP_FIELD);
    if (targetPropEditor.isEnabled())
    {
      ValueReference valueRef = targetPropEditor.getValueRef();
      // An enabled picker with no selection leaves the map exactly as the superclass built it.
      if (valueRef == null) {
        return map;
      }
      // var and scope are removed because the tag now writes to a target property instead.
      map.put(SetElem.VAR_ATTR, null);
      map.put(SetElem.SCOPE_ATTR, null);
      
      String target = valueRef.getVariable().getName();
      String property = valueRef.getFieldName();
      if (property != null)
      {
        // Example: variable user with field "address.city" gives target "user.address" and
        // property "city", so target becomes "${user.address}". A field with no dot, such as
        // "name", stays the property and the target stays "user".
        int lastDotIndex = property.lastIndexOf('.');
        if (lastDotIndex > 0)
        {
          target = target + "." + 
            property.substring(0, lastDotIndex);
          property = property.substring(lastDotIndex + 1);
        }
        map.put(SetElem.PROPERTY_ATTR, new AttributeValue(property));
      }
      target = "${" + target + "}";
      map.put(SetElem.TARGET_ATTR, AttrValueUtil.newAttrValue(
        getElement(), SetElem.TARGET_ATTR, target, true));
    }
    else
    {
      // A disabled picker removes both target attributes.
      map.put(SetElem.TARGET_ATTR, null);
      map.put(SetElem.PROPERTY_ATTR, null);
    }
    return map;
  }
}
