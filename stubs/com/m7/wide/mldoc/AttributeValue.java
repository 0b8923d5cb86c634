// Stand-in for the host IDE's class: the value of a tag's attribute.
package com.m7.wide.mldoc;

public class AttributeValue
{
    private final String mString;
    private final DocumentElement mDocElement;

    public AttributeValue(String string)
    {
        this(string, null);
    }

    AttributeValue(String string, DocumentElement docElement)
    {
        mString = string;
        mDocElement = docElement;
    }

    /** The value as written on the page. */
    public String getString()
    {
        return mString;
    }

    /** The expression element of a ${...} or <%= ... %> value; null for a literal. */
    public DocumentElement getDocElement()
    {
        return mDocElement;
    }
}
