// Stand-in for the host IDE's class: makes the page elements that bind to data.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.ValueReference;

public class BindingUtil
{
    /** An EL expression of the reference. */
    public static DocumentElement createValRefElem(ValueReference valRef, Document doc,
                                                   DocumentElement elem)
    {
        return new ExpressionElem(doc, "${" + valRef + "}");
    }
}
