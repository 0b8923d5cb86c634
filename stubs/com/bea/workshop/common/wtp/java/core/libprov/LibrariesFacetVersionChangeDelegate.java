// Stand-in for the host IDE's class: the library provisioning of a facet, which has nothing
// to provision here and only reports its unit of progress.
package com.bea.workshop.common.wtp.java.core.libprov;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class LibrariesFacetVersionChangeDelegate
{
    public void execute(IProject project, IProjectFacetVersion fv, Object config,
                        IProgressMonitor monitor) throws CoreException
    {
        monitor.beginTask("", 1);
        monitor.worked(1);
        monitor.done();
    }
}
