// Stand-in for the host IDE's class: a library of jars described by a .jarlib properties file.
package com.m7.wide.eclipse.library;

import com.m7.wide.ConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WsLibraryConfig
{
    final File mJarlib;
    final Properties mLibrary = new Properties();
    File mScratch;
    String mLabel;

    public WsLibraryConfig(File jarlib, String managerName) throws ConfigException
    {
        mJarlib = jarlib;
        try (InputStream in = new FileInputStream(jarlib))
        {
            mLibrary.load(in);
        }
        catch (IOException ex)
        {
            throw new ConfigException("cannot read the library descriptor " + jarlib, ex);
        }
    }

    public void setDownloadScratchLocation(File scratch)
    {
        mScratch = scratch;
    }

    public void setLibraryLabel(String label)
    {
        mLabel = label;
    }
}
