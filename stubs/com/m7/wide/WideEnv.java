// Stand-in for the host IDE's class: the environment of the running IDE.
package com.m7.wide;

import java.io.File;

public class WideEnv
{
    private static final WideEnv ENV = new WideEnv();

    public static WideEnv getEnv()
    {
        return ENV;
    }

    /** The IDE's scratch folder, wide/ in the temporary folder. */
    public File getScratchFolder()
    {
        return new File(System.getProperty("java.io.tmpdir"), "wide");
    }

    /** The workspace refresh after files changed on disk; nothing to refresh here. */
    public void refreshPath(File path)
    {
    }
}
