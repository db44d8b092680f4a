/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: a stereotype of a
 * profile, the kind of element it extends, whether it is required, and its properties with their
 * defaults (null where the profile gives none) and enumeration types.
 */
package org.eclipse.uml2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Stereotype extends NamedElement {

	/** The UML2 type of element the stereotype extends. */
	java.lang.Class<?> metaclass;
	boolean required;
	final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	final Map<String, Enumeration> enumerations = new HashMap<String, Enumeration>();

	boolean extendsKind(Element element) {
		return metaclass.isInstance(element);
	}
}
