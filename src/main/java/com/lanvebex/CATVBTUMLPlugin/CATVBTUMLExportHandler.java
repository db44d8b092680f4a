package com.lanvebex.CATVBTUMLPlugin;

import com.lanvebex.catjsystem.CATXMLNode;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * The export command: checks the framework's model against the RADE rules and, when it passes, writes
 * it out as the framework's DMC file. The parameters are "workspace", the project's name, and
 * "framework".
 */
public class CATVBTUMLExportHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		String frameworkName = event.getParameter("framework");
		CATVBTUMLNewModel newModel = new CATVBTUMLNewModel(event.getParameter("workspace"), frameworkName);
		if (newModel.CheckXMLModel(null) == 0) {
			newModel.BuildXMLModel(new CATXMLNode("DMC"), 0, frameworkName);
		}
		return null;
	}
}
