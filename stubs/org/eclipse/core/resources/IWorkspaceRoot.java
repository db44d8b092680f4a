/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: the
 * root of the workspace, which holds the projects.
 */
package org.eclipse.core.resources;

public interface IWorkspaceRoot {

	IProject getProject(String name);
}
