package com.m7.wide.jstl.core;

import com.m7.wide.mldoc.Document;

/**
 * OTHERWISE element of the JSTL core library.
 */
public class OtherwiseElem extends ChooseChildElem
{
    /** Tag name. */
    public static final String TAG_NAME = "OTHERWISE";

    /**
     * Parent checking comes from ChooseChildElem; ChooseElem checks position and count.
     */
    public OtherwiseElem(Document doc)
    {
        super(doc);
    }
}
