// Stand-in for the host IDE's class: the base of web app plug-ins.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.DocumentBinder;

public class DefaultWebAppPlugin implements WebAppPlugin
{
    private final WebApp mWebApp;

    public DefaultWebAppPlugin(WebAppPluginMetaData metaData, WebApp webApp)
    {
        mWebApp = webApp;
    }

    public WebApp getWebApp()
    {
        return mWebApp;
    }

    public void configurationChanged()
    {
    }

    /** No binder for the document type. */
    public DocumentBinder getDocBinder(String docType)
    {
        return null;
    }
}
