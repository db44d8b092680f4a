/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: the
 * workspace, which runs changes to its resources.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspace {

	void run(IWorkspaceRunnable runnable, IProgressMonitor monitor) throws CoreException;

	IWorkspaceRoot getRoot();
}
