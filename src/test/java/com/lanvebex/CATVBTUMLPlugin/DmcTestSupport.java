package com.lanvebex.CATVBTUMLPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.ibm.xtools.modeler.UMLModeler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.Model;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in's commands as the host does, in a workspace of its own, on the SWT UI thread, and
 * answers the check's dialogs.
 */
public abstract class DmcTestSupport {

	static final String PROJECT = "Bike";
	static final String FRAMEWORK = "ENOBike";
	/** A prerequisite package and the framework's own, with a relation, a collection and an index. */
	static final String SAMPLE =
		"<PACKAGE Name='VPMBase'>"
		+ "<CLASS Name='VPMPartMaster' Alias='Part Master'><ATTRIBUT Name='V_ID' Visibility='Public'/></CLASS>"
		+ "<CLASS Name='VPMPartVersion' SuperName='VPMPartMaster'/>"
		+ "</PACKAGE>"
		+ "<PACKAGE Name='ENOBike' Alias='Bike'>"
		+ "<CLASS Name='BikePartMaster' Alias='Bike part' CAA_Derivable='Yes' SuperName='VPMPartMaster' ModuleName='Table BIKEPART' Persistent='Yes'>"
		+ "<ATTRIBUT Name='Color' Alias='Colour' Stereotype='BasicType' FullType='STRING(32)' AccessMode='ReadOnly' Mandatory='Yes' Visibility='Protected'/>"
		+ "<ATTRIBUT Name='Tags' Stereotype='BasicType' FullType='LIST[1:10] OF STRING(16)' Visibility='Public'/>"
		+ "<ATTRIBUT Name='FrontWheel' Stereotype='InternalRef' FullType='BikeWheelPartVersion' Visibility='Public'/>"
		+ "</CLASS>"
		+ "<CLASS Name='BikeWheelPartVersion' Alias='Wheel' CAA_Derivable='No' SuperName='VPMPartVersion' ModuleName='Table BIKEWHEEL' Abstract='Yes'>"
		+ "<ATTRIBUT Name='Makers' Stereotype='ObjectRef' FullType='SET[0:5] OF VPMPartMaster' Sensitive='Yes' Visibility='Public'/>"
		+ "</CLASS>"
		+ "<INDEX Name='BikeByColor' Unique='Yes' IndexedClass='BikePartMaster'><ATTRIBUTREF Name='Color'/><ATTRIBUTREF Name='V_ID'/></INDEX>"
		+ "</PACKAGE>";

	static Display display;

	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	/** The title and texts of the last dialog answered, or null when none was shown. */
	String dialog;

	@BeforeClass
	public static void createDisplay() {
		display = Display.getDefault();
	}

	@Before
	public void pointWorkspace() {
		System.setProperty("workspace.root", workspace.getRoot().getPath());
	}

	File dmcFile() {
		return new File(workspace.getRoot(), PROJECT + "/" + FRAMEWORK + "/CNext/reffiles/DBMS/EnovApp/" + FRAMEWORK + ".DMC");
	}

	String modelPath() {
		return new File(workspace.getRoot(), PROJECT + "/" + FRAMEWORK + "/PublicInterfaces/" + FRAMEWORK + ".emx").getAbsolutePath();
	}

	/** Writes the packages as the framework's DMC file and runs the import command; returns what it printed. */
	String importDmc(String packages) throws Exception {
		dmcFile().getParentFile().mkdirs();
		Files.write(dmcFile().toPath(), ("<?xml version='1.0'?><ROOT><DMC>" + packages + "</DMC></ROOT>").getBytes(StandardCharsets.UTF_8));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			run(new CATVBTUMLImportHandler());
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/** Saves the model and closes it, as the host does between two runs. */
	void saveAndClose() throws Exception {
		Model model = UMLModeler.openModel(modelPath());
		UMLModeler.saveModel(model);
		UMLModeler.closeModel(model);
	}

	/** A model object on the open model, as the import left it. */
	CATVBTUMLNewModel openModel() throws Exception {
		CATVBTUMLNewModel newModel = new CATVBTUMLNewModel(PROJECT, FRAMEWORK);
		newModel.model[0] = UMLModeler.openModel(modelPath());
		return newModel;
	}

	void run(AbstractHandler handler) throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("workspace", PROJECT);
		parameters.put("framework", FRAMEWORK);
		handler.execute(new ExecutionEvent(null, parameters, null, null));
	}

	/** Asserts that the last dialog shows each of the lines. */
	void assertDialogShows(String... lines) {
		for (String line : lines) {
			org.junit.Assert.assertTrue(dialog, dialog.contains(line));
		}
	}

	/** Runs the export command, pressing the button of that label in any dialog it shows. */
	void export(String answer) throws Exception {
		answering(answer, () -> { run(new CATVBTUMLExportHandler()); return null; });
	}

	/** Runs CheckXMLModel, pressing the button of that label in any dialog it shows. */
	int check(String answer) throws Exception {
		return answering(answer, () -> new CATVBTUMLNewModel(PROJECT, FRAMEWORK).CheckXMLModel(null));
	}

	/** Runs the call, pressing the button of that label in any dialog it shows. */
	<T> T answering(String answer, java.util.concurrent.Callable<T> call) throws Exception {
		dialog = null;
		Runnable[] press = new Runnable[1];
		press[0] = () -> {
			for (Shell shell : display.getShells()) {
				Button button = find(shell, answer, new StringBuilder(shell.getText()));
				if (button != null) {
					button.notifyListeners(SWT.Selection, new Event());
					return;
				}
			}
			display.timerExec(50, press[0]);
		};
		display.timerExec(50, press[0]);
		try {
			return call.call();
		} finally {
			display.timerExec(-1, press[0]);
		}
	}

	/** The button of that label in the shell, collecting the shell's texts as the dialog when found. */
	private Button find(Composite parent, String label, StringBuilder texts) {
		Button found = null;
		for (Control control : parent.getChildren()) {
			if (control instanceof Label) {
				texts.append('\n').append(((Label) control).getText());
			} else if (control instanceof Button && ((Button) control).getText().replace("&", "").equals(label)) {
				found = (Button) control;
			} else if (control instanceof Composite && found == null) {
				found = find((Composite) control, label, texts);
			}
		}
		if (found != null && parent instanceof Shell) {
			dialog = texts.toString();
		}
		return found;
	}
}
