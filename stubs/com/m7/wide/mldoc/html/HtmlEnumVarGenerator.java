// Stand-in for the host IDE's class: generates a loop over an enumerable reference.
package com.m7.wide.mldoc.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.IterateElem;
import com.m7.wide.webapp.ValueReference;

public class HtmlEnumVarGenerator
{
    private final IterateElem mIterateElem;
    private final String mDisplayName;

    public HtmlEnumVarGenerator(Document document, IterateElem iterateElem, String displayName)
    {
        mIterateElem = iterateElem;
        mDisplayName = displayName;
    }

    public String getDisplayName()
    {
        return mDisplayName;
    }

    /** The loop over the reference, with the iteration variable item. */
    public DocFragmentElem generate(ValueReference valRef)
    {
        mIterateElem.setEnumValRef(valRef);
        mIterateElem.setAttributeValue(mIterateElem.getIterVarNameAttr(), new AttributeValue("item"));
        return new DocFragmentElem(mIterateElem);
    }
}
