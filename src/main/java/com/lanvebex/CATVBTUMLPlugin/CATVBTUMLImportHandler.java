package com.lanvebex.CATVBTUMLPlugin;

import com.lanvebex.catjsystem.CATXMLNode;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * The import command: reads the framework's DMC file of the project, makes a new model of it, then
 * its packages, classes and diagram. The parameters are "workspace", the project's name, and
 * "framework".
 */
public class CATVBTUMLImportHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		String workspaceName = event.getParameter("workspace");
		String frameworkName = event.getParameter("framework");
		IFile dmcFile = ResourcesPlugin.getWorkspace().getRoot().getProject(workspaceName)
				.getFolder(frameworkName + "/CNext/reffiles/DBMS/EnovApp").getFile(frameworkName + ".DMC");
		CATXMLNode root;
		try {
			root = CATXMLNode.read(new File(dmcFile.getLocation().toOSString()));
		} catch (IOException e) {
			throw new ExecutionException("Cannot read the DMC file of " + frameworkName, e);
		}
		// The node under ROOT holds the PACKAGE elements.
		CATXMLNode nodeRoot = (CATXMLNode) root.getChildren().nextElement();
		CATVBTUMLNewModel newModel = new CATVBTUMLNewModel(workspaceName, frameworkName);
		newModel.CreateBlankModel();
		newModel.CreateStructure(nodeRoot);
		newModel.CreateClass(nodeRoot);
		return null;
	}
}
