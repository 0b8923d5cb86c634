// Stand-in for the host IDE's class: string helpers.
package com.m7.util;

public class StringUtil
{
    /** Cuts the text to at most max characters, marking a cut with "...". */
    public static String truncate(String s, int max)
    {
        return s.length() <= max ? s : s.substring(0, max) + "...";
    }
}
