// Stand-in for the host IDE's class: a tag that includes another page.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public abstract class IncludeElem extends TagElem
{
    public IncludeElem(Document doc)
    {
        super(doc);
    }

    /** The URI of the included page; null when none is followed. */
    public abstract String getIncludeUri();

    public abstract boolean isPageInclude();
}
