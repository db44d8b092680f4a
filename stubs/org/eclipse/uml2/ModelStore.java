/*
 * Part of the stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: where the
 * host keeps models and profiles as EMF resources, this stand-in reads a profile from a plain XML file
 * and writes a model, with its profile applications and stereotype values, to a plain XML file and
 * reads it back.
 */
package org.eclipse.uml2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class ModelStore {

	/** Opens the profile that a model file names by its URI. */
	public interface ProfileSource {
		Profile open(String uri) throws IOException;
	}

	private ModelStore() {
	}

	/**
	 * Reads a profile: its enumerations with their literals, and its stereotypes with the element type
	 * each extends, whether it is required, and its properties, each typed String, Boolean or one of the
	 * enumerations, with an optional default.
	 */
	public static Profile readProfile(InputStream in, String uri) throws IOException {
		org.w3c.dom.Element root = parse(new InputSource(in)).getDocumentElement();
		Profile profile = new Profile();
		profile.uri = uri;
		profile.setName(root.getAttribute("name"));
		Map<String, Enumeration> enumerations = new HashMap<String, Enumeration>();
		for (org.w3c.dom.Element xml : children(root, "Enumeration")) {
			Enumeration enumeration = profile.own(new Enumeration());
			enumeration.setName(xml.getAttribute("name"));
			for (org.w3c.dom.Element literal : children(xml, "EnumerationLiteral")) {
				enumeration.own(new EnumerationLiteral()).setName(literal.getAttribute("name"));
			}
			enumerations.put(enumeration.getName(), enumeration);
		}
		for (org.w3c.dom.Element xml : children(root, "Stereotype")) {
			Stereotype stereotype = profile.own(new Stereotype());
			stereotype.setName(xml.getAttribute("name"));
			stereotype.required = Boolean.parseBoolean(xml.getAttribute("required"));
			try {
				stereotype.metaclass = java.lang.Class.forName(Element.class.getPackage().getName() + "." + xml.getAttribute("extends"));
			} catch (ClassNotFoundException e) {
				throw new IOException("Unknown metaclass " + xml.getAttribute("extends") + " in " + uri, e);
			}
			for (org.w3c.dom.Element property : children(xml, "property")) {
				String name = property.getAttribute("name");
				String type = property.getAttribute("type");
				String value = property.hasAttribute("default") ? property.getAttribute("default") : null;
				if (!type.equals("String") && !type.equals("Boolean")) {
					if (!enumerations.containsKey(type)) {
						throw new IOException("Unknown type " + type + " of " + name + " in " + uri);
					}
					stereotype.enumerations.put(name, enumerations.get(type));
				}
				stereotype.defaults.put(name, value == null ? null : toValue(stereotype, name, type.equals("Boolean") ? "boolean" : "string", value));
			}
		}
		return profile;
	}

	/** Writes the model to the file, making its folders. */
	public static void write(Model model, File file) throws IOException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(toXML(document, model));
			File folder = file.getAbsoluteFile().getParentFile();
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new IOException("Cannot make " + folder);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (ParserConfigurationException | TransformerException e) {
			throw new IOException("Cannot write " + file + ": " + e.getMessage(), e);
		}
	}

	private static org.w3c.dom.Element toXML(Document document, Element element) {
		org.w3c.dom.Element xml = document.createElement(element.getClass().getSimpleName());
		if (element instanceof NamedElement) {
			NamedElement named = (NamedElement) element;
			if (named.getName() != null) {
				xml.setAttribute("name", named.getName());
			}
			xml.setAttribute("visibility", named.getVisibility().name());
		}
		if (element instanceof Class) {
			xml.setAttribute("abstract", String.valueOf(((Class) element).isAbstract()));
		}
		if (element instanceof Generalization) {
			xml.setAttribute("general", ((Generalization) element).general.getQualifiedName());
		}
		if (element instanceof Package) {
			for (Profile profile : ((Package) element).appliedProfiles) {
				((org.w3c.dom.Element) xml.appendChild(document.createElement("profile"))).setAttribute("uri", profile.uri);
			}
		}
		for (Map.Entry<Stereotype, Map<String, Object>> applied : element.appliedStereotypes.entrySet()) {
			org.w3c.dom.Element stereotype = document.createElement("stereotype");
			stereotype.setAttribute("name", applied.getKey().getQualifiedName());
			for (Map.Entry<String, Object> entry : applied.getValue().entrySet()) {
				org.w3c.dom.Element value = document.createElement("value");
				value.setAttribute("property", entry.getKey());
				if (entry.getValue() instanceof String) {
					value.setAttribute("string", (String) entry.getValue());
				} else if (entry.getValue() instanceof Boolean) {
					value.setAttribute("boolean", entry.getValue().toString());
				} else if (entry.getValue() instanceof EnumerationLiteral) {
					value.setAttribute("literal", ((EnumerationLiteral) entry.getValue()).getName());
				}
				stereotype.appendChild(value);
			}
			xml.appendChild(stereotype);
		}
		for (Element owned : element.ownedElements) {
			xml.appendChild(toXML(document, owned));
		}
		return xml;
	}

	/** Reads a model that write wrote, opening the profiles it names from the source. */
	public static Model read(File file, ProfileSource profiles) throws IOException {
		Model model = new Model();
		Map<Class, List<String>> generalizations = new LinkedHashMap<Class, List<String>>();
		fromXML(parse(new InputSource(file.toURI().toString())).getDocumentElement(), model, profiles, generalizations);
		for (Map.Entry<Class, List<String>> entry : generalizations.entrySet()) {
			for (String general : entry.getValue()) {
				NamedElement element = model;
				String[] names = general.split("::");
				// The general class is found again by its qualified name, walked down from the
				// model, whose own name is the first part and so is skipped; the host's model
				// files refer to it by element identifier instead.
				for (int i = 1; i < names.length && element instanceof Namespace; i++) {
					element = ((Namespace) element).getOwnedMember(names[i]);
				}
				if (!(element instanceof Class)) {
					throw new IOException("No class " + general + " in " + file);
				}
				entry.getKey().createGeneralization((Class) element);
			}
		}
		return model;
	}

	private static void fromXML(org.w3c.dom.Element xml, Element element, ProfileSource profiles,
			Map<Class, List<String>> generalizations) throws IOException {
		if (element instanceof NamedElement) {
			((NamedElement) element).setName(xml.hasAttribute("name") ? xml.getAttribute("name") : null);
			((NamedElement) element).setVisibility(VisibilityKind.valueOf(xml.getAttribute("visibility")));
		}
		if (element instanceof Class) {
			((Class) element).setIsAbstract(Boolean.parseBoolean(xml.getAttribute("abstract")));
		}
		for (org.w3c.dom.Element child : children(xml, null)) {
			String tag = child.getTagName();
			if (tag.equals("profile")) {
				((Package) element).apply(profiles.open(child.getAttribute("uri")));
			} else if (tag.equals("stereotype")) {
				Stereotype stereotype = element.getApplicableStereotype(child.getAttribute("name"));
				element.apply(stereotype);
				for (org.w3c.dom.Element value : children(child, "value")) {
					String property = value.getAttribute("property");
					String kind = value.hasAttribute("string") ? "string" : value.hasAttribute("boolean") ? "boolean" : "literal";
					element.setValue(stereotype, property, value.hasAttribute(kind) ? toValue(stereotype, property, kind, value.getAttribute(kind)) : null);
				}
			} else if (tag.equals("Generalization")) {
				generalizations.computeIfAbsent((Class) element, c -> new ArrayList<String>()).add(child.getAttribute("general"));
			} else if (tag.equals("Property")) {
				fromXML(child, ((Class) element).createOwnedAttribute(UML2Package.eINSTANCE.getProperty()), profiles, generalizations);
			} else {
				UML2Package uml2 = UML2Package.eINSTANCE;
				fromXML(child, ((Package) element).createOwnedMember(tag.equals("Package") ? uml2.getPackage()
						: tag.equals("Class") ? uml2.getClass_() : uml2.getDependency()), profiles, generalizations);
			}
		}
	}

	/** A Boolean for that kind, else the literal of that name where the property is an enumeration, else the text. */
	private static Object toValue(Stereotype stereotype, String property, String kind, String text) throws IOException {
		if (kind.equals("boolean")) {
			return Boolean.valueOf(text);
		}
		Enumeration enumeration = stereotype.enumerations.get(property);
		if (enumeration == null) {
			return text;
		}
		for (Object literal : enumeration.getOwnedLiterals()) {
			if (((EnumerationLiteral) literal).getName().equals(text)) {
				return literal;
			}
		}
		throw new IOException("No literal " + text + " in " + enumeration.getName());
	}

	private static Document parse(InputSource source) throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot read " + source.getSystemId() + ": " + e.getMessage(), e);
		}
	}

	/** The child elements with that tag, or all of them for a null tag. */
	private static List<org.w3c.dom.Element> children(org.w3c.dom.Element xml, String tag) {
		List<org.w3c.dom.Element> children = new ArrayList<org.w3c.dom.Element>();
		NodeList nodes = xml.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && (tag == null || nodes.item(i).getNodeName().equals(tag))) {
				children.add((org.w3c.dom.Element) nodes.item(i));
			}
		}
		return children;
	}
}
