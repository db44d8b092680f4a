/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: a
 * file of a project.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile {

	boolean exists();

	void delete(boolean force, IProgressMonitor monitor) throws CoreException;

	/** The file's place in the file system. */
	IPath getLocation();
}
