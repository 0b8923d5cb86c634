// Stand-in for the host IDE's class: a loop tag whose items have no declared type.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;

public abstract class UntypedIterateElem extends IterateElem
{
    public UntypedIterateElem(Document doc)
    {
        super(doc);
    }
}
