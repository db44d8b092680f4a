/*
 * Example that plays the host program's part, which is not here: it runs the plug-in's import or
 * export command as the host would, on the SWT UI thread, and then saves the models still open, as a
 * user saves before closing the host.
 *
 * Run as: Host <workspace root> import|export <project> <framework>
 */
package host;

import java.util.HashMap;
import java.util.Map;

import com.ibm.xtools.modeler.UMLModeler;
import com.lanvebex.CATVBTUMLPlugin.CATVBTUMLExportHandler;
import com.lanvebex.CATVBTUMLPlugin.CATVBTUMLImportHandler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;

public final class Host {

	public static void main(String[] args) throws Exception {
		if (args.length != 4 || !args[1].matches("import|export")) {
			System.err.println("Usage: Host <workspace root> import|export <project> <framework>");
			System.exit(2);
		}
		System.setProperty("workspace.root", args[0]);
		Display display = new Display();
		try {
			AbstractHandler handler = args[1].equals("import") ? new CATVBTUMLImportHandler() : new CATVBTUMLExportHandler();
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("workspace", args[2]);
			parameters.put("framework", args[3]);
			handler.execute(new ExecutionEvent(null, parameters, null, null));
			IFile modelFile = ResourcesPlugin.getWorkspace().getRoot().getProject(args[2])
					.getFile(args[3] + "/PublicInterfaces/" + args[3] + ".emx");
			if (modelFile.exists()) {
				String path = modelFile.getLocation().toOSString();
				UMLModeler.saveModel(UMLModeler.openModel(path));
			}
		} finally {
			display.dispose();
		}
	}
}
