// Stand-in for the host IDE's class: a ${...} or <%= ... %> expression.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;

public class ExpressionElem extends DocumentElement
{
    public ExpressionElem(Document doc, String text)
    {
        super(doc, 7, text);
    }
}
