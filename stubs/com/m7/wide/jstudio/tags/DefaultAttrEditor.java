// Stand-in for the host IDE's class: an attribute field; a list of choices when the attribute has
// an enumeration of values, a text field otherwise.
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class DefaultAttrEditor implements AttrEditor
{
    private final DocumentElement mElem;
    private final TagAttribute mAttr;
    private final JComponent mComponent;

    public DefaultAttrEditor(DocumentElement elem, TagAttribute ta)
    {
        mElem = elem;
        mAttr = ta;
        Collection values = getEnumeration();
        if (values == null)
            mComponent = new JTextField(20);
        else
        {
            JComboBox<Object> choices = new JComboBox<>(values.toArray());
            choices.setEditable(true);
            mComponent = choices;
        }
        mComponent.setName(ta.getName());
    }

    /** The values to choose from: true and false for a boolean attribute, else none. */
    public Collection getEnumeration()
    {
        return "boolean".equals(mAttr.getType()) ? Arrays.asList("true", "false") : null;
    }

    protected DocumentElement getElement()
    {
        return mElem;
    }

    public JComponent getComponent()
    {
        return mComponent;
    }

    protected String getText()
    {
        Object text = mComponent instanceof JTextField ? ((JTextField)mComponent).getText()
                : ((JComboBox)mComponent).getEditor().getItem();
        return text == null ? "" : text.toString();
    }

    protected void setText(String text)
    {
        if (mComponent instanceof JTextField)
            ((JTextField)mComponent).setText(text);
        else
            ((JComboBox)mComponent).setSelectedItem(text);
    }

    public AttributeValue getAttributeValue()
    {
        String text = getText();
        return text.isEmpty() ? null : AttrValueUtil.newAttrValue(mElem, mAttr.getName(), text, true);
    }

    public void setAttributeValue(AttributeValue value)
    {
        setText(value == null ? "" : value.getString());
    }

    public boolean isEnabled()
    {
        return mComponent.isEnabled();
    }
}
