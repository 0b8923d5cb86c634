// Stand-in for the host IDE's class: tells listeners when the IDE writes a file.
package com.m7.wide;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileChangeNotifier
{
    public static final int CHANGED = 1;

    public interface ChangeListener
    {
        void fileChanged(URL url, int changeKind);
    }

    private static final List<Object[]> sTracked = new ArrayList<>();

    public static synchronized void track(URL url, ChangeListener listener)
    {
        sTracked.add(new Object[] { url.toString(), listener });
    }

    /** Called by the host after it wrote the file. */
    public static synchronized void fireChanged(URL url, int changeKind)
    {
        for (Object[] entry : sTracked)
            if (entry[0].equals(url.toString()))
                ((ChangeListener)entry[1]).fileChanged(url, changeKind);
    }
}
