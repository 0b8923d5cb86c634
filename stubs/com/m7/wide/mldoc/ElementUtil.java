// Stand-in for the host IDE's class: element helpers.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ExpressionElem;

public class ElementUtil
{
    /** The attribute's literal value; null when it is missing or an expression. */
    public static String getFixedAttrValue(DocumentElement elem, String name)
    {
        AttributeValue value = elem.getAttributeValue(name);
        return value == null || value.getDocElement() instanceof ExpressionElem
                ? null : value.getString();
    }

    public static String qualifiedTagName(DocumentElement elem)
    {
        return elem.getTagPrefix() == null ? elem.getTagName()
                : elem.getTagPrefix() + ':' + elem.getTagName();
    }

    /** Appends the child, to be written with an end tag. */
    public static void appendEndedTag(DocumentElement parent, DocumentElement child)
    {
        parent.appendChild(child);
        child.mSelfClosed = false;
        child.mEnded = true;
    }
}
