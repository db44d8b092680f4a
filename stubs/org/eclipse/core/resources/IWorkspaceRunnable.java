/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: a
 * change to the workspace's resources.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspaceRunnable {

	void run(IProgressMonitor monitor) throws CoreException;
}
