// Stand-in for the host IDE's class: a web project, with one web app in WebContent/.
package com.m7.wide.project;

import com.m7.wide.jwebapp.JavaWebApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public class WebProject
{
    private static final Map<File, WebProject> sProjects = new HashMap<>();

    private final IProject mProject;
    private final JavaWebApp mWebApp;

    private WebProject(IProject project)
    {
        mProject = project;
        mWebApp = new JavaWebApp(this, new File(getProjectFolder(), "WebContent"));
    }

    /** The IDE's one web project for the project's folder. */
    public static synchronized WebProject getWebProject(IProject project)
    {
        return sProjects.computeIfAbsent(project.getLocation().toFile(),
                folder -> new WebProject(project));
    }

    public IProject getProject()
    {
        return mProject;
    }

    public File getProjectFolder()
    {
        return mProject.getLocation().toFile();
    }

    public JavaWebApp getWebApp(int index)
    {
        return mWebApp;
    }
}
