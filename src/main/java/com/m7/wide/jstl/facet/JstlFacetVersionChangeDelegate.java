/*
 * Handles a JSTL facet version change. It runs the superclass library update on a sub-monitor,
 * then calls FacetInstallUtil.facetVersionChanged and reports progress.
 */
package com.m7.wide.jstl.facet;

import com.bea.workshop.common.wtp.java.core.libprov.LibrariesFacetVersionChangeDelegate;
import com.m7.wide.jsp.facet.FacetInstallUtil;
import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class JstlFacetVersionChangeDelegate
  extends LibrariesFacetVersionChangeDelegate
  implements IDelegate
{
  public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
    throws CoreException
  {
    monitor.beginTask("", 1);
    monitor.setTaskName(JstlResourceUtil.getInstance().getMessage(
      ResourceKeys.facetBaseName(), "facet.configuring"));
    super.execute(project, fv, config, new SubProgressMonitor(monitor, 1));
    // finally closes the monitor even if facetVersionChanged throws.
    try
    {
      FacetInstallUtil.facetVersionChanged(project);
      monitor.worked(1);
    }
    finally
    {
      monitor.done();
    }
  }
}
