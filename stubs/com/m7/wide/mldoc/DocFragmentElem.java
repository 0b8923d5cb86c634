// Stand-in for the host IDE's class: an element that the host inserts into a page.
package com.m7.wide.mldoc;

public class DocFragmentElem
{
    private final DocumentElement mElement;

    public DocFragmentElem(DocumentElement element)
    {
        mElement = element;
    }

    public DocumentElement getElement()
    {
        return mElement;
    }
}
