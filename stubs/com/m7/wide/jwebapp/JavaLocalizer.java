// Stand-in for the host IDE's class: the base of localizers of Java web apps.
package com.m7.wide.jwebapp;

import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.WebAppPlugin;

public abstract class JavaLocalizer implements Localizer
{
    private final WebAppPlugin mPlugin;

    public JavaLocalizer(WebAppPlugin plugin)
    {
        mPlugin = plugin;
    }

    public WebAppPlugin getPlugin()
    {
        return mPlugin;
    }
}
