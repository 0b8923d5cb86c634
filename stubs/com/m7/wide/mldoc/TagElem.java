// Stand-in for the host IDE's class: a tag of a page.
package com.m7.wide.mldoc;

public class TagElem extends DocumentElement
{
    public TagElem(Document doc)
    {
        super(doc, 3, null);
    }
}
