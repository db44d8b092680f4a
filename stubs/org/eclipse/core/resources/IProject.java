/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: a
 * project of the workspace.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject {

	boolean exists();

	void create(IProgressMonitor monitor) throws CoreException;

	void open(IProgressMonitor monitor) throws CoreException;

	IFile getFile(String path);

	IFolder getFolder(String path);
}
