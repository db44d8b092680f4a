/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: a
 * folder of a project.
 */
package org.eclipse.core.resources;

public interface IFolder {

	IFile getFile(String path);
}
