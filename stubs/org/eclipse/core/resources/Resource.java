/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: a
 * project, folder or file of the workspace, which is a folder or file of the file system.
 */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

class Resource implements IProject, IFolder, IFile {

	private final File file;

	Resource(File file) {
		this.file = file;
	}

	public boolean exists() {
		return file.exists();
	}

	public void create(IProgressMonitor monitor) throws CoreException {
		if (!file.mkdirs()) {
			throw failure("Cannot create " + file);
		}
	}

	public void open(IProgressMonitor monitor) throws CoreException {
		if (!file.isDirectory()) {
			throw failure("No project " + file);
		}
	}

	public IFile getFile(String path) {
		return new Resource(new File(file, path));
	}

	public IFolder getFolder(String path) {
		return new Resource(new File(file, path));
	}

	public void delete(boolean force, IProgressMonitor monitor) throws CoreException {
		if (!file.delete()) {
			throw failure("Cannot delete " + file);
		}
	}

	public IPath getLocation() {
		return new Path(file.getAbsolutePath());
	}

	private static CoreException failure(String message) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message));
	}
}
