// Stand-in for the host IDE's class: a field for a reference to a bean property, such as
// bean.a.b, resolved against the page's variables.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.bind.PropertyFilter;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.webapp.ValueReference;

public class BeanPropAttrEditor extends DefaultAttrEditor
{
    public BeanPropAttrEditor(DocumentElement elem, TagAttribute ta)
    {
        super(elem, ta);
    }

    public void setFilter(PropertyFilter filter)
    {
    }

    public void setValueRef(ValueReference valueRef)
    {
        setText(valueRef == null ? "" : valueRef.toString());
    }

    /** The reference given in the field, with or without ${}; null when empty or unknown. */
    public ValueReference getValueRef()
    {
        String ref = getText().replaceAll("^\\s*\\$\\{|\\}\\s*$", "").trim();
        return ref.isEmpty() ? null : getElement().getDocument().getValueRef(ref, getElement());
    }
}
