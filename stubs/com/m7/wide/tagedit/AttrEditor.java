// Stand-in for the host IDE's interface: the field that edits one attribute in a tag editor.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.AttributeValue;

import javax.swing.JComponent;

public interface AttrEditor
{
    JComponent getComponent();

    /** The edited value; null when the field is empty. */
    AttributeValue getAttributeValue();

    void setAttributeValue(AttributeValue value);

    boolean isEnabled();
}
