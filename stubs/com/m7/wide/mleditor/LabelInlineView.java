// Stand-in for the host IDE's class: a tag shown as a label in the design view.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class LabelInlineView
{
    private final DocumentElement mElement;

    public LabelInlineView(DocumentElement elem, LineView parentView)
    {
        mElement = elem;
    }

    public DocumentElement getElement()
    {
        return mElement;
    }

    /** The tag's name. */
    public String getLabelText()
    {
        return mElement.getTagName();
    }
}
