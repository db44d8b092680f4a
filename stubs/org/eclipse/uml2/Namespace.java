/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: an element whose named
 * owned elements are found by name. Nothing is imported, so its members are its owned members.
 */
package org.eclipse.uml2;

import java.util.Objects;

public abstract class Namespace extends NamedElement {

	public NamedElement getOwnedMember(String name) {
		for (Element element : ownedElements) {
			if (element instanceof NamedElement && Objects.equals(((NamedElement) element).getName(), name)) {
				return (NamedElement) element;
			}
		}
		return null;
	}

	public NamedElement getMember(String name) {
		return getOwnedMember(name);
	}
}
