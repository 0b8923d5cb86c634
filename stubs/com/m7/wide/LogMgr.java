// Stand-in for the host IDE's class: the log, printed to standard error.
package com.m7.wide;

public class LogMgr
{
    private static final LogMgr UNHANDLED = new LogMgr();

    public static LogMgr getUnhandledExceptionLogger()
    {
        return UNHANDLED;
    }

    public void warn(String where, Throwable ex)
    {
        System.err.println("WARNING " + where + ": " + ex.getMessage());
    }
}
