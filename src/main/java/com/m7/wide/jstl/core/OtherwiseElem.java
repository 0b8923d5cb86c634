package com.m7.wide.jstl.core;

import com.m7.wide.mldoc.Document;

/**
 * The &lt;c:otherwise&gt; element of the JSTL core library.
 */
public class OtherwiseElem extends ChooseChildElem
{
    /** Tag name. */
    public static final String TAG_NAME = "otherwise";

    /**
     * Parent checking comes from ChooseChildElem; ChooseElem checks position and count.
     */
    public OtherwiseElem(Document doc)
    {
        super(doc);
    }
}
