// Stand-in for the host IDE's class: a Java web app with its deployment descriptor.
package com.m7.wide.jwebapp;

import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebApp;

import java.io.File;

public class JavaWebApp extends WebApp
{
    private final WebAppConfigDoc mAppConfig;

    public JavaWebApp(WebProject project, File contentFolder)
    {
        super(project, contentFolder);
        mAppConfig = new WebAppConfigDoc(new File(contentFolder, "WEB-INF/web.xml"));
    }

    /** Whether WEB-INF/classes or a jar of WEB-INF/lib holds the class. */
    public boolean hasClass(String className)
    {
        return getClassLoader().getResource(className.replace('.', '/') + ".class") != null;
    }

    public WebAppConfigDoc getAppConfig()
    {
        return mAppConfig;
    }
}
