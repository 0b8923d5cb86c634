// Stand-in for the host IDE's class: a preference page of a library, shown as text.
package com.m7.wide.eclipse.library;

public abstract class WsLibraryPreferencePage
{
    protected abstract WsLibraryConfig getPropertiesConfig();

    /** What the page shows. */
    public String getText()
    {
        WsLibraryConfig config = getPropertiesConfig();
        if (config == null)
            return "No library configuration.";
        return config.mLabel + "\nLibrary: " + config.mLibrary.getProperty("name") + " ("
                + config.mJarlib + ")\nDownload location: " + config.mScratch;
    }
}
