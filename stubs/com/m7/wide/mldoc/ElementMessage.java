// Stand-in for the host IDE's class: a validation message on an element.
package com.m7.wide.mldoc;

public class ElementMessage
{
    public static final int WANNABE_ERROR = 2;

    private final DocumentElement mElement;
    private final String mMessage;

    public ElementMessage(DocumentElement element, String message, int severity)
    {
        mElement = element;
        mMessage = message;
    }

    /** The message with its line and tag. */
    public String toString()
    {
        return "line " + mElement.getLine() + " <" + ElementUtil.qualifiedTagName(mElement) + ">: " + mMessage;
    }
}
