// Stand-in for the host IDE's interface: a plug-in of a web app.
package com.m7.wide.webapp;

public interface WebAppPlugin
{
    WebApp getWebApp();

    void configurationChanged();
}
