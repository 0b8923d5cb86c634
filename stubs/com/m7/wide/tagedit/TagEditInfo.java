// Stand-in for the host IDE's class: what the host tells a tag editor.
package com.m7.wide.tagedit;

public class TagEditInfo
{
    private final String mHelpId;

    public TagEditInfo(String helpId)
    {
        mHelpId = helpId;
    }

    public String getHelpId()
    {
        return mHelpId;
    }
}
