/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: the
 * workspace and its root, a folder of the file system.
 */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

class Workspace implements IWorkspace, IWorkspaceRoot {

	private final File root;

	Workspace(String root) {
		this.root = new File(root);
	}

	public void run(IWorkspaceRunnable runnable, IProgressMonitor monitor) throws CoreException {
		runnable.run(monitor);
	}

	public IWorkspaceRoot getRoot() {
		return this;
	}

	public IProject getProject(String name) {
		return new Resource(new File(root, name));
	}
}
