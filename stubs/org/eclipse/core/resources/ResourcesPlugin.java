/*
 * Stand-in for the Eclipse workspace (org.eclipse.core.resources), a service of the running host: projects
 * are folders under the workspace root folder that the system property workspace.root names.
 */
package org.eclipse.core.resources;

public final class ResourcesPlugin {

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		return new Workspace(System.getProperty("workspace.root", "."));
	}
}
