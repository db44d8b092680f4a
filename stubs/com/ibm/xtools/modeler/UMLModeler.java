/*
 * Stand-in for the host program's modeling API (UMLModeler): the editing domain, the models open in
 * the host, saved to and opened from their files, the profiles it serves and the diagram helper.
 * Profiles at pathmap://UML_PROFILES/NAME are the plug-in's resource NAME.
 */
package com.ibm.xtools.modeler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.ibm.xtools.emf.msl.EditingDomain;
import com.ibm.xtools.uml.diagram.IUMLDiagramHelper;

import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.Model;
import org.eclipse.uml2.ModelStore;
import org.eclipse.uml2.Profile;

public final class UMLModeler {

	private static final EditingDomain editingDomain = new EditingDomain();
	private static final IUMLDiagramHelper diagramHelper = new DiagramHelper();
	/** The open models, by the path of their file. */
	private static final Map<String, Model> models = new HashMap<String, Model>();
	private static final Map<String, Profile> profiles = new HashMap<String, Profile>();

	private UMLModeler() {
	}

	public static EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public static IUMLDiagramHelper getUMLDiagramHelper() {
		return diagramHelper;
	}

	/** A new, empty open model for the file at that path. */
	public static Model createModel(String path) {
		Model model = new Model();
		models.put(path, model);
		return model;
	}

	/** The model open at that path, else the one its file holds, opened. */
	public static Model openModel(String path) throws IOException {
		Model model = models.get(path);
		if (model == null) {
			model = ModelStore.read(new File(path), uri -> openProfile(URI.createURI(uri)));
			models.put(path, model);
		}
		return model;
	}

	public static void saveModel(Model model) throws IOException {
		for (Map.Entry<String, Model> open : models.entrySet()) {
			if (open.getValue() == model) {
				ModelStore.write(model, new File(open.getKey()));
				return;
			}
		}
		throw new IOException("The model " + model + " is not open");
	}

	public static void closeModel(Model model) {
		models.values().remove(model);
	}

	/** One profile object for each URI. */
	public static Profile openProfile(URI uri) throws IOException {
		Profile profile = profiles.get(uri.toString());
		if (profile == null) {
			if (!"pathmap".equals(uri.scheme()) || !"UML_PROFILES".equals(uri.authority())) {
				throw new IOException("Unknown profile " + uri);
			}
			try (InputStream in = UMLModeler.class.getClassLoader().getResourceAsStream(uri.lastSegment())) {
				if (in == null) {
					throw new IOException("No profile " + uri);
				}
				profile = ModelStore.readProfile(in, uri.toString());
			}
			profiles.put(uri.toString(), profile);
		}
		return profile;
	}
}
