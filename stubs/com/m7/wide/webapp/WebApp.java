// Stand-in for the host IDE's class: a web app, its content folder, classes and plug-ins.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.project.WebProject;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public class WebApp
{
    private final WebProject mProject;
    private final File mContentFolder;
    private final Map<String, WebAppPlugin> mPlugins = new LinkedHashMap<>();

    public WebApp(WebProject project, File contentFolder)
    {
        mProject = project;
        mContentFolder = contentFolder;
    }

    public IProject getProject()
    {
        return mProject.getProject();
    }

    /** The folder of the pages, WEB-INF within it. */
    public File getContentFolder()
    {
        return mContentFolder;
    }

    /** The web app's one plug-in of the type, created on first use. */
    public synchronized WebAppPlugin getPlugin(String type)
    {
        return mPlugins.computeIfAbsent(type,
                t -> WebAppPluginMetaData.getMetaDataByType(t).createPlugin(this));
    }

    public synchronized Collection<WebAppPlugin> getPlugins()
    {
        return new ArrayList<>(mPlugins.values());
    }

    /** The type of the class, from the web app's classes or the JDK's; unspecified if neither has it. */
    public DataType getDataType(String className, Document referrerDoc)
    {
        try
        {
            return new DataType(Class.forName(className, false, getClassLoader()));
        }
        catch (ClassNotFoundException | LinkageError ex)
        {
            return DataType.getUnspecifiedType();
        }
    }

    /** Loads from WEB-INF/classes and the jars of WEB-INF/lib, after the JDK. */
    protected ClassLoader getClassLoader()
    {
        List<URL> urls = new ArrayList<>();
        try
        {
            urls.add(new File(mContentFolder, "WEB-INF/classes/").toURI().toURL());
            File[] jars = new File(mContentFolder, "WEB-INF/lib").listFiles(
                    (dir, name) -> name.endsWith(".jar"));
            if (jars != null)
                for (File jar : jars)
                    urls.add(jar.toURI().toURL());
        }
        catch (MalformedURLException ex)
        {
            throw new IllegalStateException(ex);
        }
        return new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
    }
}
